/*
 * Builds the passwords screen: localized title and subtitle, a lock icon, a generic list view over
 * the passwords folder and an add-password action. The view is configured before
 * super.defineContent() runs; unlike the contact screens, it does not turn on the search field.
 */
package sk.selsavo.informer.screenviews;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenforms.ScreenFormPassword;

public class ScreenViewPasswords extends ScreenView {

	@Override
	protected void defineContent() {
		Expression titleExpression = new Expression();
		titleExpression.setEnglish("Passwords");
		titleExpression.setSlovak("Heslá");
		setTitle(titleExpression.getValue());

		Expression subTitleExpression = new Expression();
		subTitleExpression.setEnglish("login data...");
		subTitleExpression.setSlovak("prihlasovacie údaje...");
		setSubTitle(subTitleExpression.getValue());
		setPictureId(R.drawable.icon_lock);

		// The folder decides which records are listed, and ScreenFormPassword is the form bound to
		// this list.
		view = new View();
		view.setFolder(ApplicationInformer.FOLDER_PASSWORDS);
		view.setFormClass(ScreenFormPassword.class);
		super.defineContent();

		Expression documentNameExpression = new Expression();
		documentNameExpression.setEnglish("Password");
		documentNameExpression.setSlovak("Heslo");

		Expression documentDescriptionExpression = new Expression();
		documentDescriptionExpression.setEnglish("add new password...");
		documentDescriptionExpression.setSlovak("pridať nové heslo...");

		// The add action reuses the document name and description built in the two expressions
		// above.
		addNewDocumentAction(documentNameExpression.getValue(), documentDescriptionExpression.getValue());
	}
}
