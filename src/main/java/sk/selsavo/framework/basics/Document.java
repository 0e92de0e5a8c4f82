/*
 * Base record type whose fixed columns map onto one storage table shared by all folders, plus a
 * content string from Element. Saving writes every column through Storager, inserting when the id
 * is null, after a fresh id and the current user as author are assigned, and updating by id
 * otherwise; deletion is soft, marking the state and saving. Loading goes the other way:
 * getDocumentFromCursor reads the folder column, looks the folder up in Folder's registry to
 * choose the concrete subclass, instantiates it and fills each property. Subclasses hook in
 * through beforeSave, afterSave, afterLoad and afterDelete, which do nothing here.
 */
package sk.selsavo.framework.basics;

import android.content.ContentValues;
import android.database.Cursor;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyLong;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.Storager;

/**
 * Main class for all tables and documents.
 */
@SuppressWarnings("all") public class Document extends Element implements Comparable<Document> {

    /**
     * Soft-delete marker; FolderQuery hides rows in this state unless all states are requested.
     */
    public static final int DOCUMENT_STATE_NONE = 0;
    public static final int DOCUMENT_STATE_DELETED = -1;

    /**
     * Values of the replicate column: Folder.pushDocuments sends rows equal to REPLICATE and
     * stores DO_NOT_REPLICATE after a successful push.
     */
    public static final int REPLICATE = 1;
    public static final int DO_NOT_REPLICATE = 0;

    public static final String PROPERTY_NAME_INSTANCE = "instance";
    public static final String PROPERTY_NAME_ID = "id";
    public static final String PROPERTY_NAME_PARENT = "parent";
    public static final String PROPERTY_NAME_FOLDER = "folder";
    public static final String PROPERTY_NAME_MODIFIED = "modified";
    public static final String PROPERTY_NAME_REPLICATE = "replicate";
    public static final String PROPERTY_NAME_AUTHOR = "author";
    public static final String PROPERTY_NAME_EDITORS = "authors";
    public static final String PROPERTY_NAME_READERS = "readers";
    public static final String PROPERTY_NAME_SORT = "sort";
    public static final String PROPERTY_NAME_TITLE = "title";
    public static final String PROPERTY_NAME_DESCRIPTION = "description";
    public static final String PROPERTY_NAME_VALUE = "value";
    public static final String PROPERTY_NAME_STATE = "state";
    public static final String PROPERTY_NAME_CONTENT = "content";

    /**
     * Column list passed to Storager queries; getDocumentFromCursor finds each column by name, so
     * that method does not rely on this order.
     */
    public static final String[] COLUMNS = {PROPERTY_NAME_INSTANCE, PROPERTY_NAME_ID, PROPERTY_NAME_PARENT, PROPERTY_NAME_FOLDER, PROPERTY_NAME_MODIFIED, PROPERTY_NAME_REPLICATE, PROPERTY_NAME_AUTHOR, PROPERTY_NAME_EDITORS, PROPERTY_NAME_READERS, PROPERTY_NAME_SORT, PROPERTY_NAME_TITLE, PROPERTY_NAME_DESCRIPTION, PROPERTY_NAME_VALUE, PROPERTY_NAME_STATE, PROPERTY_NAME_CONTENT};

    public PropertyText instance;
    public PropertyText id;
    public PropertyText parent;
    public PropertyText folder;
    public PropertyLong modified;
    public PropertyInt replicate;
    public PropertyText author;
    public PropertyText editors;
    public PropertyText readers;
    public PropertyLong sort;
    public PropertyText title;
    public PropertyText description;
    public PropertyText value;
    public PropertyInt state;

