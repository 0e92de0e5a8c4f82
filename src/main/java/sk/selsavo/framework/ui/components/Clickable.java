package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;

/**
 * Abstract component that is clickable. Allows a definition of action to be executed onClick method.
 * Also has a tag that can be assigned to a view.
 */
public abstract class Clickable extends Component {

	private Object tag;
	private Action action;

	@Override
	public android.view.View getView(ViewGroup container) {
		android.view.View result = super.getView(container);
		if (result == null) {
			return null;
		}

		// view tag
		result.setTag(tag);
		// findViewById returns null when the layout has no description child. The resulting
		// exception is swallowed so such layouts still render.
		try {
			result.findViewById(R.id.description).setTag(tag);
		} catch (Exception e) {
			// do nothing
		}

		// set action when present
		if (action != null) {
			// The listener reads the action field at click time, so a later setAction takes effect
			// without registering again. The description child gets the same listener so taps on
			// it also run the action.
			result.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View view) {
					Clickable.this.action.onExecute(view);
				}
			});

			// check if component has special description object
			try {
				android.view.View description = result.findViewById(R.id.description);
				description.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View view) {
						Clickable.this.action.onExecute(view);
					}
				});
			} catch (Exception e) {
				// do nothing
			}
		}

		// return result
		return result;
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * Updates an already rendered view at once. Otherwise the tag is applied at the next getView.
	 */
	public void setTag(Object tag) {
		this.tag = tag;

		android.view.View result = getView();
		if (result != null) {
			result.setTag(tag);
			try {
				result.findViewById(R.id.description).setTag(tag);
			} catch (Exception e) {
				// nothing needs to be done
			}
		}
	}

	/**
	 * Registers listeners only on a rendered view with a non-null action. Otherwise the stored
	 * action is attached at the next getView.
	 */
	public void setAction(Action action) {
		this.action = action;

		// set also on view
		android.view.View result = getView();
		if (result != null && action != null) {
			result.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View view) {
					Clickable.this.action.onExecute(view);
				}
			});

			// check if component has special description object
			try {
				android.view.View description = result.findViewById(R.id.description);
				description.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View view) {
						Clickable.this.action.onExecute(view);
					}
				});
			} catch (Exception e) {
				// nothing needs to be done
			}
		}
	}
}
