package sk.selsavo.informer;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.FolderQuery;
import sk.selsavo.framework.helpers.Setting;
import sk.selsavo.framework.helpers.Storager;
import sk.selsavo.framework.requester.ReplicatorNew;
import syncserver.SyncServer;

/**
 * What the tests share: the app started as Android starts it, and a person's view of its screen
 * (the texts shown, a tap on one, typing into a field).
 */
public abstract class AppTest {

  protected ActivityInformer activity;
  protected SyncServer server;

  /**
   * Each test is a new process: Robolectric keeps the app's statics between tests, so the ones the
   * app caches (store, settings, replication flag, folder queries) start empty here.
   */
  @Before
  public void freshProcess() throws Exception {
    for (String name : new String[] {"storager", "settingApplication"}) {
      java.lang.reflect.Field field = ApplicationUniverozum.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, null);
    }
    java.lang.reflect.Field database = Storager.class.getDeclaredField("database");
    database.setAccessible(true);
    database.set(null, null);
    ReplicatorNew.setRunning(false);
    for (Folder folder : Folder.getFolders().values()) folder.setFolderQuery(new FolderQuery(folder));
  }

  @After
  public void stopServer() {
    if (server != null) server.stop();
  }

  /** Starts the sync server stand-in on a free port and points Requester at it. */
  protected void startServer() throws IOException {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    server = SyncServer.start(port);
    System.setProperty("informer.server", "http://127.0.0.1:" + port);
  }

  /** Idles the main thread until the condition holds, for at most two minutes. */
  protected void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle();
    }
    if (!condition.getAsBoolean()) throw new AssertionError("Timed out, showing " + texts());
  }

  /** The app's data gone, as by a new install, once its replication has ended; a new process. */
  protected void clearData() throws Exception {
    waitFor(() -> !ReplicatorNew.isRunning());
    ApplicationUniverozum.getStorager().closeDatabase();
    activity.deleteDatabase(Storager.DATABASE_NAME);
    activity.deleteSharedPreferences(Setting.SETTINGS_NAME);
    freshProcess();
  }

  /** Answers Android's account chooser, which the app started, with this account. */
  protected void chooseAccount(String userName) {
    Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, userName));
    idle();
  }

  /** A new user: the app started, the account chosen and registered; the workspaces show. */
  protected void register(String userName, String password) throws InterruptedException {
    start();
    tap("Continue");
    chooseAccount(userName);
    tap("Registration");
    type("Nick name :", "Nick");
    type("Password :", password);
    tap("Register");
    waitFor(() -> texts().contains("Workspaces"));
  }

  /** Saves a new workspace of this name and opens it: Informer's home screen shows. */
  protected void openNewWorkspace(String name) throws InterruptedException {
    tap("Workspaces");
    tap("Workspace");
    type("Name :", name);
    tap("New workspace");
    tap("Save and close");
    waitFor(() -> texts().contains(name));
    tap(name);
    tap("Open workspace");
  }

  /** ApplicationInformer, then ActivityInformer created, started and resumed. */
  protected ActivityInformer start() {
    activity = Robolectric.buildActivity(ActivityInformer.class).setup().get();
    idle();
    return activity;
  }

  /** Delivers what background threads and posts left for the main thread. */
  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The root a person sees: the open dialog, else the activity's window. */
  protected View root() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
    return activity.getWindow().getDecorView();
  }

  /** Every shown text of the front window, in order. */
  protected List<String> texts() {
    List<String> texts = new ArrayList<>();
    collect(root(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
  }

  /** The shown view holding this text (or hint), or null. */
  protected View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView && (text.equals(((TextView) view).getText().toString()) || text.equals(String.valueOf(((TextView) view).getHint())))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the text's nearest clickable view, as a finger would. */
  protected void tap(String text) {
    View view = find(root(), text);
    if (view == null) throw new AssertionError("Not shown: " + text + " in " + texts());
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    view.performClick();
    idle();
  }

  /** Types into the input whose hint, or label just before it, is this text. */
  protected void type(String label, String value) {
    View view = find(root(), label);
    if (view == null) throw new AssertionError("No field: " + label + " in " + texts());
    while (!(view instanceof EditText) && view.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view.getParent();
      EditText input = firstInput(parent);
      if (input != null) { view = input; break; }
      view = parent;
    }
    ((EditText) view).setText(value);
    idle();
  }

  private static EditText firstInput(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText input = firstInput(((ViewGroup) view).getChildAt(i));
        if (input != null) return input;
      }
    }
    return null;
  }
}
