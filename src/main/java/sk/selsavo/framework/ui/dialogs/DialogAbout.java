/*
 * Fills the about dialog with a bold title holding the application's name and a line holding the
 * installed version name, both labelled in the application's language.
 */
package sk.selsavo.framework.ui.dialogs;

import android.content.pm.PackageManager;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.framework.ui.components.Title;

/**
 * Shows the application's name and its version from the manifest.
 */
public class DialogAbout extends Dialog {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("About application");
        title.setSlovak("O aplikácii");
        // The title and the picture are set before super.defineContent, and the children are added
        // to content only after that call.
        setTitle(title.getValue());
        setPictureId(R.drawable.ic_launcher);
        super.defineContent();

        ActivityUniverozum activity = ActivityUniverozum.getActivity();

        // name
        Title name = new Title();
        name.setText(activity.getString(R.string.applicationName));
        content.addChildren(name);

        // version
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Expression version = new Expression();
        version.setEnglish("Version : ");
        version.setSlovak("Verzia : ");
        Text text = new Text();
        text.setText(version.getValue() + versionName);
        content.addChildren(text);
    }
}
