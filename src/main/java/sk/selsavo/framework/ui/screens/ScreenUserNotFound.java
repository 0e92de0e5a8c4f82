/*
 * Account screen reached from ScreenWelcome when the settings hold a user name but an empty
 * password. It explains that state in a text and offers three ways on. Login and registration are
 * LinkScreen entries that open ScreenFormLogin or ScreenFormRegistration by class. The third is a
 * plain Link whose action calls ScreenWelcome.chooseAccount, which starts the system account
 * chooser with REQUEST_CODE_CHOOSE_ACCOUNT.
 */
package sk.selsavo.framework.ui.screens;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.LinkScreen;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.framework.ui.screenforms.ScreenFormLogin;
import sk.selsavo.framework.ui.screenforms.ScreenFormRegistration;

/**
 * Shown when the chosen account is not signed in on this device: offers login, registration or
 * another account.
 */
public class ScreenUserNotFound extends Screen {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Account");
        title.setSlovak("Účet");
        setTitle(title.getValue());
        setSubTitle(ApplicationUniverozum.getCurrentUserName());
        setPictureId(R.drawable.icon_user);
        super.defineContent();

        // explanation
        Expression info = new Expression();
        // The current user name is joined into both language versions when the content is defined,
        // so the text names the same account as the subtitle.
        info.setEnglish("The account " + ApplicationUniverozum.getCurrentUserName() + " is not signed in on this device. Log in when you already have an account, or register it...");
        info.setSlovak("Účet " + ApplicationUniverozum.getCurrentUserName() + " nie je na tomto zariadení prihlásený. Prihlás sa, ak už účet máš, alebo ho zaregistruj...");
        Text text = new Text();
        text.setText(info.getValue());
        content.addChildren(text);

        // login
        Expression loginTitle = new Expression();
        loginTitle.setEnglish("Login");
        loginTitle.setSlovak("Prihlásenie");
        Expression loginDescription = new Expression();
        loginDescription.setEnglish("sign in with an existing account...");
        loginDescription.setSlovak("prihlásiť sa existujúcim účtom...");
        LinkScreen login = new LinkScreen();
        login.setTitle(loginTitle.getValue());
        login.setDescription(loginDescription.getValue());
        login.setImageId(R.drawable.icon_lock);
        // The login form sends the user name from the settings, so a login here applies to the
        // account named in the subtitle.
        login.setScreenClass(ScreenFormLogin.class);
        content.addChildren(login);

        // registration
        Expression registrationTitle = new Expression();
        registrationTitle.setEnglish("Registration");
        registrationTitle.setSlovak("Registrácia");
        Expression registrationDescription = new Expression();
        registrationDescription.setEnglish("register a new account...");
        registrationDescription.setSlovak("zaregistrovať nový účet...");
        LinkScreen registration = new LinkScreen();
        registration.setTitle(registrationTitle.getValue());
        registration.setDescription(registrationDescription.getValue());
        registration.setImageId(R.drawable.icon_new);
        // Registration also uses the current user name from the settings; its form adds only a
        // nick name and a password.
        registration.setScreenClass(ScreenFormRegistration.class);
        content.addChildren(registration);

        // another account
        Expression accountTitle = new Expression();
        accountTitle.setEnglish("Other account");
        accountTitle.setSlovak("Iný účet");
        Expression accountDescription = new Expression();
        accountDescription.setEnglish("choose another account...");
        accountDescription.setSlovak("vybrať iný účet...");
        Link account = new Link();
        account.setTitle(accountTitle.getValue());
        account.setDescription(accountDescription.getValue());
        account.setImageId(R.drawable.icon_user);
        account.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // The chooser's result goes to the activity's onActivityResult, not to this
                // screen, so nothing here changes when an account is picked.
                ScreenWelcome.chooseAccount();
            }
        });
        content.addChildren(account);
    }
}
