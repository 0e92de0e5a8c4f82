/*
 * Offers three choices when a screen with an editable form is left. "Save and close" saves each
 * editable form on the current screen and then leaves the screen. "Close without saving" leaves
 * the screen without storing anything, and "Stay" only hides the dialog. Each action hides the
 * dialog first.
 */
package sk.selsavo.framework.ui.dialogs;

import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Text;

/**
 * Asks what to do when a screen with an editable form is left: save and close, close without
 * saving, or stay.
 */
public class DialogConfirmExit extends Dialog {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Close form");
        title.setSlovak("Zatvoriť formulár");
        setTitle(title.getValue());
        super.defineContent();

        // question
        Expression question = new Expression();
        question.setEnglish("The form is open for editing. Do you want to save it?");
        question.setSlovak("Formulár je otvorený na úpravu. Chceš ho uložiť?");
        Text text = new Text();
        text.setText(question.getValue());
        content.addChildren(text);

        // save and close
        Expression saveTitle = new Expression();
        saveTitle.setEnglish("Save and close");
        saveTitle.setSlovak("Uložiť a zatvoriť");
        Expression saveDescription = new Expression();
        saveDescription.setEnglish("save form and close it...");
        saveDescription.setSlovak("uložiť formulár a zatvoriť ho...");
        Link save = new Link();
        save.setTitle(saveTitle.getValue());
        save.setDescription(saveDescription.getValue());
        save.setImageId(R.drawable.icon_save);
        save.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // The dialog is hidden before the forms are saved and before the screen is left.
                Dialog.hide();
                // the same forms Screen.goBack found editable
                for (Component component : Screen.getCurrentScreen().content.getChildren()) {
                    // Looks only at the direct children of the screen's content. Each matching
                    // Form.save stores its fields, gives the document the current workspace when
                    // it has none, saves it and replicates it.
                    if (component instanceof Form && ((Form) component).isEditable()) ((Form) component).save();
                }
                // Leaves only after every editable form has been saved.
                Screen.goBack(false);
            }
        });
        content.addChildren(save);

        // close without saving
        Expression closeTitle = new Expression();
        closeTitle.setEnglish("Close without saving");
        closeTitle.setSlovak("Zatvoriť bez uloženia");
        Expression closeDescription = new Expression();
        closeDescription.setEnglish("changes will be lost...");
        closeDescription.setSlovak("zmeny sa stratia...");
        Link close = new Link();
        close.setTitle(closeTitle.getValue());
        close.setDescription(closeDescription.getValue());
        close.setImageId(R.drawable.icon_back);
        close.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                Dialog.hide();
                // Nothing is saved to the store, although the fields have already put their typed
                // text into the document's properties in memory.
                Screen.goBack(false);
            }
        });
        content.addChildren(close);

        // stay
        Expression stayTitle = new Expression();
        stayTitle.setEnglish("Stay");
        stayTitle.setSlovak("Zostať");
        Expression stayDescription = new Expression();
        stayDescription.setEnglish("continue editing...");
        stayDescription.setSlovak("pokračovať v úprave...");
        Link stay = new Link();
        stay.setTitle(stayTitle.getValue());
        stay.setDescription(stayDescription.getValue());
        stay.setImageId(R.drawable.icon_pencil);
        stay.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // Only the dialog closes; the form stays editable and keeps the text typed so far.
                Dialog.hide();
            }
        });
        content.addChildren(stay);
    }
}
