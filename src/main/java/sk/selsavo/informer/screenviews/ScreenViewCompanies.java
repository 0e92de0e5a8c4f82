/*
 * Builds the companies screen: localized title and subtitle, a group icon, a generic list view
 * over the company contacts folder, a visible search field and an add-company action. The view is
 * configured before super.defineContent() runs, and the search field is shown afterwards.
 */
package sk.selsavo.informer.screenviews;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenforms.ScreenFormCompany;

public class ScreenViewCompanies extends ScreenView {

	@Override
	protected void defineContent() {
		Expression titleExpression = new Expression();
		titleExpression.setEnglish("Companies");
		titleExpression.setSlovak("Spoločnosti");
		setTitle(titleExpression.getValue());

		Expression subTitleExpression = new Expression();
		subTitleExpression.setEnglish("contacts of firm type...");
		subTitleExpression.setSlovak("kontakty firemného charakteru...");
		setSubTitle(subTitleExpression.getValue());
		setPictureId(R.drawable.icon_group);

		// A plain View is enough here because company rows need no custom display; the folder
		// picks the records and the form class picks the screen that opens them.
		view = new View();
		view.setFolder(ApplicationInformer.FOLDER_CONTACTS_COMPANIES);
		view.setFormClass(ScreenFormCompany.class);
		super.defineContent();
		// Search is switched on only after super.defineContent(); of the four screens, only
		// companies and people show it.
		searchField.setVisible(true);

		Expression documentNameExpression = new Expression();
		documentNameExpression.setEnglish("Company");
		documentNameExpression.setSlovak("Spoločnosť");

		Expression documentDescriptionExpression = new Expression();
		documentDescriptionExpression.setEnglish("add new company...");
		documentDescriptionExpression.setSlovak("pridať novú spoločnosť...");

		// Registers the add-company action with the localized name and description built just
		// above.
		addNewDocumentAction(documentNameExpression.getValue(), documentDescriptionExpression.getValue());
	}
}
