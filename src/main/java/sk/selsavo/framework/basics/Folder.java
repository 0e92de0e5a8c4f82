/*
 * Named collection of documents of one subclass, kept as an ordered list plus an id map and filled
 * from storage through its FolderQuery. The named constructor registers each folder in a static
 * map that Document uses to pick the class for a row, while getFolder makes an unregistered copy
 * with the same name and class and its own query. loadDocuments walks matching rows, runs
 * afterLoad on each and, when given a view id, reports progress to ActivityUniverozum's handler;
 * pushDocuments sends rows flagged for replication through a ReplicatorNew and clears the flag on
 * success.
 */
package sk.selsavo.framework.basics;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.requester.ReplicatorNew;

/**
 * Folders represent a collection of documents of the same type.
 */
@SuppressWarnings("all") public class Folder {

    private String name;
    /**
     * Kept in step with documents by addDocument; both are replaced by loadDocuments or cleared by
     * initialise together.
     */
    private LinkedHashMap<String, Document> documentsById;
    private ArrayList<Document> documents;
    private Expression description;
    private Class<?> documentClass;
    private FolderQuery folderQuery;
    /**
     * Registry shared by all folders; constructing a folder with a repeated name replaces the
     * earlier entry.
     */
    private static LinkedHashMap<String, Folder> folders;

    /**
     * This form does not register the folder; name and class stay null until set.
     */
    public Folder() {
        this.folderQuery = new FolderQuery(this);
    }

    public Folder(String name, Class<?> documentClass) {
        this.name = name;
        this.documentClass = documentClass;
        if (folders == null) folders = new LinkedHashMap<>();
        folders.put(name, this);
        this.folderQuery = new FolderQuery(this);
    }

    public Class<?> getDocumentClass() {
        return this.documentClass;
    }

    public void addDocument(Document document) {
        if (this.documents == null) this.documents = new ArrayList<>();
        if (this.documentsById == null) this.documentsById = new LinkedHashMap<>();
        this.documents.add(document);
        // A second document with the same id is appended to the list again but replaces the
        // earlier map entry.
        this.documentsById.put(document.id.getValue(), document);
    }

    public String getName() {
        return name;
    }

    public Expression getDescription() {
        return this.description;
    }

    public void initialise() {
        if (this.documents == null) this.documents = new ArrayList<>();
        if (this.documentsById == null) this.documentsById = new LinkedHashMap<>();
        this.documents.clear();
        this.documentsById.clear();
    }

    public static LinkedHashMap<String, Folder> getFolders() {
        return folders;
    }

