package unnamed;

/** One action of the download manager's action file. */
public class DownloadAction {
}
