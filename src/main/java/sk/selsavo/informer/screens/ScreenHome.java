/*
 * Builds the application's home menu screen. After the heading it adds four links, each a
 * LinkScreen naming the screen class it opens: contacts, passwords, bookmarks and the
 * other-settings screen. It ends with the privacy policy link from the base screen. Each link's
 * picture matches the one the target screen uses for itself.
 */
package sk.selsavo.informer.screens;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.LinkScreen;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenviews.ScreenViewBookmarks;
import sk.selsavo.informer.screenviews.ScreenViewPasswords;

/**
 * Hlavna obrazovkova trieda.
 */
public class ScreenHome extends Screen {

	@Override
	protected void defineContent() {
		Expression title = new Expression();
        title.setEnglish("Informer");
        title.setSlovak("Informer");
        setTitle(title.getValue());
        Expression subTitle = new Expression();
        subTitle.setEnglish("personal informations...");
        subTitle.setSlovak("osobné informácie...");
        setSubTitle(subTitle.getValue());
        // Unlike the other screens here, the home screen sets no picture of its own before the
        // base content is defined.
        super.defineContent();
		
		// kontakty
        Expression contactsTitle = new Expression();
        contactsTitle.setEnglish("Contacts");
        contactsTitle.setSlovak("Kontakty");
        Expression contactsSubTitle = new Expression();
        contactsSubTitle.setEnglish("companies, people...");
        contactsSubTitle.setSlovak("firmy, osoby...");
        LinkScreen contacts = new LinkScreen();
        contacts.setTitle(contactsTitle.getValue());
        contacts.setDescription(contactsSubTitle.getValue());
        contacts.setImageId(R.drawable.icon_book);
        // Opens ScreenContacts, which lists companies and people.
        contacts.setScreenClass(ScreenContacts.class);
        content.addChildren(contacts);
		
		// hesla
        Expression passwordsTitle = new Expression();
        passwordsTitle.setEnglish("Passwords");
        passwordsTitle.setSlovak("Heslá");
        Expression passwordsSubTitle = new Expression();
        passwordsSubTitle.setEnglish("login data...");
        passwordsSubTitle.setSlovak("prihlasovacie údaje...");
        LinkScreen passwords = new LinkScreen();
        passwords.setTitle(passwordsTitle.getValue());
        passwords.setDescription(passwordsSubTitle.getValue());
        passwords.setImageId(R.drawable.icon_lock);
        // Opens ScreenViewPasswords, with the lock picture also used by the password form.
        passwords.setScreenClass(ScreenViewPasswords.class);
        content.addChildren(passwords);
		
		// zalozky
        Expression bookmarksTitle = new Expression();
        bookmarksTitle.setEnglish("Bookmarks");
        bookmarksTitle.setSlovak("Záložky");
        Expression bookmarksSubTitle = new Expression();
        bookmarksSubTitle.setEnglish("web adresses...");
        bookmarksSubTitle.setSlovak("webové adresy...");
        LinkScreen bookmarks = new LinkScreen();
        bookmarks.setTitle(bookmarksTitle.getValue());
        bookmarks.setDescription(bookmarksSubTitle.getValue());
        bookmarks.setImageId(R.drawable.icon_link);
        // Opens ScreenViewBookmarks.
        bookmarks.setScreenClass(ScreenViewBookmarks.class);
        content.addChildren(bookmarks);

		// ostatne
		Expression otherTitle = new Expression();
        otherTitle.setEnglish("Other");
        otherTitle.setSlovak("Ďalšie");
        Expression otherSubTitle = new Expression();
        // The description repeats the subtitle that ScreenOther sets for itself, so the link text
        // and the opened screen read the same.
        otherSubTitle.setEnglish("workspace change, password change, replication settings, author support, about application...");
        otherSubTitle.setSlovak("zmena pracovnej plochy, zmena hesla, nastavenia replikácie, podpora autora, o aplikácii...");
        LinkScreen other = new LinkScreen();
        other.setTitle(otherTitle.getValue());
        other.setDescription(otherSubTitle.getValue());
        other.setImageId(R.drawable.icon_cog);
        // Opens ScreenOther, which holds the workspace, password, replication, support and about
        // links.
        other.setScreenClass(ScreenOther.class);
        content.addChildren(other);
		
		// upozornenie na ochranu sukromia
        content.addChildren(getPrivacyPolicyLink());
	}
}
