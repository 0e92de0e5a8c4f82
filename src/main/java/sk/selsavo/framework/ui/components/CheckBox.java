/*
 * Shows a boolean property as a Link whose background marks its state, with the green bubble
 * meaning true. getView renders the link into the container and returns null, so the caller gets
 * no view back. When the checkbox is editable, each click toggles the property, swaps the
 * background and then calls onChange, which subclasses override.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;

public class CheckBox extends Component {

	// components
	public Link link;

	// tmp
	public int id;
	public String title;
	public String description;
	public int imageId;

	// helper
	private PropertyBoolean value;
	private boolean editable;

	public CheckBox(PropertyBoolean value, boolean editable) {
		this.value = value;
		this.editable = editable;
	}

	public void onChange() {
		// nothing other than overriding me
	}

	@Override
	public android.view.View getView(ViewGroup container) {
		// link
		Link link = new Link();
		link.setTitle(title);
		link.setDescription(description);
		link.setImageId(imageId);
		link.getView(container);

		// checked value
		if (value != null && value.getValue()) {
			link.setBackgroundImageId(Screen.getBubbleGreenResourceId());
		}

		// action
		if (editable) {
			link.setAction(new Action() {
				@Override
				public void onExecute(android.view.View view) {
					// A missing property is created on the first click and is then held only by
					// this checkbox.
					if (CheckBox.this.value == null) CheckBox.this.value = new PropertyBoolean("value");
					// off
					if (CheckBox.this.value.getValue()) {
						link.setBackgroundImageId(Screen.getBubbleResourceId());
						CheckBox.this.value.setValue(false);
						CheckBox.this.onChange();
					}
					// on
					else {
						link.setBackgroundImageId(Screen.getBubbleGreenResourceId());
						CheckBox.this.value.setValue(true);
						// onChange runs after the new value is stored, so overrides read the
						// updated value.
						CheckBox.this.onChange();
					}
				}
			});
		}

		// invisible component
		return null;
	}

	@Override
	protected int getLayoutId() {
		return -1;
	}
}
