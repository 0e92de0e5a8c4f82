/*
 * Password document stored in the passwords folder with login, password and note texts; it extends
 * Document directly, so it has none of the Contact fields and sets no title of its own.
 */
package sk.selsavo.informer.documents;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.informer.ApplicationInformer;

public class Password extends Document {

  public PropertyText login = new PropertyText(this, "login", "");
  public PropertyText password = new PropertyText(this, "password", "");
  public PropertyText note = new PropertyText(this, "note", "");

  public Password() {
    setFolder(ApplicationInformer.FOLDER_PASSWORDS);
  }

}
