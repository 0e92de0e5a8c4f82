package sk.selsavo.framework.basics;

/**
 * Loads a folder on a background thread; Folder.loadDocuments reports each document (message 3)
 * and the end (message 4) to the view with the given id.
 */
public class FolderReader extends Thread {

    private Folder folder;
    private int viewId;

    public FolderReader(Folder folder, int viewId) {
        this.folder = folder;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        folder.loadDocuments(viewId);
    }

}
