/*
 * Drives account choice, registration and login through the app's screens as a person would, using
 * AppTest's tap, type and waitFor, and checks what lands in the application settings and the local
 * store. Tests that reach the server first start the local sync server, so Requester's calls go to
 * it. newInstall wipes the app's data and starts the activity again, as on a new device. password
 * reads the stored password property from the settings.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.helpers.Sha;
import sk.selsavo.framework.helpers.Storager;
import sk.selsavo.framework.requester.Request;
import sk.selsavo.framework.requester.Requester;

/** The account chosen, registered and logged in through the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

  @Test
  public void theChosenAccountIsStoredAndACancelledChooserClosesTheActivity() {
    start();
    tap("Continue");
    // After Continue, the app has started an activity for result with request code 3. peek leaves
    // it queued, so chooseAccount can still take it.
    assertEquals(3, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
    chooseAccount("anna@example.com");
    assertEquals("anna@example.com", ApplicationUniverozum.getSettingApplication().userName.getValue());
    assertTrue(texts().toString(), texts().contains("The account anna@example.com is not signed in on this device. Log in when you already have an account, or register it..."));
    tap("Other account");
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    // Cancelling the chooser opened by Other account leaves no account chosen, and the activity
    // finishes.
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void registrationStoresThePasswordsShaAndShowsTheWorkspaces() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    assertEquals("anna@example.com", ApplicationUniverozum.getSettingApplication().userName.getValue());
    // The setting holds the getSha1 hash of the password, not the typed text.
    assertEquals(Sha.getSha1("secret"), password().getValue());
    openNewWorkspace("Home");
    assertTrue(texts().toString(), texts().contains("Contacts"));
  }

  @Test
  public void aNewInstallLogsInWithTheRegisteredAccount() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    // The local data is gone here, so the login below must get the account from the server.
    newInstall();
    tap("Login");
    type("Password :", "secret");
    tap("Log in");
    waitFor(() -> texts().contains("Workspaces"));
    assertEquals(Sha.getSha1("secret"), password().getValue());
  }

  @Test
  public void errorsShowTheServersWordsAndStoreNothing() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    // another device changes the password: the next replication finds this one's wrong (errorCode 6)
    Request change = new Request();
    change.addParameter("username", "anna@example.com");
    change.addParameter("oldpassword", Sha.getSha1("secret"));
    change.addParameter("password", Sha.getSha1("new"));
    // Calls changePassword.php directly with the old and new hashes. The server now holds a
    // password this device does not know.
    new Requester().requestString(Requester.REQUEST_PATH, "changePassword.php", change, 0, false, Requester.DEFAULT_CONTENT);
    tap("Other");
    tap("Replication");
    tap("Every 5 minutes");
    waitFor(() -> texts().contains("Wrong user name or password."));
    assertTrue(texts().toString(), texts().contains("Error"));
    closeDialog();
    assertTrue(texts().toString(), texts().contains("Registration"));

    // an empty password is refused, a taken name gives the server's words
    tap("Registration");
    type("Nick name :", "Nick");
    tap("Register");
    // This message shows right after the tap, with no waitFor, unlike the server's replies checked
    // below.
    assertTrue(texts().toString(), texts().contains("Password can't be empty..."));
    closeDialog();
    type("Password :", "other");
    tap("Register");
    waitFor(() -> texts().contains("This user name is already registered."));
    // The refused registration leaves the stored hash of secret as it was.
    assertEquals(Sha.getSha1("secret"), password().getValue());

    // a wrong password on a new install gives the server's words
    newInstall();
    tap("Login");
    type("Password :", "secret");
    tap("Log in");
    waitFor(() -> texts().contains("Wrong user name or password."));
    // A failed login stores neither a password nor any document in the users folder.
    assertEquals("", password().getValue());
    assertEquals(0, new Storager().query(null, "folder='users'", null, null, null).getCount());
  }

  /** A new install of the app (its data gone, a new process) started, and the account chosen. */
  private void newInstall() throws Exception {
    clearData();
    start();
    tap("Continue");
    chooseAccount("anna@example.com");
  }

  /** The back key on the open dialog closes it. */
  private static void closeDialog() {
    // getLatestDialog is the last dialog Robolectric saw; idle then runs what closing it posted.
    ShadowDialog.getLatestDialog().onBackPressed();
    idle();
  }

  /**
   * The settings object is read on each call because freshProcess clears the cached one.
   */
  private static sk.selsavo.framework.basics.properties.PropertyText password() {
    return ApplicationUniverozum.getSettingApplication().password;
  }
}