    public Document() {
        instance = new PropertyText(PROPERTY_NAME_INSTANCE, "");
        // A null id marks a document never saved; save uses it to choose insert over update.
        id = new PropertyText(Document.PROPERTY_NAME_ID, null);
        parent = new PropertyText(Document.PROPERTY_NAME_PARENT, "");
        folder = new PropertyText(Document.PROPERTY_NAME_FOLDER, "");
        // These defaults capture the creation time and the current user when the object is built;
        // loading a row overwrites them.
        modified = new PropertyLong(Document.PROPERTY_NAME_MODIFIED, System.currentTimeMillis());
        replicate = new PropertyInt(Document.PROPERTY_NAME_REPLICATE, REPLICATE);
        author = new PropertyText(Document.PROPERTY_NAME_AUTHOR, ApplicationUniverozum.getCurrentUserName());
        editors = new PropertyText(Document.PROPERTY_NAME_EDITORS, "");
        readers = new PropertyText(Document.PROPERTY_NAME_READERS, "");
        sort = new PropertyLong(Document.PROPERTY_NAME_SORT, 0L);
        title = new PropertyText(Document.PROPERTY_NAME_TITLE, "");
        description = new PropertyText(Document.PROPERTY_NAME_DESCRIPTION, "");
        value = new PropertyText(Document.PROPERTY_NAME_VALUE, "");
        state = new PropertyInt(Document.PROPERTY_NAME_STATE, DOCUMENT_STATE_NONE);
    }

    public void setFolder(Folder folder) {
        this.folder.setValue(folder.getName());
    }

    public void afterLoad() {
    }

    public void afterSave() {
    }

    public void afterDelete() {
    }

    public void beforeSave() {
    }

    /**
     * Returns the stored copy read before the write when an existing row is updated, and null for
     * an insert and also when an exception is caught.
     */
    public Document save(boolean touch) {
        Document rollback = null;
        try {
            beforeSave();
            // With touch false the timestamp and replicate flag stay as they are, which lets
            // pushDocuments clear the flag without marking the row for another push.
            if (touch) {
                this.modified.setValue(System.currentTimeMillis());
                this.replicate.setValue(REPLICATE);
            }
            // First save: Storager supplies the id and the author is reset to the settings user
            // name.
            if (this.id.getValue() == null) {
                this.id.setValue(Storager.getNextId());
                this.author.setValue(ApplicationUniverozum.getSettingApplication().userName.getValue());
                Logger.log("Document created, id : " + this.id.getValue());
            } else {
                // An id that is set but has no stored row yields null here, so the row is inserted
                // rather than updated.
                rollback = load(this.id.getValue(), this.getClass(), false);
            }

            ContentValues values = new ContentValues();
            values.put(PROPERTY_NAME_INSTANCE, this.instance.getValue());
            values.put(PROPERTY_NAME_ID, this.id.getValue());
            values.put(PROPERTY_NAME_PARENT, this.parent.getValue());
            values.put(PROPERTY_NAME_FOLDER, this.folder.getValue());
            values.put(PROPERTY_NAME_MODIFIED, this.modified.getValue());
            values.put(PROPERTY_NAME_REPLICATE, this.replicate.getValue());
            values.put(PROPERTY_NAME_AUTHOR, this.author.getValue());
            values.put(PROPERTY_NAME_EDITORS, this.editors.getValue());
            values.put(PROPERTY_NAME_READERS, this.readers.getValue());
            values.put(PROPERTY_NAME_SORT, this.sort.getValue());
            // Newlines are stored as <br/> in title, description and value, and
            // getDocumentFromCursor reverses it; for example "a\nb" is stored as "a<br/>b".
            values.put(PROPERTY_NAME_TITLE, this.title.getValue().replace("\n", "<br/>"));
            values.put(PROPERTY_NAME_DESCRIPTION, this.description.getValue().replace("\n", "<br/>"));
            values.put(PROPERTY_NAME_VALUE, this.value.getValue().replace("\n", "<br/>"));
            values.put(PROPERTY_NAME_STATE, this.state.getValue());
            values.put(PROPERTY_NAME_CONTENT, this.getContent());

            if (rollback == null) {
                ApplicationUniverozum.getStorager().insert(values);
            } else {
                // Single quotes in the id are doubled for the SQL literal, so o'k becomes 'o''k'.
                String where = PROPERTY_NAME_ID + " = '" + this.id.getValue().replace("'", "''") + "'";
                ApplicationUniverozum.getStorager().update(values, where, null);
            }
            afterSave();
        } catch (Exception e) {
            e.printStackTrace();
            rollback = null;
        }
        return rollback;
    }

