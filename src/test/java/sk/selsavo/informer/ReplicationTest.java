/*
 * Simulates two installs of the app in one Robolectric run by swapping the database file and the
 * shared preferences, then resetting the cached statics, so each swap is like switching devices.
 * Tests check that saves, edits and deletes of one install reach the other through the sync
 * server, that replication settings persist and a chosen frequency schedules a repeating alarm,
 * that array settings round-trip, that only the changed password logs in, and that a server
 * company search fills the list. Most helpers wait for ReplicatorNew to stop before the next step.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Property;
import sk.selsavo.framework.basics.properties.PropertyArray;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.Setting;
import sk.selsavo.framework.helpers.Sha;
import sk.selsavo.framework.helpers.Storager;
import sk.selsavo.framework.helpers.settings.SettingReplicationGlobal;
import sk.selsavo.framework.requester.ReplicatorNew;
import sk.selsavo.framework.requester.Requester;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.framework.ui.components.View;

/** Replication, the password change and the replication settings, with two installs against one sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReplicationTest extends AppTest {

  private static final String NONE = "For current selection there are no documents...";
  private static final String WRONG = "Wrong user name or password.";
  /**
   * Preferences of the install not currently active; empty at first, so the first swap yields a
   * new install.
   */
  private Map<String, ?> otherPrefs = new HashMap<>();

  @Test
  public void whatOneInstallSavesEditsAndDeletesReachesTheOther() throws Exception {
    startServer();
    registered("anna@example.com", "Home");
    tap("Other");
    tap("Replication");
    tap("Every hour"); // a full replication: the new workspace reaches the server
    replicated();
    back(2);
    tap("Contacts");
    save("Companies", "Company", "New company", "Name :", "Acme");
    back(1);
    tap("People");
    tap("People");
    tap("Person");
    type("Last name :", "Novak");
    // Select opens the company list; tapping Acme links the person to it, which is why the other
    // install later shows Acme beside Novak.
    tap("Select");
    tap("Acme");
    save(null, null, "New person", null, null);

    // Switches to a new install that logs in with the same account; workspacesReplicated waits for
    // the list and then for replication to finish.
    otherInstall();
    logIn("anna@example.com", "secret");
    workspacesReplicated();
    tap("Home");
    tap("Open workspace");
    tap("Contacts");
    tap("People");
    waitFor(() -> texts().contains("Novak"));
    assertTrue(texts().toString(), texts().contains("Acme"));
    tap("Novak");
    tap("Person");
    tap("Delete");
    tap("Yes");
    // The delete must reach the server before the company edit and the switch back.
    replicated();
    back(1);
    tap("Companies");
    waitFor(() -> texts().contains("Acme"));
    tap("Acme");
    tap("Company");
    tap("Edit");
    save(null, null, "Company", "Name :", "Acme Ltd");

    otherInstall(); // the first install again: its frequency replicates at the start
    start();
    replicated();
    tap("Continue");
    tap("Contacts");
    tap("People");
    // The person deleted on the other install is gone here, so the list reports no documents.
    waitFor(() -> texts().contains(NONE));
    back(1);
    tap("Companies");
    waitFor(() -> texts().contains("Acme Ltd"));

    // a company lost here comes back only when everything is replicated again
    new Storager().delete("folder = ?", new String[] {"companies"});
    back(2);
    tap("Other");
    tap("Replication");
    // Sets the flag for a full replication; choosing the frequency right after starts one that
    // uses it.
    tap("Replicate everything again");
    tap("Every hour");
    replicated();
    back(2);
    tap("Contacts");
    tap("Companies");
    waitFor(() -> texts().contains("Acme Ltd"));
  }

  @Test
  public void replicationSettingsAreKeptAndAFrequencyArmsReplication() throws Exception {
    startServer();
    registered("anna@example.com", "Home");
    tap("Other");
    tap("Replication");
    tap("Replicate everything again");
    // A restart: the flag was only stored in the preferences, and no frequency used it yet, so it
    // must still be set after start.
    freshProcess();
    start();
    assertTrue(new SettingReplicationGlobal().initialiseReplication.getValue());
    tap("Continue");
    tap("Other");
    tap("Replication");
    tap("Every 15 minutes");
    replicated();
    // The replication started by the frequency clears the flag once it has used it.
    assertFalse("the armed replication used the flag", new SettingReplicationGlobal().initialiseReplication.getValue());
    // Back from the replication settings returns to Other, which opened them
    activity.onBackPressed();
    // About application is an entry of the Other screen, so its presence proves where Back landed.
    assertTrue(texts().toString(), texts().contains("About application"));

    freshProcess();
    start();
    replicated();
    // The frequency is stored in seconds: 900 s is 15 minutes, matching the 900_000 ms alarm
    // interval below.
    assertEquals(900, new SettingReplicationGlobal().replicationFrequency.getValue());
    ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    // Firing the scheduled alarm runs a replication, which sets the next alarm one interval after
    // the current elapsed realtime.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    idle();
    replicated();
    assertEquals(SystemClock.elapsedRealtime() + 900_000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
  }

  @Test
  public void anArraySettingReloadsWithAsManyElementsAsSaved() {
    Setting setting = new Setting();
    PropertyArray empty = new PropertyArray(setting, PropertyText.class, "empty", new ArrayList<>());
    // An empty-string element checks that empty values are kept rather than dropped, so the
    // reloaded array has both elements.
    PropertyArray texts = new PropertyArray(setting, PropertyText.class, "texts", new ArrayList<>(List.of(new PropertyText("value", "a"), new PropertyText("value", ""))));
    setting.save();
    setting.load();
    // Zero saved elements reload as zero, not as a default element.
    assertEquals(0, empty.getValue().size());
    assertEquals(List.of("a", ""), texts.getValue().stream().map(Property::getValueAsText).toList());
  }

  @Test
  public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
    startServer();
    registered("anna@example.com", "Home");
    otherInstall();
    logIn("anna@example.com", "secret");
    workspacesReplicated();
    openNewWorkspace("Work");
    changePassword("better");
    workspacesReplicated();
    assertEquals(Sha.getSha1("better"), ApplicationUniverozum.getSettingApplication().password.getValue());

    otherInstall(); // the first install still holds the old password's SHA-1, which it sends as the old one
    start();
    tap("Continue");
    changePassword("best");
    // The server rejects the change because the old hash sent no longer matches.
    waitFor(() -> texts().contains(WRONG));
    // A rejected change leaves the stored hash as it was.
    assertEquals(Sha.getSha1("secret"), ApplicationUniverozum.getSettingApplication().password.getValue());

    // On a new install the old password fails and only the changed one logs in.
    clearData();
    logIn("anna@example.com", "secret");
    waitFor(() -> texts().contains(WRONG));
    // Closes the error dialog so the login form is the front window again.
    ShadowDialog.getLatestDialog().onBackPressed();
    type("Password :", "better");
    tap("Log in");
    waitFor(() -> texts().contains("Workspaces"));
  }

  /**
   * Anna's company is saved to the server; Bob, on a new install with his own workspace, finds it
   * by a server search.
   */
  @Test
  public void searchOnTheServerShowsItsCompaniesInTheList() throws Exception {
    startServer();
    registered("anna@example.com", "Home");
    tap("Contacts");
    save("Companies", "Company", "New company", "Name :", "Acme Ltd");
    clearData();
    registered("bob@example.com", "Bob");
    tap("Contacts");
    tap("Companies");
    waitFor(() -> texts().contains(NONE));
    // The current list's view receives the results; the request runs off the main thread, and
    // waitFor idles the main looper so the results get posted to the list.
    View view = ((ScreenView) Screen.getCurrentScreen()).getView();
    new Thread(() -> Requester.searchCompanies("acme", view)).start();
    waitFor(() -> texts().contains("Acme Ltd"));
  }

  /** A new user registered, with a new workspace open. */
  private void registered(String userName, String workspace) throws InterruptedException {
    // Replication after registration must end before the workspace is created.
    register(userName, "secret");
    replicated();
    openNewWorkspace(workspace);
  }

  private void workspacesReplicated() throws InterruptedException {
    waitFor(() -> texts().contains("Workspaces"));
    replicated();
  }

  private void replicated() throws InterruptedException {
    // Uses waitFor, so the main looper keeps being idled while replication runs.
    waitFor(() -> !ReplicatorNew.isRunning());
  }

  private void back(int times) {
    // Back is pressed the given number of times, then the main looper is idled once.
    for (int i = 0; i < times; i++) activity.onBackPressed();
    idle();
  }

  /** Opens a new document from the list's headline (when list is given), types a field, saves and closes it. */
  private void save(String list, String document, String headline, String label, String value) throws InterruptedException {
    // The first tap opens the list, the second its headline, whose menu offers the document to
    // add.
    if (list != null) {
      tap(list);
      tap(list);
      tap(document);
    }
    if (label != null) type(label, value);
    tap(headline);
    tap("Save and close");
    replicated();
    // Waits for the saved value to show only when a field was typed.
    if (value != null) waitFor(() -> texts().contains(value));
  }

  private void changePassword(String password) {
    tap("Other");
    tap("Change password");
    type("New password :", password);
    // Does not wait; callers check the outcome themselves.
    tap("Change");
  }

  private void logIn(String userName, String password) {
    start();
    tap("Continue");
    chooseAccount(userName);
    tap("Login");
    type("Password :", password);
    tap("Log in");
  }

  /** The other install (a fresh one when none is kept), this one kept in its place; a new process. */
  private void otherInstall() throws Exception {
    // Replication must end and the database be closed before its file can be moved.
    replicated();
    ApplicationUniverozum.getStorager().closeDatabase();
    Context context = ApplicationUniverozum.getApplication();
    File db = context.getDatabasePath(Storager.DATABASE_NAME), other = new File(db + ".other"), swap = new File(db + ".swap");
    // Three renames swap the two database files through a temporary name; when no other file
    // exists the second rename does nothing, leaving no database, so the app starts a new one.
    db.renameTo(swap);
    other.renameTo(db);
    swap.renameTo(other);
    SharedPreferences prefs = context.getSharedPreferences(Setting.SETTINGS_NAME, Context.MODE_PRIVATE);
    // Copied before the clear, as the editor then empties the same preferences.
    Map<String, ?> current = new HashMap<>(prefs.getAll());
    SharedPreferences.Editor editor = prefs.edit().clear();
    for (Map.Entry<String, ?> entry : otherPrefs.entrySet()) {
      Object value = entry.getValue();
      // Boolean, Integer and Long values are written back with their own type, any other value as
      // a String.
      if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
      else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
      else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
      else editor.putString(entry.getKey(), (String) value);
    }
    // commit writes at once, so the reset statics reload the swapped values.
    editor.commit();
    // The preferences just replaced become the other install's for the next swap.
    otherPrefs = current;
    freshProcess();
  }
}
