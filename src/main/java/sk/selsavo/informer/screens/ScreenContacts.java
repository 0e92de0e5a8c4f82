/*
 * Builds the contacts menu screen: a heading with a book picture, then one link to the companies
 * list and one to the people list. Each link is a LinkScreen that opens its list screen class, and
 * the two are added to the content in that order.
 */
package sk.selsavo.informer.screens;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.LinkScreen;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenviews.ScreenViewCompanies;
import sk.selsavo.informer.screenviews.ScreenViewPeople;

/**
 * Obrazovka kontaktov.
 */
public class ScreenContacts extends Screen {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Contacts");
        title.setSlovak("Kontakty");
        setTitle(title.getValue());
        Expression subTitle = new Expression();
        subTitle.setEnglish("companies, people...");
        subTitle.setSlovak("spoločnosti, osoby...");
        setSubTitle(subTitle.getValue());
        setPictureId(R.drawable.icon_book);
        // The heading and picture are set before the base content is defined, and the links are
        // added afterwards.
        super.defineContent();

        // firmy
        Expression companiesTitle = new Expression();
        companiesTitle.setEnglish("Companies");
        companiesTitle.setSlovak("Spoločnosti");
        Expression companiesSubTitle = new Expression();
        companiesSubTitle.setEnglish("contacts of firm type...");
        companiesSubTitle.setSlovak("kontakty firemného charakteru...");
        // The companies link opens ScreenViewCompanies and uses the same group picture as the
        // company section in the person form.
        LinkScreen companies = new LinkScreen();
        companies.setTitle(companiesTitle.getValue());
        companies.setDescription(companiesSubTitle.getValue());
        companies.setImageId(R.drawable.icon_group);
        companies.setScreenClass(ScreenViewCompanies.class);
        content.addChildren(companies);

        // osoby
        Expression peopleTitle = new Expression();
        peopleTitle.setEnglish("People");
        peopleTitle.setSlovak("Osoby");
        Expression peopleSubTitle = new Expression();
        peopleSubTitle.setEnglish("contacts of personal type...");
        peopleSubTitle.setSlovak("kontakty osobného charakteru...");
        // The people link opens ScreenViewPeople, with the user picture used by the person form.
        LinkScreen people = new LinkScreen();
        people.setTitle(peopleTitle.getValue());
        people.setDescription(peopleSubTitle.getValue());
        people.setImageId(R.drawable.icon_user);
        people.setScreenClass(ScreenViewPeople.class);
        content.addChildren(people);
    }
}