    // ACTION_DOCUMENT_LOADED_TO_FOLDER reports a loaded document, ACTION_DOCUMENT_LOADING_FINISHED the end of loading
    public void loadDocuments(int idInfoView) {
        // Count of documents added in this load, compared against the query's max.
        int documentsIdx = 0;
        // The title filter object at the start is kept so the loop stops once setTitleLike stores
        // a different string object.
        String titleFilter = this.folderQuery.getTitleLike();
        // Fresh collections are assigned rather than cleared, so a list obtained earlier from
        // getDocuments keeps its old contents.
        this.documents = new ArrayList<>();
        this.documentsById = new LinkedHashMap<>();
        Logger.log(this.folderQuery.getQuery());
        Cursor cursor = ApplicationUniverozum.getStorager().query(Document.COLUMNS, this.folderQuery.getQuery(), null, this.folderQuery.getSorting(), null);
        if (cursor.moveToFirst()) {
            Document document = Document.getDocumentFromCursor(cursor);
            // setFinished(true) on the query stops loading here without sending ACTION_DOCUMENT_LOADING_FINISHED.
            if (this.getFolderQuery().isFinished()) {
                if (cursor != null) cursor.close();
                return;
            }
            document.afterLoad();
            this.addDocument(document);
            documentsIdx++;
            // -1 means no progress view: no per-document message and no pause.
            if (idInfoView != -1) {
                ActivityUniverozum.sendHandlerMessage(
                        ActivityUniverozum.ACTION_DOCUMENT_LOADED_TO_FOLDER,
                        idInfoView,
                        document.id.getValue());
                try {
                    // Pauses 25 ms per document after posting the message.
                    Thread.sleep(25);
                } catch (Exception e) {
                }
            }
            // A max of 0 means no limit; reaching the limit sends ACTION_DOCUMENT_LOADING_FINISHED and ends the load.
            if (this.getFolderQuery().getMax() != 0)
                if (documentsIdx >= this.getFolderQuery().getMax()) {
                    ActivityUniverozum.sendHandlerMessage(
                            ActivityUniverozum.ACTION_DOCUMENT_LOADING_FINISHED,
                            idInfoView,
                            "");
                    if (cursor != null) cursor.close();
                    return;
                }
            // Same steps as for the first row, repeated for each further row while the title
            // filter object is unchanged.
            while (cursor.moveToNext() && (titleFilter == this.folderQuery.getTitleLike())) {
                document = Document.getDocumentFromCursor(cursor);
                if (this.getFolderQuery().isFinished()) {
                    if (cursor != null) cursor.close();
                    return;
                }
                document.afterLoad();
                this.addDocument(document);
                documentsIdx++;
                if (idInfoView != -1) {
                    ActivityUniverozum.sendHandlerMessage(
                            ActivityUniverozum.ACTION_DOCUMENT_LOADED_TO_FOLDER,
                            idInfoView,
                            document.id.getValue());
                    try {
                        Thread.sleep(25);
                    } catch (Exception e) {
                    }
                }
                if (this.getFolderQuery().getMax() != 0)
                    if (documentsIdx >= this.getFolderQuery().getMax()) {
                        ActivityUniverozum.sendHandlerMessage(
                                ActivityUniverozum.ACTION_DOCUMENT_LOADING_FINISHED,
                                idInfoView,
                                "");
                        if (cursor != null) cursor.close();
                        return;
                    }
            }
        }
        // The end message is sent only when the title filter is still the one captured at the
        // start; a change, which also breaks the loop above, ends the load without it.
        if ((idInfoView != 0) && (titleFilter == this.folderQuery.getTitleLike()))
            ActivityUniverozum.sendHandlerMessage(
                    ActivityUniverozum.ACTION_DOCUMENT_LOADING_FINISHED,
                    idInfoView,
                    "");
        if (cursor != null) cursor.close();
    }

    /**
     * Overwrites the query's custom clause with replicate = 1; the clause stays on the folder's
     * query after the push.
     */
    public void pushDocuments(ReplicatorNew replicator) {
        this.getFolderQuery().setCustomQuery(Document.PROPERTY_NAME_REPLICATE + " = "
                + Document.REPLICATE);
        Cursor cursor = ApplicationUniverozum.getStorager().query(Document.COLUMNS,
                this.folderQuery.getQuery(),
                null, this.folderQuery.getSorting(), null);
        if (cursor.moveToFirst()) {
            Document document = Document.getDocumentFromCursor(cursor);
            document.afterLoad();
            // The target endpoint is chosen by VERSION_NEW.
            boolean success =
                    replicator.pushDocument(ApplicationUniverozum.VERSION_NEW ? "https://sync.example/univerozum/"
                            : "https://sync.example/univerozumold/", document);
            if (success) {
                // save(false) keeps the modified time and does not set the flag back, so a pushed
                // row is not selected by the next push.
                document.replicate.setValue(Document.DO_NOT_REPLICATE);
                document.save(false);
            }
            while (cursor.moveToNext()) {
                document = Document.getDocumentFromCursor(cursor);
                document.afterLoad();
                success = replicator.pushDocument(ApplicationUniverozum.VERSION_NEW ? "https://sync.example/univerozum/"
                        : "https://sync.example/univerozumold/", document);
                if (success) {
                    document.replicate.setValue(Document.DO_NOT_REPLICATE);
                    document.save(false);
                }
            }
        }
        if (cursor != null) cursor.close();
    }

    public ArrayList<Document> getDocuments() {
        return this.documents;
    }

    public void setDocuments(ArrayList<Document> documents) {
        this.documents = documents;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(Expression description) {
        this.description = description;
    }

    /**
     * The copy has its own new FolderQuery and no documents, and is not added to the registry.
     */
    public Folder getFolder() {
        Folder folder = new Folder();
        folder.name = this.name;
        folder.documentClass = this.documentClass;
        return folder;
    }

    /**
     * Null before any load or add; otherwise null for ids not held.
     */
    public Document getDocumentById(String id) {
        if (this.documentsById != null)
            return this.documentsById.get(id);
        else
            return null;
    }

    public FolderQuery getFolderQuery() {
        return this.folderQuery;
    }

    public void setFolderQuery(FolderQuery query) {
        this.folderQuery = query;
    }

}
