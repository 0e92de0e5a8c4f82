package sk.selsavo.framework.basics.documents;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;

/**
 * A user account in folder "users": title is the user name, description the password (its SHA-1
 * once stored) and value the nick name.
 */
public class User extends Document {

    public User() {
        setFolder(ApplicationUniverozum.FOLDER_USERS);
    }

}
