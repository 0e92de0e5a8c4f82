package sk.selsavo.framework.ui.screenforms;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.documents.User;
import sk.selsavo.framework.requester.Requester;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Section;

/**
 * Login of the settings' user name with a password. The form's save sends the request on a
 * background thread; the handler messages it sends (ACTION_SHOW_ERROR, ACTION_USER_LOGGED_IN) do the rest.
 */
public class ScreenFormLogin extends ScreenForm {

    // requests sent by the user forms
    static final int LOGIN = 0;
    static final int REGISTRATION = 1;
    static final int CHANGE_PASSWORD = 2;

    public ScreenFormLogin() {
        super(newUserForm(LOGIN));
    }

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Login");
        title.setSlovak("Prihlásenie");
        setTitle(title.getValue());
        setSubTitle(ApplicationUniverozum.getCurrentUserName());
        setPictureId(R.drawable.icon_lock);
        super.defineContent();

        Section section = addAccountSection(form);

        Expression label = new Expression();
        label.setEnglish("Password :");
        label.setSlovak("Heslo :");
        Expression hint = new Expression();
        hint.setEnglish("enter your password");
        hint.setSlovak("zadaj svoje heslo");
        section.addChildren(new Field(form, form.getDocument().description, label.getValue(), hint.getValue()));
    }

    @Override
    public void setDocumentActions() {
        Expression title = new Expression();
        title.setEnglish("Log in");
        title.setSlovak("Prihlásiť sa");
        Expression description = new Expression();
        description.setEnglish("sign in with the password...");
        description.setSlovak("prihlásiť sa heslom...");
        addSendLink(this, title.getValue(), description.getValue());
    }

    /**
     * A form on a new User whose save sends the request instead of storing the user: Requester
     * stores it, with the password's SHA-1, once the server agrees.
     */
    static Form newUserForm(final int request) {
        return new Form(new User()) {
            @Override
            public void save() {
                // fields into the user
                for (Component child : getChildren()) {
                    if (child instanceof Section) ((Section) child).save();
                }
                final User user = (User) getDocument();
                user.title.setValue(ApplicationUniverozum.getCurrentUserName());

                // an empty password is not sent
                if (user.description.getValue().equals("")) {
                    Expression title = new Expression();
                    title.setEnglish("Error");
                    title.setSlovak("Chyba");
                    Expression text = new Expression();
                    text.setEnglish("Password can't be empty...");
                    text.setSlovak("Heslo nesmie byť prázdne...");
                    Dialog.showMessage(title.getValue(), text.getValue());
                    return;
                }

                // network is not allowed on the main thread
                new Thread() {
                    @Override
                    public void run() {
                        if (request == REGISTRATION) Requester.registerUser(user);
                        else if (request == CHANGE_PASSWORD) Requester.changePassword(user);
                        else Requester.login(user);
                    }
                }.start();
            }
        };
    }

    /**
     * The form's one section, named so that it shows its fields even when empty.
     */
    static Section addAccountSection(Form form) {
        Expression txtSection = new Expression();
        txtSection.setEnglish("Account");
        txtSection.setSlovak("Účet");
        Section section = new Section();
        section.setName(txtSection.getValue());
        form.addChildren(section);
        return section;
    }

    /**
     * Editable form with one link sending it, among the actions and below the form.
     */
    static void addSendLink(final ScreenForm screen, String title, String description) {
        screen.getForm().setEditable(true);

        Link link = new Link();
        link.setTitle(title);
        link.setDescription(description);
        link.setImageId(R.drawable.icon_save);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                Dialog.hide();
                screen.getForm().save();
            }
        });
        screen.addAction(link);
        screen.content.addChildren(link);
    }
}
