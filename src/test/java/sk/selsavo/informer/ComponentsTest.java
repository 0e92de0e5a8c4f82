/*
 * Builds framework components directly, places them in an anonymous Screen through show, and
 * checks their texts, taps and drawn pixels under Robolectric's native graphics mode. bitmap draws
 * a laid-out view into an ARGB bitmap so pixel colours can be read. icons and tapIcon find
 * clickable buttons by the drawable resource their image was created from. touch sends a down and
 * an up at one point. The Information tests save the bookmark and read its JSON content to check
 * what the editing stored.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.CheckBox;
import sk.selsavo.framework.ui.components.ColorPicker;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Graph;
import sk.selsavo.framework.ui.components.GraphPie;
import sk.selsavo.framework.ui.components.Information;
import sk.selsavo.framework.ui.components.LinkButtonBlue;
import sk.selsavo.framework.ui.components.LinkGreen;
import sk.selsavo.framework.ui.components.LinkRed;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.framework.ui.components.TextBold;
import sk.selsavo.informer.documents.Bookmark;

/** The framework's components Informer does not show, each drawn in a screen of the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class ComponentsTest extends AppTest {

  @Test
  public void graphPlotsThePeriodsOnOneScale() {
    start();
    Graph graph = new Graph();
    Graph.GraphChart chart = graph.addChart("#FF0000");
    // Three points: January 2020 at 100, July 2020 at 300 and January 2021 at 200. The x axis
    // spans the first to the last period.
    chart.addHistory(2020, 1, 100);
    chart.addHistory(2020, 7, 300);
    chart.addHistory(2021, 1, 200);
    show(graph);
    Bitmap bitmap = bitmap(graph.getView());
    // July 2020 is halfway from January 2020 to January 2021, and its balance is the top one
    int topX = -1;
    // Scans rows from the top for the first pure red pixel. July's 300 is the highest balance, so
    // the topmost red lies at July's x.
    for (int y = 0; y < bitmap.getHeight() && topX < 0; y++) {
      for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == Color.RED) { topX = x; break; }
    }
    // Six of the twelve months puts July at half the width, allowed to be off by 6 pixels.
    assertEquals(bitmap.getWidth() / 2f, topX, 6);
  }

  @Test
  public void graphPieSlicesAndLegendAreSharesOfTheTotal() {
    start();
    GraphPie pie = new GraphPie();
    GraphPie.GraphValue food = pie.addValue("Food", 25, "#00FF00");
    pie.addValue("Rent", 75, "#0000FF");
    pie.setTotal(100);
    show(pie);
    // Each legend row shows the value with two decimals and its share of the total with one. For
    // example, 25 of setTotal's 100 gives 25.0 %.
    assertTrue(texts().toString(), texts().containsAll(List.of("Food : 25.00 (25.0 %)", "Rent : 75.00 (75.0 %)")));
    // the first slice sweeps a quarter clockwise from three o'clock
    View chart = ((ViewGroup) pie.getView().findViewById(R.id.graph_pie_chart)).getChildAt(0);
    Bitmap bitmap = bitmap(chart);
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    // A quarter swept clockwise from three o'clock covers the lower right, where the point at five
    // eighths of width and height lies. The point at three eighths lies in the upper left, inside
    // the blue three quarters.
    assertEquals(Color.GREEN, bitmap.getPixel(w * 5 / 8, h * 5 / 8));
    assertEquals(Color.BLUE, bitmap.getPixel(w * 3 / 8, h * 3 / 8));
    // a value added to the shown chart has no legend row, and the older rows still update
    pie.addValue("Gift", 0, "#FF0000");
    food.setValue(50);
    assertTrue(texts().toString(), texts().contains("Food : 50.00 (50.0 %)"));
  }

  @Test
  public void informationEditsSurviveSaveAndReload() throws Exception {
    start();
    Bookmark bookmark = new Bookmark();
    Form form = new Form(bookmark);
    form.setEditable(true);
    form.addChildren(new Information("Notes", form, "notes", false));
    show(form);
    tapIcon(R.drawable.icon_add, -1);
    type("Enter content (sk)", "Body");
    // With the index 0 add button, Chapter goes in front of Body.
    tapIcon(R.drawable.icon_add, 0); // inserted before the selected one
    type("Enter content (sk)", "Chapter");
    // The first section button turns Chapter into a section.
    tapIcon(R.drawable.icon_section, 0);
    tapIcon(R.drawable.icon_add, -1);
    type("Enter content (sk)", "Gone");
    tapIcon(R.drawable.icon_arrow_up, 0);
    // After the move up, the three items read Chapter, Gone, Body, starting at Chapter.
    assertEquals(List.of("Chapter", "Gone", "Body"), texts().subList(texts().indexOf("Chapter"), texts().indexOf("Chapter") + 3));
    // Deleting leaves two items. Chapter is then selected and moved below Body, so Body ends up
    // first and Chapter second.
    tapIcon(R.drawable.icon_delete, 0);
    tap("Chapter");
    tapIcon(R.drawable.icon_arrow_down, 0);
    bookmark.save(true);
    form.reload();
    Document stored = form.getDocument();
    JSONObject content = new JSONObject(stored.getContent());
    // The counter is stored as the string 2. Item texts sit under notes_ plus a one-based
    // position, and the section's kind sits under notes_2_type. Nothing remains under notes_3
    // after the deletion.
    assertEquals("2", content.get("notes_counter"));
    assertEquals("Body", content.get("notes_1"));
    assertEquals("SECTION", content.get("notes_2_type"));
    assertFalse(content.has("notes_3"));
    Form shown = new Form(stored);
    shown.addChildren(new Information("Notes", shown, "notes", false));
    show(shown);
    List<String> texts = texts();
    // A fresh form over the stored document shows Chapter right after Body, in bold as the
    // section.
    assertEquals(texts.toString(), texts.indexOf("Body") + 1, texts.indexOf("Chapter"));
    assertTrue(((TextView) find(root(), "Chapter")).getTypeface().isBold());
  }

  @Test
  public void informationDropsADeletedEnglishTextAndOpensATextMadeAnImage() throws Exception {
    start();
    Bookmark bookmark = new Bookmark();
    Form form = new Form(bookmark);
    form.setEditable(true);
    Information information = new Information("Notes", form, "notes", true);
    // With both flags set, each item shows an sk and an en content field.
    information.setMultiLanguage(true);
    information.setShowMultiLanguage(true);
    form.addChildren(information);
    show(form);
    tapIcon(R.drawable.icon_add, -1);
    type("Enter content (sk)", "Jeden");
    type("Enter content (en)", "One");
    tapIcon(R.drawable.icon_add, -1);
    type("Enter content (sk)", "Dva");
    type("Enter content (en)", "Two");
    tap("Jeden");
    tapIcon(R.drawable.icon_delete, 0);
    tapIcon(R.drawable.icon_add, -1);
    // Jeden and One were deleted together, so the new item's English field starts empty rather
    // than holding One.
    assertEquals("", ((EditText) find(root(), "Enter content (en)")).getText().toString());
    type("Enter content (sk)", "Photo");
    // The first image button turns the Photo item into an image. After reload the text Photo is no
    // longer shown, while Dva still is.
    tapIcon(R.drawable.icon_image, 0);
    bookmark.save(true);
    form.reload();
    Form shown = new Form(form.getDocument());
    shown.addChildren(new Information("Notes", shown, "notes", true));
    show(shown);
    assertTrue(texts().toString(), texts().contains("Dva"));
    assertFalse(texts().toString(), texts().contains("Photo"));
  }

  @Test
  public void formPartsWithoutANameOrAValueStillWork() {
    start();
    Document document = new Document();
    Form form = new Form(document);
    form.setEditable(true);
    Section section = new Section();
    section.addChildren(new Field(form, new PropertyText(document, "street", ""), "Street :", null));
    List<String> changes = new ArrayList<>();
    // The box is built with null as its first argument, and its onChange is overridden to record
    // each change.
    CheckBox box = new CheckBox(null, true) {
      @Override
      public void onChange() {
        changes.add("changed");
      }
    };
    box.title = "Remember";
    form.addChildren(section);
    show(form, box);
    assertTrue(texts().toString(), texts().contains("Street :"));
    tap("Remember");
    // One tap on the title calls onChange exactly once.
    assertEquals(List.of("changed"), changes);
    // no activity yet, as when the app starts: no view, and nothing added
    LinearLayout parent = new LinearLayout(activity);
    // A second activity is set up and stopped before getView. In that state Text returns no view,
    // and the parent stays empty.
    Robolectric.buildActivity(ActivityInformer.class).setup().stop();
    assertNull(new Text().getView(0, parent));
    assertEquals(0, parent.getChildCount());
  }

  @Test
  public void colorPickerTapPutsTheColoursHexIntoItsField() {
    start();
    Document document = new Document();
    Form form = new Form(document);
    form.setEditable(true);
    Field field = new Field(form, new PropertyText(document, "color", ""), "Colour :", null);
    ColorPicker picker = new ColorPicker();
    picker.setColorField(field);
    show(field, picker);
    // The wheel is the picker's first child view.
    View wheel = ((ViewGroup) picker.getView()).getChildAt(0);
    // halfway out below the centre: the colour drawn there is the one picked
    touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 3 / 4f);
    String hex = ((EditText) field.getView().findViewById(R.id.value)).getText().toString();
    assertEquals(hex, document.getProperty("color").getValueAsText());
    // Compares the drawn pixel with the parsed hex channel by channel. Shifts 0, 8 and 16 give
    // blue, green and red, each allowed to differ by 3.
    int drawn = bitmap(wheel).getPixel(wheel.getWidth() / 2, wheel.getHeight() * 3 / 4), picked = Color.parseColor(hex);
    for (int shift = 0; shift < 24; shift += 8) assertEquals(hex, drawn >> shift & 0xFF, picked >> shift & 0xFF, 3);
  }

  @Test
  public void linkAndTextVariantsShowTheirLook() {
    start();
    List<String> tapped = new ArrayList<>();
    LinkRed overdue = new LinkRed();
    overdue.setTitle("Overdue");
    overdue.setAction(view -> tapped.add("Overdue"));
    LinkGreen paid = new LinkGreen();
    paid.setTitle("Paid");
    LinkButtonBlue add = new LinkButtonBlue();
    add.setImageId(R.drawable.icon_add);
    TextBold total = new TextBold();
    total.setText("Total");
    show(overdue, paid, add, total);
    tap("Overdue");
    assertEquals(List.of("Overdue"), tapped);
    // fill reads the solid colour of each component's GradientDrawable background; each variant
    // has its own colour.
    assertEquals(0xFF7F1616, fill(overdue));
    assertEquals(0xFF1B5E20, fill(paid));
    assertEquals(0xFF0D3C73, fill(add));
    assertTrue(((TextView) find(root(), "Total")).getTypeface().isBold());
  }

  /** Shows a screen of the app whose content is these components. */
  private void show(Component... components) {
    // The anonymous Screen adds the components after the default content is defined. show displays
    // it, and idle runs what that posted.
    new Screen() {
      @Override
      protected void defineContent() {
        super.defineContent();
        for (Component component : components) content.addChildren(component);
      }
    }.show();
    idle();
  }

  private static Bitmap bitmap(View view) {
    // The view must already be laid out, because createBitmap throws on a zero width or height.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  private static int fill(Component component) {
    return ((GradientDrawable) component.getView().getBackground()).getColor().getDefaultColor();
  }

  /** The shown buttons whose picture is this drawable, in order. */
  private List<View> icons(int drawable) {
    List<View> icons = new ArrayList<>();
    collectIcons(root(), drawable, icons);
    return icons;
  }

  private static void collectIcons(View view, int drawable, List<View> icons) {
    if (view.getVisibility() != View.VISIBLE) return;
    // Matches image views whose drawable Robolectric records as created from this resource id.
    if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
        && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
      View button = view;
      while (!button.isClickable()) button = (View) button.getParent();
      icons.add(button);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectIcons(((ViewGroup) view).getChildAt(i), drawable, icons);
    }
  }

  /** Taps the index-th shown button with this picture (-1: the last one). */
  private void tapIcon(int drawable, int index) {
    List<View> icons = icons(drawable);
    // A negative index picks the last button; with three add buttons, -1 taps the third.
    icons.get(index < 0 ? icons.size() - 1 : index).performClick();
    idle();
  }

  private static void touch(View view, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // A down and an up at the same point and time make a tap, in the view's own coordinates.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }
}
