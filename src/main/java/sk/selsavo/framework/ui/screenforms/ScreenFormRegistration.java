/*
 * Registration screen on the shared user form from ScreenFormLogin.newUserForm. That form's save
 * copies the section's fields into a new User and sets its title to the current user name. It
 * stops with an error dialog when the password is empty and otherwise calls Requester.registerUser
 * on a background thread. defineContent builds the account section with two fields, and
 * setDocumentActions adds the link that runs that save.
 */
package sk.selsavo.framework.ui.screenforms;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Section;

/**
 * Registration of the settings' user name with a nick name and a password. The handler messages
 * of the request (ACTION_SHOW_ERROR, ACTION_USER_REGISTERED) do the rest.
 */
public class ScreenFormRegistration extends ScreenForm {

    public ScreenFormRegistration() {
        super(ScreenFormLogin.newUserForm(ScreenFormLogin.REGISTRATION));
    }

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Registration");
        title.setSlovak("Registrácia");
        setTitle(title.getValue());
        setSubTitle(ApplicationUniverozum.getCurrentUserName());
        setPictureId(R.drawable.icon_new);
        super.defineContent();

        Section section = ScreenFormLogin.addAccountSection(form);

        Expression labelNick = new Expression();
        labelNick.setEnglish("Nick name :");
        labelNick.setSlovak("Prezývka :");
        Expression hintNick = new Expression();
        hintNick.setEnglish("enter your nick name");
        hintNick.setSlovak("zadaj svoju prezývku");
        // The nick name is held in the user's value property; the shared save does not check it
        // for empty, only the password.
        section.addChildren(new Field(form, form.getDocument().value, labelNick.getValue(), hintNick.getValue()));

        Expression labelPassword = new Expression();
        labelPassword.setEnglish("Password :");
        labelPassword.setSlovak("Heslo :");
        Expression hintPassword = new Expression();
        hintPassword.setEnglish("enter your password");
        hintPassword.setSlovak("zadaj svoje heslo");
        // The password goes into description, the property the shared save checks before anything
        // is sent.
        section.addChildren(new Field(form, form.getDocument().description, labelPassword.getValue(), hintPassword.getValue()));
    }

    @Override
    public void setDocumentActions() {
        Expression title = new Expression();
        title.setEnglish("Register");
        title.setSlovak("Zaregistrovať");
        Expression description = new Expression();
        description.setEnglish("register the account...");
        description.setSlovak("zaregistrovať účet...");
        // addSendLink makes the form editable and puts the send link both among the actions and in
        // the content.
        ScreenFormLogin.addSendLink(this, title.getValue(), description.getValue());
    }
}
