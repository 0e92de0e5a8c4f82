package sk.selsavo.framework.ui.dialogs;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.Screen;

/**
 * Dialog listing the visible actions of the current screen; a tap runs the action.
 */
public class DialogActions extends Dialog {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Actions");
        title.setSlovak("Akcie");
        setTitle(title.getValue());
        super.defineContent();

        // the screen below the dialog is still the current one
        for (Component action : Screen.getCurrentScreen().getActions()) {
            if (action.isVisible()) content.addChildren(action);
        }
    }
}
