/*
 * Writes the given download actions to the DownloadManager's action file when run, logs success at
 * debug level, and catches an IOException to log it as an error instead of rethrowing it.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public class ActionPersister implements Runnable {

    public final DownloadManager downloadManager;
    public final DownloadAction[] actions;

    public ActionPersister(DownloadManager downloadManager, DownloadAction[] actions) {
        this.downloadManager = downloadManager;
        this.actions = actions;
    }

    @Override
    public void run() {
        try {
            DownloadManager.getActionFile(downloadManager).store(this.actions);
            DownloadManager.logd("Actions persisted.");
        } catch (IOException e) {
            Log.e("DownloadManager", "Persisting actions failed.", e);
        }
    }
}
