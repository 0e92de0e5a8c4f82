/*
 * A people list limited to one company: the constructor writes the given parent id into the shared
 * people folder query and then binds that folder, the person form and a user icon.
 */
package sk.selsavo.informer.views;

import sk.selsavo.framework.ui.components.View;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.screenforms.ScreenFormPerson;

public class ViewCompanyEmployees extends View {

	public ViewCompanyEmployees(String parentId) {
		// displaying employees of specified company
		ApplicationInformer.FOLDER_CONTACTS_PEOPLE.getFolderQuery().setParentId(parentId);
		// The filter stays on the shared static query after this view is built, until
		// ScreenViewPeople sets it back to null.
		setFolder(ApplicationInformer.FOLDER_CONTACTS_PEOPLE);
		setFormClass(ScreenFormPerson.class);
		setPictureId(R.drawable.icon_user);
	}
}
