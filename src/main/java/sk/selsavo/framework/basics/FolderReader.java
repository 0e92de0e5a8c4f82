package sk.selsavo.framework.basics;

/**
 * Loads a folder on a background thread; Folder.loadDocuments reports each document (ACTION_DOCUMENT_LOADED_TO_FOLDER)
 * and the end (ACTION_DOCUMENT_LOADING_FINISHED) to the view with the given id.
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
