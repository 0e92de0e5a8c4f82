/*
 * Takes companies and people through the contacts screens as a person would. Each test registers a
 * new user with the server, opens a new workspace and the chosen list, then adds, reads, edits,
 * searches and deletes documents with tap and type. EMPTY is the text an empty list shows, so
 * waiting for it marks a loaded or emptied list. search sets the list's search field directly and
 * presses its button. assertShown checks that all the given texts are on screen together.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.view.MotionEvent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.selsavo.framework.ui.Dialog;

/** Companies, people and employees through the contacts screens. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTest {

  private static final String EMPTY = "For current selection there are no documents...";

  /** A new user in a new workspace, on the list of companies (or people). */
  private void openList(String list) throws Exception {
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    tap("Contacts");
    tap(list);
    // Waiting for the empty text makes sure the list has loaded before the test goes on.
    waitFor(() -> texts().contains(EMPTY));
  }

  /** Headline, add, the name typed, saved and closed: back on the list, which shows it. */
  private void addCompany(String name) throws InterruptedException {
    // The first tap on the headline opens its actions, where Company starts a new form.
    tap("Companies");
    tap("Company");
    type("Name :", name);
    tap("New company");
    tap("Save and close");
    waitFor(() -> texts().contains(name));
  }

  /** Types into the list's search field and taps its button. */
  private void search(String text) {
    ((EditText) activity.findViewById(sk.selsavo.framework.R.id.value)).setText(text);
    activity.findViewById(sk.selsavo.framework.R.id.search_button).performClick();
    idle();
  }

  private void assertShown(String... shown) {
    assertTrue(texts().toString(), texts().containsAll(Arrays.asList(shown)));
  }

  @Test
  public void companyIsAddedReadEditedAndDeleted() throws Exception {
    openList("Companies");
    tap("Companies");
    tap("Company");
    type("Name :", "Acme");
    type("IČO :", "12345678");
    type("Street and number :", "Main 1");
    type("Email 1 :", "info@acme.example");
    type("Note :", "supplier");
    tap("New company");
    tap("Save and close");
    waitFor(() -> texts().contains("Acme"));

    tap("Acme");
    List<String> read = texts();
    assertTrue(read.toString(), read.containsAll(Arrays.asList("Company", "Acme", "IČO :", "12345678", "Address", "Main 1",
        "Contact informations", "info@acme.example", "Other", "supplier")));
    // Reading hides empty fields; DIČ, City and Web were left blank.
    assertFalse(read.toString(), read.contains("DIČ :") || read.contains("City :") || read.contains("Web :"));

    tap("Company");
    // On a shown company, the headline's actions offer Edit, which makes the form editable.
    tap("Edit");
    type("Name :", "Acme Ltd");
    tap("Company");
    tap("Save and close");
    waitFor(() -> texts().contains("Acme Ltd"));

    tap("Acme Ltd");
    tap("Company");
    tap("Delete");
    // Deleting asks first, and only Yes removes the document.
    assertShown("Do you really want to delete this document?", "Yes", "No");
    tap("Yes");
    waitFor(() -> texts().contains(EMPTY));
    assertFalse(texts().contains("Acme Ltd"));
  }

  @Test
  public void personGetsCompanyInPickerAndLinksToIt() throws Exception {
    openList("Companies");
    addCompany("Acme");
    activity.onBackPressed();
    tap("People");
    tap("People");
    tap("Person");
    type("Titles before name :", "Ing.");
    type("First name :", "Eva");
    type("Last name :", "Kovacova");
    // Select opens a list of companies, and tapping Acme puts it in the person's company field.
    tap("Select");
    tap("Acme");
    assertShown("Acme");
    tap("New person");
    tap("Save and close");
    // The list shows the person as last name then first name, with the company's name.
    waitFor(() -> texts().containsAll(Arrays.asList("Kovacova Eva", "Acme")));

    // saved again, the company's name is still shown once below the name
    tap("Kovacova Eva");
    tap("Person");
    tap("Edit");
    tap("Person");
    tap("Save and close");
    waitFor(() -> texts().containsAll(Arrays.asList("Kovacova Eva", "Acme")));

    tap("Kovacova Eva");
    assertShown("Ing.", "Eva", "Kovacova", "Company", "Acme");
    // Tapping the linked company opens its form, which lists the person under Employees.
    tap("Acme");
    waitFor(() -> texts().contains("Kovacova Eva"));
    assertShown("Company", "Acme", "Employees");
  }

  @Test
  public void employeeAddedFromCompanyFormShowsInItsList() throws Exception {
    // an earlier search of people does not narrow a company's employees
    openList("People");
    // A search in People, then Back, so the company's employee list below is checked against a
    // narrowed search.
    search("x");
    activity.onBackPressed();
    tap("Companies");
    tap("Companies");
    tap("Company");
    type("Name :", "Beta");
    tap("New company");
    // Employee on the company form starts a person for it. Saving that person returns to the
    // company form, whose employee list shows the new name.
    tap("Employee");
    type("First name :", "Jan");
    type("Last name :", "Novak");
    tap("New person");
    tap("Save and close");
    waitFor(() -> texts().contains("Novak Jan"));
    assertShown("Company", "Beta", "Employees");
  }

  @Test
  public void searchNarrowsByTitleStartAndIsForgottenOnReopening() throws Exception {
    openList("Companies");
    addCompany("Acme");
    addCompany("Beta");
    // the actions looked at and closed, as a person might
    tap("Companies");
    // The actions dialog is closed by Back, with nothing chosen.
    getLatestDialog().onBackPressed();
    // ac matches Acme by the start of its title, but not Beta.
    search("ac");
    waitFor(() -> texts().contains("Acme"));
    assertFalse(texts().contains("Beta"));
    // An empty search shows every company again.
    search("");
    waitFor(() -> texts().containsAll(Arrays.asList("Acme", "Beta")));
    // back from a company the list is still narrowed; opened again, it is not
    search("b");
    waitFor(() -> texts().contains("Beta"));
    tap("Beta");
    activity.onBackPressed();
    waitFor(() -> texts().contains("Beta"));
    assertFalse(texts().contains("Acme"));
    // Back to the contacts screen. Opening Companies again starts with no search, so both
    // companies show.
    activity.onBackPressed();
    tap("Companies");
    waitFor(() -> texts().containsAll(Arrays.asList("Acme", "Beta")));
  }

  @Test
  public void headlineListsActionsAndLeavingAnEditedFormAsks() throws Exception {
    openList("Companies");
    tap("Companies");
    // touched outside, the actions close as by Back
    getLatestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    assertFalse(getLatestDialog().isShowing());
    assertNull(Dialog.getCurrentDialog());
    tap("Companies");
    assertShown("Actions", "Back", "Company");
    tap("Company");
    type("Name :", "Gamma");
    // Back on a form with unsaved typing asks whether to save, discard or stay.
    activity.onBackPressed();
    assertShown("Save and close", "Close without saving", "Stay");
    tap("Stay");
    assertShown("New company", "Gamma");
    activity.onBackPressed();
    // Discarding returns to the still empty list.
    tap("Close without saving");
    waitFor(() -> texts().contains(EMPTY));
    tap("Companies");
    tap("Company");
    type("Name :", "Gamma");
    activity.onBackPressed();
    tap("Save and close");
    waitFor(() -> texts().contains("Gamma"));
    activity.onBackPressed();
    // Two Backs lead from the list to the contacts screen and then to the workspace home. One more
    // Back finishes the activity.
    activity.onBackPressed();
    assertShown("Contacts", "Passwords");
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
