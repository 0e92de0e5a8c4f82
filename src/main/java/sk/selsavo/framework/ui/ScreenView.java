package sk.selsavo.framework.ui;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.SearchField;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.framework.ui.screenviews.ScreenViewInstances;

public class ScreenView extends Screen {

	// components
	public SearchField searchField;
	protected View view;

	// temporary help variables
	public String lastDocumentId;
	public PropertyText searchValue;

	public ScreenView() {
		super();
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * searchValue is created only once and then reused, so search text survives later rebuilds of
	 * the content. The search field starts hidden, and the view gets a back reference to this
	 * screen.
	 */
	@Override
	protected void defineContent() {
		super.defineContent();

		// header
		view.setPictureId(getPictureId());

		// search value
		if (searchValue == null) {
			searchValue = new PropertyText("searchValue", "");
		}

		// set search field
		searchField = new SearchField(view, searchValue);
		searchField.setVisible(false);
		toolbar.addChildren(searchField);

		// definition
		content.addChildren(view);

		// save screen, and its search kept over rebuilds narrows its view again
		view.screenView = this;
		view.searchValue = searchValue;
	}

	/**
	 * The link is always shown on ScreenViewInstances (exact class, not subclasses) and when there
	 * is no instance. It is hidden for readers and for users without access. Other users keep the
	 * Link's default visibility.
	 */
	public void addNewDocumentAction(String text, String description) {
		// action
		Link linkNew = new Link();
		linkNew.setImageId(R.drawable.icon_new);
		linkNew.setTitle(text);
		linkNew.setDescription(description);
		addAction(linkNew);

		// instance
		Instance instance = Instance.getCurrentInstance();
		if (getClass() == ScreenViewInstances.class) {
			linkNew.setVisible(true);
		}
		// if there is no instance, we are fine
		else if (instance == null) {
			linkNew.setVisible(true);
		}
		// two types of instances
		else {
			// reader of instance can't add any documents
			if (instance.isReader(ApplicationUniverozum.getCurrentUserName())) {
				linkNew.setVisible(false);
			}
			// user without access to the instance can't add any documents
			else if (instance.hasNoAccess(ApplicationUniverozum.getCurrentUserName())) {
				linkNew.setVisible(false);
			}
		}

		// action
		linkNew.setAction(new Action() {
			@Override
			public void onExecute(android.view.View view) {
				try {
					// getFormClass must name a ScreenForm subclass with an accessible no-argument
					// constructor. Any failure is printed and no screen opens. New documents open
					// editable.
					ScreenForm screenForm = (ScreenForm) ScreenView.this.view.getFormClass().newInstance();
					screenForm.form.setEditable(true);
					screenForm.showAndRemember();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public View getView() {
		return view;
	}
}
