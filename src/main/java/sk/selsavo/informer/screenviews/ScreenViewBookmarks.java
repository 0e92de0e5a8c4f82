/*
 * Builds the bookmarks screen: a localized title and subtitle, a link icon, a bookmark list view
 * and an action for adding a new bookmark. Each text is an Expression holding an English and a
 * Slovak variant, and its value is read once and passed to the screen. The list view is set up
 * before super.defineContent() runs, and the add action is registered after it.
 */
package sk.selsavo.informer.screenviews;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenforms.ScreenFormBookmark;
import sk.selsavo.informer.views.ViewBookmarks;

public class ScreenViewBookmarks extends ScreenView {

	@Override
	protected void defineContent() {
		Expression titleExpression = new Expression();
		titleExpression.setEnglish("Bookmarks");
		titleExpression.setSlovak("Záložky");
		setTitle(titleExpression.getValue());

		Expression subTitleExpression = new Expression();
		subTitleExpression.setEnglish("web adresses...");
		subTitleExpression.setSlovak("webové adresy...");
		setSubTitle(subTitleExpression.getValue());
		setPictureId(R.drawable.icon_link);

		// ViewBookmarks' constructor already sets this folder and form class, so the next two
		// calls repeat them; removing either side keeps the other.
		view = new ViewBookmarks();
		view.setFolder(ApplicationInformer.FOLDER_BOOKMARKS);
		view.setFormClass(ScreenFormBookmark.class);
		super.defineContent();

		Expression documentNameExpression = new Expression();
		documentNameExpression.setEnglish("Bookmark");
		documentNameExpression.setSlovak("Záložka");

		Expression documentDescriptionExpression = new Expression();
		documentDescriptionExpression.setEnglish("add new bookmark...");
		documentDescriptionExpression.setSlovak("pridať novú záložku...");

		// The add action gets the same English/Slovak name and description pattern as the title,
		// read once when the content is defined.
		addNewDocumentAction(documentNameExpression.getValue(), documentDescriptionExpression.getValue());
	}
}
