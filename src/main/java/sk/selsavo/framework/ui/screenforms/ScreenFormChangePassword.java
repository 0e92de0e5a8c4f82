/*
 * Builds the change-password screen on the shared user form from ScreenFormLogin.newUserForm. That
 * form's save copies the section's fields into a new User and names it after the current user. It
 * stops with an error dialog when the password is empty and otherwise calls
 * Requester.changePassword on a background thread. defineContent builds the account section with
 * the one password field, and setDocumentActions adds the link that triggers that save.
 */
package sk.selsavo.framework.ui.screenforms;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Section;

/**
 * New password for the signed-in user; the stored SHA-1 is sent as the old one. The handler
 * messages of the request (ACTION_SHOW_ERROR, ACTION_PASSWORD_CHANGED) do the rest.
 */
public class ScreenFormChangePassword extends ScreenForm {

    public ScreenFormChangePassword() {
        // The CHANGE_PASSWORD code makes the shared save call Requester.changePassword instead of
        // registerUser or login.
        super(ScreenFormLogin.newUserForm(ScreenFormLogin.CHANGE_PASSWORD));
    }

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Change password");
        title.setSlovak("Zmena hesla");
        setTitle(title.getValue());
        setSubTitle(ApplicationUniverozum.getCurrentUserName());
        setPictureId(R.drawable.icon_user);
        super.defineContent();

        Section section = ScreenFormLogin.addAccountSection(form);

        Expression label = new Expression();
        label.setEnglish("New password :");
        label.setSlovak("Nové heslo :");
        Expression hint = new Expression();
        hint.setEnglish("enter the new password");
        hint.setSlovak("zadaj nové heslo");
        // The new password goes into the user's description, the one property the shared save
        // checks for empty before sending.
        section.addChildren(new Field(form, form.getDocument().description, label.getValue(), hint.getValue()));
    }

    @Override
    public void setDocumentActions() {
        Expression title = new Expression();
        title.setEnglish("Change");
        title.setSlovak("Zmeniť");
        Expression description = new Expression();
        description.setEnglish("change the password...");
        description.setSlovak("zmeniť heslo...");
        // addSendLink also switches the form to editable; its link hides any dialog and then calls
        // the form's save.
        ScreenFormLogin.addSendLink(this, title.getValue(), description.getValue());
    }
}
