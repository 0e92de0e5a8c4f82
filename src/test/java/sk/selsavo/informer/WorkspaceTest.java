package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.FolderReader;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.basics.documents.Share;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.requester.ReplicatorNew;
import sk.selsavo.informer.documents.Company;

/** Workspaces (own, shared, changed), their access rules and Informer's home screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest extends AppTest {

  private static final String ANNA = "anna@example.com";
  private static final String HINT = "You can add new document by clicking on header of screen...";

  @Test
  public void workspacesListSharedOnesAndChangeWhatListsShow() throws Exception {
    startServer();
    register("bob@example.com", "secret");
    openNewWorkspace("Team");
    // Bob shares it with Anna (no screen makes shares); a replication takes both to the server
    share(Instance.getCurrentInstanceId(), "editor");
    replicated();
    activity.processReplication();
    replicated();
    // a second install, of another user
    clearData();
    register(ANNA, "secret");
    waitFor(() -> texts().contains("Team"));

    openNewWorkspace("Home");
    tap("Contacts");
    tap("Companies");
    tap("Companies");
    tap("Company");
    type("Name :", "Acme");
    tap("New company");
    tap("Save and close");
    waitFor(() -> texts().contains("Acme"));
    back(2);
    changeWorkspace();
    openNewWorkspace("Work");
    assertFalse(companies().contains("Acme"));
    back(2);
    changeWorkspace();
    waitFor(() -> texts().contains("Home"));
    tap("Home");
    tap("Open workspace");
    assertTrue(companies().contains("Acme"));
  }

  @Test
  public void homeShowsTheEvidencesAndOpensThePrivacyPolicy() throws Exception {
    signIn();
    tap("Continue");
    openNewWorkspace("Home");
    assertTrue(texts().containsAll(List.of("Contacts", "Passwords", "Bookmarks", "Other", "Privacy policy")));
    tap("Privacy policy");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://www.app-author.example/policy.html", intent.getDataString());
  }

  /** Owner, reader, editor and no access: the add hint and actions of a list, and a company's actions. */
  @Test
  public void accessDecidesWhatCanBeAddedAndChanged() throws Exception {
    signIn();
    String[][] workspaces = {{"Own", ANNA, ""}, {"Read", "bob", "reader"}, {"Edit", "bob", "editor"}, {"None", "bob", ""}};
    for (String[] workspace : workspaces) {
      Instance instance = new Instance();
      instance.id.setValue(workspace[0]);
      instance.title.setValue(workspace[0]);
      instance.author.setValue(workspace[1]);
      instance.save(true);
      if (!workspace[2].isEmpty()) share(workspace[0], workspace[2]);
      Company company = new Company();
      company.companyName.setValue("Acme");
      company.instance.setValue(workspace[0]);
      company.save(true);
    }
    tap("Continue");
    List<String> seen = new ArrayList<>();
    for (String[] workspace : workspaces) {
      waitFor(() -> texts().contains(workspace[0]));
      tap(workspace[0]);
      tap("Open workspace");
      tap("Contacts");
      tap("Companies");
      waitFor(() -> texts().contains("Acme") && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof FolderReader));
      idle();
      String hint = texts().contains(HINT) ? " hint" : "";
      String list = actions("Companies");
      tap("Acme");
      seen.add(workspace[0] + hint + list + actions("Company"));
      back(3);
      changeWorkspace();
    }
    assertEquals(List.of("Own hint [Company] [Edit, Delete, Employee]", "Read [] []", "Edit hint [Company] [Edit, Delete, Employee]",
        "None [] [Edit, Delete]"), seen);
  }

  /** Anna's account, signed in: Continue then shows the workspaces. */
  private void signIn() {
    start();
    SettingApplication setting = ApplicationUniverozum.getSettingApplication();
    setting.userName.setValue(ANNA);
    setting.password.setValue("x");
    setting.save();
  }

  /** Anna's share of the workspace with this access. */
  private static void share(String instanceId, String access) {
    Document share = new Share();
    share.instance.setValue(instanceId);
    share.title.setValue(ANNA);
    share.value.setValue(access);
    share.save(true);
  }

  /** The actions the headline lists, of those that change documents; the list is closed again. */
  private String actions(String headline) {
    tap(headline);
    List<String> shown = new ArrayList<>(texts());
    shown.retainAll(List.of("Company", "Edit", "Delete", "Employee"));
    ShadowDialog.getLatestDialog().onBackPressed();
    idle();
    return " " + shown;
  }

  /** Waits out the running replication: slow, as Request calls System.gc() for every parameter. */
  private static void replicated() throws InterruptedException {
    for (int i = 0; i < 2400 && ReplicatorNew.isRunning(); i++) Thread.sleep(50);
  }

  private void back(int times) {
    for (int i = 0; i < times; i++) activity.onBackPressed();
    idle();
  }

  /** Other, Change workspace: the welcome screen, then on to the list of workspaces. */
  private void changeWorkspace() {
    tap("Other");
    tap("Change workspace");
    tap("Continue");
  }

  /** Contacts, Companies: the list once loaded. */
  private List<String> companies() throws InterruptedException {
    tap("Contacts");
    tap("Companies");
    waitFor(() -> texts().contains(HINT));
    return texts();
  }
}
