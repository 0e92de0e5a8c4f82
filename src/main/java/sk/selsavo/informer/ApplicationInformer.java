/*
 * Sets up the app's four document folders, each pairing a storage name with the document class
 * kept in it, and gives each a bilingual description when the application is created. The folders
 * are static, so document constructors such as Bookmark's can reference them directly.
 */
package sk.selsavo.informer;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.informer.documents.Bookmark;
import sk.selsavo.informer.documents.Company;
import sk.selsavo.informer.documents.Password;
import sk.selsavo.informer.documents.Person;

public class ApplicationInformer extends ApplicationUniverozum {

  /**
   * Each Person constructor assigns this folder, and the other three folders are used the same way
   * by their document classes.
   */
  public static final Folder FOLDER_CONTACTS_PEOPLE = new Folder("people", Person.class);
  public static final Folder FOLDER_CONTACTS_COMPANIES = new Folder("companies", Company.class);
  public static final Folder FOLDER_PASSWORDS = new Folder("passwords", Password.class);
  public static final Folder FOLDER_BOOKMARKS = new Folder("bookmarks", Bookmark.class);

  /**
   * Descriptions are attached before super.onCreate, so they are already set when the base
   * application initialization runs.
   */
  public void onCreate() {
    Expression txt1 = new Expression();
    txt1.setEnglish("Contacts - people");
    txt1.setSlovak("Kontakty - osoby");
    FOLDER_CONTACTS_PEOPLE.setDescription(txt1);

    Expression txt2 = new Expression();
    txt2.setEnglish("Contacts - companies");
    txt2.setSlovak("Kontakty - spoločnosti");
    FOLDER_CONTACTS_COMPANIES.setDescription(txt2);

    Expression txt3 = new Expression();
    txt3.setEnglish("Passwords");
    txt3.setSlovak("Heslá");
    FOLDER_PASSWORDS.setDescription(txt3);

    Expression txt4 = new Expression();
    txt4.setEnglish("Bookmarks");
    txt4.setSlovak("Záložky");
    FOLDER_BOOKMARKS.setDescription(txt4);

    super.onCreate();
  }

}
