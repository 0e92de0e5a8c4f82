/*
 * Shows one Form inside a screen and builds its document actions from the form's state.
 * defineContent puts the form into the screen content, reloads it and then calls
 * setDocumentActions. setDocumentActions offers save actions for an editable form, an edit action
 * for a read-only one, and a delete action for documents that already exist. Edit and delete are
 * hidden when there is no current instance or the current user is a reader of it.
 * afterDefineContent adds a hint text chosen by linkSave and the form's editable flag.
 */
package sk.selsavo.framework.ui;

import android.view.View;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.framework.ui.dialogs.DialogConfirmDelete;

public class ScreenForm extends Screen {

	// components
	protected Form form;
	// actions
	public Link linkSave, linkEdit, linkDelete, linkSaveAndRead, linkSaveAndClose;

	public ScreenForm(Form form) {
		super();

		// The form is kept for defineContent to attach, so it must be non-null before the screen
		// defines its content.
		this.form = form;
	}

	@Override
	protected void defineContent() {
		super.defineContent();

		// define form
		form.getChildren().clear();
		// The form's children are cleared before it is added and reloaded, so components it held
		// earlier are not carried into the reloaded form.
		content.addChildren(form);
		form.reload();

		// set actions
		setDocumentActions();
	}

	@Override
	public void afterDefineContent() {
		super.afterDefineContent();

		// show help
		if (linkSave != null && linkSave.isVisible()) {
			// linkSave is created only for an editable form, and the field is not reset between
			// definitions. The read-mode hint below can only appear when a linkSave from an
			// earlier definition of this screen is still set and visible.
			if (getForm().isEditable()) {
				Expression expression = new Expression();
				expression.setEnglish("You can save document by clicking on screen title...");
				expression.setSlovak("Dokument uložíš kliknutím na lištu obrazovky...");

				Text info = new Text();
				info.setText(expression.getValue());

				content.addChildren(info);
			} else {
				Expression expression = new Expression();
				expression.setEnglish("You can edit document by clicking on screen title...");
				expression.setSlovak("Dokument upravíš kliknutím na lištu obrazovky...");

				Text info = new Text();
				info.setText(expression.getValue());

				content.addChildren(info);
			}
		}
	}

	public Form getForm() {
		return form;
	}

	public void setDocumentActions() {
		// new document
		if (form.isNewDocument()) {
			// A new document is forced into edit mode before the editable check below, so it
			// always gets the save actions and never the edit action.
			form.setEditable(true);
		}

		// instance
		Instance instance = Instance.getCurrentInstance();

		// form is open for editation
		if (form.isEditable()) {
			// save
			Expression titleText = new Expression();
			titleText.setEnglish("Save");
			titleText.setSlovak("Uložiť");

			Expression descriptionText = new Expression();
			descriptionText.setEnglish("save form...");
			descriptionText.setSlovak("uložiť formulár...");

			// Plain save leaves the form editable, so the save links stay in place after saving.
			linkSave = new Link();
			linkSave.setTitle(titleText.getValue());
			linkSave.setDescription(descriptionText.getValue());
			linkSave.setImageId(R.drawable.icon_save);
			linkSave.setAction(new Action() {
				@Override
				public void onExecute(View view) {
					// hide dialogs and save document
					Dialog.hide();
					form.save();
				}
			});
			addAction(linkSave);

			// save and switch
			titleText = new Expression();
			titleText.setEnglish("Save and switch");
			titleText.setSlovak("Uložiť a prepnúť");

			descriptionText = new Expression();
			descriptionText.setEnglish("save and switch form to read mode...");
			descriptionText.setSlovak("uložiť a prepnúť formulár do čítacieho režimu...");

			linkSaveAndRead = new Link();
			linkSaveAndRead.setTitle(titleText.getValue());
			linkSaveAndRead.setDescription(descriptionText.getValue());
			linkSaveAndRead.setImageId(R.drawable.icon_save);
			linkSaveAndRead.setAction(new Action() {
				@Override
				public void onExecute(View view) {
					// hide dialogs and save document
					Dialog.hide();
					form.save();
					// The flag is changed first and the current screen is shown again afterwards,
					// so the read-only state is in place when the screen is shown.
					form.setEditable(false);
					Screen.getCurrentScreen().showAndRemember();
				}
			});
			addAction(linkSaveAndRead);

			// save and close
			titleText = new Expression();
			titleText.setEnglish("Save and close");
			titleText.setSlovak("Uložiť a zatvoriť");

			descriptionText = new Expression();
			descriptionText.setEnglish("save and close form...");
			descriptionText.setSlovak("uložiť a zatvoriť formulár...");

			linkSaveAndClose = new Link();
			linkSaveAndClose.setTitle(titleText.getValue());
			linkSaveAndClose.setDescription(descriptionText.getValue());
			linkSaveAndClose.setImageId(R.drawable.icon_save);
			linkSaveAndClose.setAction(new Action() {
				@Override
				public void onExecute(View view) {
					// hide dialogs and go back
					Dialog.hide();
					form.save();
					// Unlike the other save actions, this one leaves the screen instead of staying
					// on the form.
					Screen.goBack(false);
				}
			});
			addAction(linkSaveAndClose);
		}
		// form is closed
		else {
			// edit
			Expression titleText = new Expression();
			titleText.setEnglish("Edit");
			titleText.setSlovak("Upraviť");

			Expression descriptionText = new Expression();
			descriptionText.setEnglish("edit form...");
			descriptionText.setSlovak("editovať formulár...");

			linkEdit = new Link();
			linkEdit.setTitle(titleText.getValue());
			linkEdit.setDescription(descriptionText.getValue());
			linkEdit.setImageId(R.drawable.icon_pencil);
			linkEdit.setAction(new Action() {
				@Override
				public void onExecute(View view) {
					// hide dialogs, set form editable and create new view
					Dialog.hide();
					form.setEditable(true);
					Screen.getCurrentScreen().showAndRemember();
				}
			});
			addAction(linkEdit);

			// without an instance or as a reader of the instance, editing is hidden
			if (instance == null || Instance.getCurrentInstance().isReader(ApplicationUniverozum.getCurrentUserName())) {
				linkEdit.setVisible(false);
			}
		}

		// existing document can be deleted
		if (!form.isNewDocument()) {
			// Example: a stored document opened read-only by a reader gets Edit and Delete links
			// created and added, but both hidden. A new document gets no Delete link at all.
			Expression titleText = new Expression();
			titleText.setEnglish("Delete");
			titleText.setSlovak("Odstrániť");

			Expression descriptionText = new Expression();
			descriptionText.setEnglish("delete document...");
			descriptionText.setSlovak("odstrániť dokument...");

			linkDelete = new Link();
			linkDelete.setTitle(titleText.getValue());
			linkDelete.setDescription(descriptionText.getValue());
			linkDelete.setImageId(R.drawable.icon_delete);
			linkDelete.setAction(new Action() {
				@Override
				public void onExecute(View view) {
					// hide dialogs and ask for confirmation
					Dialog.hide();
					// This action only opens the confirmation dialog; the deletion is left to
					// DialogConfirmDelete.
					new DialogConfirmDelete().show();
				}
			});
			addAction(linkDelete);

			// without an instance or as a reader of the instance, deleting is hidden
			if (instance == null || Instance.getCurrentInstance().isReader(ApplicationUniverozum.getCurrentUserName())) {
				linkDelete.setVisible(false);
			}
		}
	}
}
