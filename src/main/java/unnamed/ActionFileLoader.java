/*
 * Holds only a reference to its owning DownloadManager; nothing here loads a file.
 */
package unnamed;

/** Loads the action file of its owner, a DownloadManager. */
public final class ActionFileLoader {

    public DownloadManager owner;
}
