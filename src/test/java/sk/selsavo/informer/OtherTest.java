/*
 * Registers a user against a local sync server, opens a workspace and walks to the Other screen.
 * One test checks the coloured notice, then Support: it first opens a store page and, once a
 * package with a launcher activity is installed, starts that activity instead; About application
 * then shows the app's name and version. The other test checks that every screen drawn on the way
 * reached the tracker as a screen view, in the order shown.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** The Other screen's entries (Donater notice, support, about) and each drawn screen tracked. */
@RunWith(RobolectricTestRunner.class)
public class OtherTest extends AppTest {

  /**
   * Matched whole by find, so it must equal the shown text exactly, including the trailing dots.
   */
  private static final String NOTICE = "If you like this application, please install Donater and support creator...";

  @Test
  public void otherShowsTheNoticeOpensSupportAndAbout() throws Exception {
    // The server must be up before register, which registers the account on the server at the
    // address startServer put in the informer.server property.
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    tap("Other");
    assertEquals(activity.getColor(R.color.yellow), ((TextView) find(root(), NOTICE)).getCurrentTextColor());
    tap("Support");
    // With the support package not installed, Support starts a view intent on this market: link.
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals("market://details?id=sk.selsavo.donater", store.getDataString());

    // Robolectric's package manager is given the package plus a MAIN/LAUNCHER activity, so a
    // launch intent for the package now resolves and the second Support tap starts that component.
    ShadowPackageManager packages = shadowOf(activity.getPackageManager());
    PackageInfo donater = new PackageInfo();
    donater.packageName = "sk.selsavo.donater";
    packages.installPackage(donater);
    ComponentName main = new ComponentName("sk.selsavo.donater", "sk.selsavo.donater.Main");
    packages.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(main, launcher);
    tap("Support");
    assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

    tap("About application");
    assertTrue(texts().toString(), texts().contains("Informer"));
    assertTrue(texts().toString(), texts().contains("Version : IN.1.35 #3973"));
  }

  @Test
  public void eachDrawnScreenIsHandedToTheTracker() throws Exception {
    // SENT is a static list read through the class, so hits left from earlier tests are cleared to
    // make the count start here.
    Tracker.SENT.clear();
    startServer();
    register("anna@example.com", "secret");
    openNewWorkspace("Home");
    tap("Other");
    List<String> screens = new ArrayList<>();
    for (Map<String, String> hit : Tracker.SENT) {
      // Each hit must be a screen view; its "&cd" value is the screen's description, collected in
      // order.
      assertEquals("screenview", hit.get("&t"));
      screens.add(hit.get("&cd"));
    }
    // welcome, account, registration, workspaces, new workspace, workspaces, workspace, home, other
    assertEquals(screens.toString(), 9, screens.size());
    // Index 0 is the welcome screen and index 8 the Other screen, per the order listed above.
    assertEquals("Informer - Informer : welcome...", screens.get(0));
    assertEquals("Informer - Other : workspace change, password change, replication settings, author support, about application...", screens.get(8));
  }
}
