package sk.selsavo.framework.basics.documents;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;

/**
 * A workspace shared with a user, in folder "shares": instance is the workspace's id, title the
 * user name and value the access, ACCESS_READER or "editor".
 */
public class Share extends Document {

    public static final String ACCESS_READER = "reader";

    public Share() {
        setFolder(ApplicationUniverozum.FOLDER_SHARES);
    }

}
