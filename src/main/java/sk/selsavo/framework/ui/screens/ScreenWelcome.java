package sk.selsavo.framework.ui.screens;

import android.accounts.AccountManager;
import android.content.Intent;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.screenviews.ScreenViewInstances;

/**
 * Start screen: the activity's welcome content and one link that goes on by the state of the
 * settings (account, login, workspace).
 */
public class ScreenWelcome extends Screen {

    /**
     * Request code of the account chooser, answered in ActivityUniverozum.onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_ACCOUNT = 3;

    @Override
    protected void defineContent() {
        setTitle(ApplicationUniverozum.getApplication().getString(R.string.applicationName));
        Expression subTitle = new Expression();
        subTitle.setEnglish("welcome...");
        subTitle.setSlovak("vitaj...");
        setSubTitle(subTitle.getValue());
        setPictureId(R.drawable.ic_launcher);
        super.defineContent();

        // content given by the application
        ActivityUniverozum.getActivity().defineWelcome(this);

        // link going on
        Expression title = new Expression();
        title.setEnglish("Continue");
        title.setSlovak("Pokračovať");

        Expression description = new Expression();
        description.setEnglish("continue to the application...");
        description.setSlovak("pokračovať do aplikácie...");

        Link link = new Link();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.icon_user);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                SettingApplication setting = ApplicationUniverozum.getSettingApplication();
                if (setting.userName.getValue().equals("")) {
                    // no account yet
                    chooseAccount();
                } else if (setting.password.getValue().equals("")) {
                    // account not signed in
                    new ScreenUserNotFound().showAndRemember();
                } else if (setting.selectedInstanceId.getValue().equals("")) {
                    // signed in, no workspace chosen
                    new ScreenViewInstances().showAndRemember();
                } else {
                    ActivityUniverozum.getActivity().showApplication();
                }
            }
        });
        content.addChildren(link);
    }

    /**
     * Opens the system account chooser; the chosen name comes back to onActivityResult.
     */
    public static void chooseAccount() {
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
        ActivityUniverozum.getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_ACCOUNT);
    }
}
