/*
 * Drives the password and bookmark lists through their forms and checks both what the screens show
 * and what sits in the database. Password login, password and note must never appear in the stored
 * columns, yet show decrypted in the detail; a value that cannot be decrypted is reported and
 * written back unchanged. Bookmarks are listed under category headers, re-grouped after a category
 * edit. The stored helper joins a folder's rows from Storager so plain values can be searched for.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.database.Cursor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.informer.documents.Password;

/** Passwords stored encrypted and shown decrypted; bookmarks grouped by category. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsBookmarksTest extends AppTest {

  @Test
  public void passwordIsStoredEncryptedAndShownDecryptedAfterAnEdit() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    // The first tap opens the list from home; the second taps its headline, whose menu offers
    // "Password" for a new document.
    tap("Passwords");
    tap("Passwords");
    tap("Password");
    type("Name of password :", "Bank");
    type("Location of password (url) :", "bank.example.com");
    type("Login :", "anna77");
    type("Password :", "s3cr3t!");
    // A newline in the note checks that a multi-line value survives encryption and display intact.
    type("Note :", "pin 1234\ncard 2");
    // Tapping the new form's headline opens the menu holding "Save and close".
    tap("New password");
    tap("Save and close");
    waitFor(() -> texts().contains("Bank"));
    // the location is the list's row description, stored plain; login, password and note are not
    for (String plain : new String[] {"anna77", "s3cr3t!", "pin 1234\ncard 2"}) assertFalse(stored("passwords"), stored("passwords").contains(plain));
    tap("Bank");
    assertTrue(texts().toString(), texts().containsAll(List.of("bank.example.com", "anna77", "s3cr3t!", "pin 1234\ncard 2")));
    // The detail's headline menu offers Edit; after the edit, the same headline offers Save and
    // close.
    tap("Password");
    tap("Edit");
    type("Login :", "anna78");
    tap("Password");
    tap("Save and close");
    waitFor(() -> texts().contains("Bank"));
    // After an edit the changed login is encrypted again, not written plain.
    assertFalse(stored("passwords"), stored("passwords").contains("anna78"));
    tap("Bank");
    assertTrue(texts().toString(), texts().containsAll(List.of("bank.example.com", "anna78", "s3cr3t!", "pin 1234\ncard 2")));
  }

  @Test
  public void aValueThatCannotBeDecryptedIsReportedAndKeptAsStored() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    // Saved straight through the document, not the form, so its login is stored as plain text that
    // decryption then fails on; the current instance id puts it in this workspace's list.
    Password old = new Password();
    old.title.setValue("Old");
    old.login.setValue("notencrypted");
    old.instance.setValue(Instance.getCurrentInstanceId());
    old.save(true);
    tap("Passwords");
    waitFor(() -> texts().contains("Old"));
    tap("Old");
    assertTrue(texts().toString(), texts().contains("Some data of this password could not be decrypted, so they are shown as stored..."));
    // Dismisses the dialog reporting the failure so the screen behind it can be tapped.
    getLatestDialog().onBackPressed();
    tap("Password");
    tap("Edit");
    getLatestDialog().onBackPressed(); // told again, as the form is built again
    tap("Password");
    tap("Save and close");
    waitFor(() -> texts().contains("Old"));
    // Saving the form wrote the undecryptable login back as it was stored, not encrypted.
    assertTrue(stored("passwords"), stored("passwords").contains("\"notencrypted\""));
  }

  @Test
  public void bookmarksAreGroupedUnderTheirCategories() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    tap("Bookmarks");
    addBookmark("Mail", "work", "mail.example.com");
    addBookmark("News", "home", "news.example.com");
    addBookmark("Wiki", "work", "wiki.example.com");
    // Categories sort alphabetically, home before work; each header is followed by its bookmarks,
    // each as name then url, in name order.
    assertEquals(List.of("home", "News", "news.example.com", "work", "Mail", "mail.example.com", "Wiki", "wiki.example.com"), rows());
    // A whole column holds category and name as "work/Wiki"; the bars around it come from stored()
    // and rule out partial matches.
    assertTrue(stored("bookmarks"), stored("bookmarks").contains("|work/Wiki|"));
    tap("Wiki");
    tap("Bookmark");
    tap("Edit");
    type("Category :", "home");
    tap("Bookmark");
    tap("Save and close");
    // Moved to home, Wiki now follows News there and no longer follows Mail under work.
    assertEquals(List.of("home", "News", "news.example.com", "Wiki", "wiki.example.com", "work", "Mail", "mail.example.com"), rows());
    assertTrue(stored("bookmarks"), stored("bookmarks").contains("|home/Wiki|"));
  }

  /** The loaded list's texts from its first header to its last row. */
  private List<String> rows() throws InterruptedException {
    // The list's trailing hint shows once it is loaded, so it marks the end of the rows.
    String end = "You can add new document by clicking on header of screen...";
    waitFor(() -> texts().contains(end));
    // Starting at "home" works because home sorts first in every asserted list; indexOf takes the
    // first occurrence.
    return texts().subList(texts().indexOf("home"), texts().indexOf(end));
  }

  /**
   * Called with the bookmark list shown: its headline offers "Bookmark"; the new form's headline
   * offers Save and close. It does not wait for the list to reload.
   */
  private void addBookmark(String name, String category, String url) {
    tap("Bookmarks");
    tap("Bookmark");
    type("Name :", name);
    type("Category :", category);
    type("Url address :", url);
    tap("New bookmark");
    tap("Save and close");
  }

  /** Every column of the folder's stored rows, joined by "|". */
  private String stored(String folder) {
    // The leading bar makes every column value bounded by bars on both sides, so contains("|x|")
    // matches only a whole column; null columns are appended as "null".
    StringBuilder rows = new StringBuilder("|");
    try (Cursor cursor = ApplicationUniverozum.getStorager().query(Document.COLUMNS, "folder = ?", new String[] {folder}, null, null)) {
      while (cursor.moveToNext()) {
        for (int i = 0; i < cursor.getColumnCount(); i++) rows.append(cursor.getString(i)).append('|');
      }
    }
    return rows.toString();
  }
}