    /**
     * Only instantiation and access errors are caught and give null; any other exception while
     * reading the row reaches the caller.
     */
    public static Document getDocumentFromCursor(Cursor cursor) {
        try {
            String folderName = cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_FOLDER));
            Folder folder = Folder.getFolders().get(folderName);
            // The subclass needs an accessible no-argument constructor, since newInstance calls
            // it.
            @SuppressWarnings("unchecked") Document document = (Document) folder.getDocumentClass().newInstance();
            document.instance.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_INSTANCE)));
            document.id.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_ID)));
            document.parent.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_PARENT)));
            document.folder.setValue(folderName);
            document.modified.setValue(cursor.getLong(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_MODIFIED)));
            document.replicate.setValue(cursor.getInt(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_REPLICATE)));
            document.author.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_AUTHOR)));
            document.editors.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_EDITORS)));
            document.readers.setValue(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_READERS)));
            document.sort.setValue(cursor.getLong(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_SORT)));
            String s = cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_TITLE));
            s = s.replace("<br/>", "\n");
            document.title.setValue(s);
            s = cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_DESCRIPTION));
            s = s.replace("<br/>", "\n");
            document.description.setValue(s);
            s = cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_VALUE));
            s = s.replace("<br/>", "\n");
            document.value.setValue(s);
            document.state.setValue(cursor.getInt(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_STATE)));
            document.setContent(cursor.getString(cursor.getColumnIndexOrThrow(Document.PROPERTY_NAME_CONTENT)));
            // Null text columns for author, editors and readers become empty strings after
            // loading.
            if (document.author.getValue() == null) document.author.setValue("");
            if (document.editors.getValue() == null) document.editors.setValue("");
            if (document.readers.getValue() == null) document.readers.setValue("");
            return document;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no row has this id; the concrete type comes from the row's folder through
     * getDocumentFromCursor, and save passes afterLoad false so its rollback copy skips the
     * subclass hook.
     */
    public static Document load(String id, Class<?> classObject, boolean afterLoad) {
        // String.valueOf turns a null id into the text null before quoting.
        String where = PROPERTY_NAME_ID + " = '" + String.valueOf(id).replace("'", "''") + "'";
        Document document = null;
        Cursor cursor = ApplicationUniverozum.getStorager().query(Document.COLUMNS, where, null, null, null);
        try {
            // Only the first matching row is read; the cursor is closed in finally even if loading
            // throws.
            if (cursor.moveToFirst()) {
                document = Document.getDocumentFromCursor(cursor);
                if (afterLoad) document.afterLoad();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return document;
    }

    /**
     * Soft delete: the row stays, now with the deleted state, a new modified time and replicate
     * set to REPLICATE by save(true).
     */
    public void delete(boolean afterDelete) {
        try {
            state.setValue(DOCUMENT_STATE_DELETED);
            this.save(true);
            if (afterDelete)
                afterDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row itself, unlike delete, which only marks it.
     */
    public void deleteFromDatabase() {
        String where = PROPERTY_NAME_ID + " = '" + String.valueOf(this.id.getValue()).replace("'", "''") + "'";
        Logger.log("Deleting document from database > " + where);
        ApplicationUniverozum.getStorager().delete(where, null);
    }

    /**
     * Orders by title with String.compareTo, so case matters: "B" sorts before "a".
     */
    @Override public int compareTo(Document another) {
        return this.title.getValue().compareTo(another.title.getValue());
    }

}
