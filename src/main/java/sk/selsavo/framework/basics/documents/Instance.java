package sk.selsavo.framework.basics.documents;

import android.database.Cursor;

import java.util.ArrayList;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;

/**
 * A workspace in folder "instances": title is its name, author its owner. Other users reach it
 * through its shares.
 */
public class Instance extends Document {

    /**
     * Id of the server's shared calendar workspace.
     */
    public static final String DZIO_INSTANCE = "SERVER-DZIO";

    /**
     * Null until loadShares runs.
     */
    private ArrayList<Share> shares;

    public Instance() {
        setFolder(ApplicationUniverozum.FOLDER_INSTANCES);
    }

    /**
     * The selected workspace's id, "" when none is selected.
     */
    public static String getCurrentInstanceId() {
        return ApplicationUniverozum.getSettingApplication().selectedInstanceId.getValue();
    }

    /**
     * The selected workspace read from the store, or null.
     */
    public static Instance getCurrentInstance() {
        return (Instance) Document.load(getCurrentInstanceId(), Instance.class, true);
    }

    /**
     * Reads this workspace's shares that are not deleted from the local store.
     */
    public void loadShares() {
        ArrayList<Share> loaded = new ArrayList<>();
        Cursor cursor = ApplicationUniverozum.getStorager().query(Document.COLUMNS,
                PROPERTY_NAME_FOLDER + " = ? AND " + PROPERTY_NAME_INSTANCE + " = ? AND " + PROPERTY_NAME_STATE + " <> ?",
                new String[]{ApplicationUniverozum.FOLDER_SHARES.getName(), String.valueOf(id.getValue()), String.valueOf(DOCUMENT_STATE_DELETED)},
                null, null);
        try {
            while (cursor.moveToNext()) {
                Document document = Document.getDocumentFromCursor(cursor);
                if (document instanceof Share) loaded.add((Share) document);
            }
        } finally {
            cursor.close();
        }
        shares = loaded;
    }

    /**
     * The share for the user, or null; loads the shares when not loaded yet.
     */
    private Share getShare(String userName) {
        if (shares == null) loadShares();
        for (Share share : shares) {
            if (share.title.getValue().equals(userName)) return share;
        }
        return null;
    }

    /**
     * True for the owner and for a user with a share.
     */
    public boolean isSharedForUserName(String userName) {
        return author.getValue().equals(userName) || getShare(userName) != null;
    }

    /**
     * True when the user's share gives read access only.
     */
    public boolean isReader(String userName) {
        Share share = getShare(userName);
        return share != null && share.value.getValue().equals(Share.ACCESS_READER);
    }

    /**
     * True when the user is neither the owner nor shared.
     */
    public boolean hasNoAccess(String userName) {
        return !isSharedForUserName(userName);
    }

}
