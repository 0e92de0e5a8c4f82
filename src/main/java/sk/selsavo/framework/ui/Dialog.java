package sk.selsavo.framework.ui;

import android.view.Window;
import android.widget.LinearLayout;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.components.Text;

/**
 * This class represents dialog. Dialog is screen bounded into frame with
 * focus on it.
 *
 */
public class Dialog extends Screen {

    /**
     * System dialog which shows content of this class.
     */
    private static android.app.Dialog dialog;

    /**
     * This is definition of content of a dialog.
     */
    protected void defineContent() {
        // Defines the same headline, toolbar, content and Back link as a screen.
        super.defineContent();
    }

    /**
     * In this case show creates dialog and shows it immidiatelly.
     *
     */
    @Override
    public void show() {
        // hide dialog if any visible
        hide();
        // define content
        defineContent();

        // Only one system dialog is tracked, in a static field. hide() above dismisses the
        // previous one before draw replaces the reference.
        draw();
    }

    /**
     * This really implements drawing of a dialog.
     */
    @Override
    public void draw() {
        // when activity is null, don't draw anything
        if (ActivityUniverozum.getActivity() == null) return;

        // create dialog
        dialog = new android.app.Dialog(ActivityUniverozum.getActivity()) {
            @Override
            public void onBackPressed() {
                // Back goes through the static hide, so onHide runs and both static references are
                // cleared.
                Dialog.hide();
            }

            @Override
            public void cancel() {
                // A touch outside the dialog cancels it, and goes through the static hide as Back.
                Dialog.hide();
            }
        };
        // remove title for dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set screen as a content
        dialog.setContentView(ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.dialog : R.layout.dialog_dark);
        // draw contents
        draw((LinearLayout) dialog.findViewById(R.id.dialog));
        // and finally, show dialog
        dialog.show();
        // set us as a current dialog
        currentDialog = this;
    }

    /**
     * Current dialog is static variable which says if some dialog is opened
     * now.
     */
    private static Dialog currentDialog;

    /**
     * @return current dialog if some is opened, when not, returns null.
     */
    public static Dialog getCurrentDialog() {
        // Null whenever no dialog is open; hide() resets it.
        return currentDialog;
    }

    /**
     * Hide dialog when some is visible.
     */
    public static void hide() {
        // draw sets dialog and currentDialog together, so currentDialog is non-null whenever
        // dialog is non-null.
        if (dialog != null) {
            // onHide runs before dismiss, while the dialog is still shown.
            currentDialog.onHide();
            dialog.dismiss();
            dialog = null;
            currentDialog = null;
        }
    }

    /**
     * Show simple dialog with just displaying message on it.
     *
     * @param title title of the dialog
     * @param text message to display
     */
    public static void showMessage(final String title, final String text) {
        Dialog dialog = new Dialog() {
            @Override
            protected void defineContent() {
                // Must run first, because it creates content; the text is added below the
                // headline.
                super.defineContent();

                Text t = new Text();
                t.setText(text);
                content.addChildren(t);
            }
        };
        dialog.setTitle(title);
        dialog.show();
    }

}
