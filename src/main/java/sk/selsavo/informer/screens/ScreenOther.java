/*
 * Builds the settings screen that the home screen's Other link opens. After the heading it adds,
 * in order, the base screen's links for changing the workspace, changing the password and
 * replication settings, then a yellow text block about Donater, the support link and the about
 * link. The order of these addChildren calls is the order in which the items appear.
 */
package sk.selsavo.informer.screens;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.informer.R;

/**
 * Obrazovka dalsich nastaveni.
 */
public class ScreenOther extends Screen {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Other");
        title.setSlovak("Ďalšie");
        setTitle(title.getValue());
        Expression subTitle = new Expression();
        subTitle.setEnglish("workspace change, password change, replication settings, author support, about application...");
        subTitle.setSlovak("zmena pracovnej plochy, zmena hesla, nastavenia replikácie, podpora autora, o aplikácii...");
        setSubTitle(subTitle.getValue());
        setPictureId(R.drawable.icon_cog);
        // The heading, subtitle and picture are set before the base content is defined, and every
        // entry below is added after it.
        super.defineContent();

        // zmena pracovnej plochy
        content.addChildren(getChangeInstanceLink());
        // zmena hesla
        content.addChildren(getChangePasswordLink());
        // nastavenia replikacie
        content.addChildren(getReplicationLink());
        // upozornenie na donater
        Expression donater = new Expression();
        // Unlike the surrounding entries, this is plain text and not a link, and it sits between
        // the replication link and the support link.
        donater.setSlovak("Ak sa ti páči táto aplikácia, prosím nainštaluj Donater a podpor stvoriteľa...");
        donater.setEnglish("If you like this application, please install Donater and support creator...");
        Text textDonater = new Text();
        textDonater.setText(donater.getValue());
        // The color is given as a resource id, which sets this text apart from the links around
        // it.
        textDonater.setTextColorId(R.color.yellow);
        content.addChildren(textDonater);
        // podpora autora
        content.addChildren(getSupportMeLink());
        // o aplikacii
        content.addChildren(getAboutLink());
    }
}
