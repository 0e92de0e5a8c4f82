package sk.selsavo.informer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the app started as Android starts it, and a person's view of its screen
 * (the texts shown, a tap on one, typing into a field).
 */
public abstract class AppTest {

  protected ActivityInformer activity;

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
