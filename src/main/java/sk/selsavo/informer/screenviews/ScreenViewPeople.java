/*
 * Builds the people screen: localized title and subtitle, a user icon, a list over the people
 * folder with search enabled, and an add-person action. It shares the static
 * FOLDER_CONTACTS_PEOPLE query with ViewCompanyEmployees, so it clears that query's parent filter
 * before creating its view.
 */
package sk.selsavo.informer.screenviews;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenforms.ScreenFormPerson;

public class ScreenViewPeople extends ScreenView {

	@Override
	protected void defineContent() {
		Expression titleExpression = new Expression();
		titleExpression.setEnglish("People");
		titleExpression.setSlovak("Osoby");
		setTitle(titleExpression.getValue());

		Expression subTitleExpression = new Expression();
		subTitleExpression.setEnglish("contacts of person type...");
		subTitleExpression.setSlovak("kontakty osobného charakteru...");
		setSubTitle(subTitleExpression.getValue());
		setPictureId(R.drawable.icon_user);

		// all people are displayed, not only employees of one company
		ApplicationInformer.FOLDER_CONTACTS_PEOPLE.getFolderQuery().setParentId(null);
		// The parent reset above must come before the view is built. ViewCompanyEmployees leaves a
		// company id in the same shared query, and without the reset this screen would list only
		// that company's people.
		view = new View();
		view.setFolder(ApplicationInformer.FOLDER_CONTACTS_PEOPLE);
		view.setFormClass(ScreenFormPerson.class);
		super.defineContent();
		// As on the companies screen, search is enabled only after the base content exists.
		searchField.setVisible(true);

		Expression documentNameExpression = new Expression();
		documentNameExpression.setEnglish("Person");
		documentNameExpression.setSlovak("Osoba");

		Expression documentDescriptionExpression = new Expression();
		documentDescriptionExpression.setEnglish("add new person...");
		documentDescriptionExpression.setSlovak("pridať novú osobu...");

		addNewDocumentAction(documentNameExpression.getValue(), documentDescriptionExpression.getValue());
	}
}
