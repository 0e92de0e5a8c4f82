/*
 * Extends Clickable with an optional background resource applied to its rendered view, which comes
 * from the component_bubble layout.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.selsavo.framework.R;

public class Bubble extends Clickable {

	/**
	 * -1 means no custom background; both getView overloads and the setter then leave the
	 * background unchanged.
	 */
	private int backgroundImageId = -1;

	@Override
	public android.view.View getView(ViewGroup container) {
		android.view.View result = super.getView(container);
		if (backgroundImageId != -1) {
			result.setBackgroundResource(backgroundImageId);
		}
		return result;
	}

	@Override
	public android.view.View getView(int position, ViewGroup container) {
		android.view.View result = super.getView(position, container);
		if (backgroundImageId != -1) {
			result.setBackgroundResource(backgroundImageId);
		}
		return result;
	}

	public void setBackgroundImageId(int backgroundImageId) {
		this.backgroundImageId = backgroundImageId;

		// view is rendered
		android.view.View result = getView();
		// If the view is already rendered, the background changes at once; otherwise getView
		// applies it later. Setting -1 keeps the current background.
		if (result != null && backgroundImageId != -1) {
			result.setBackgroundResource(backgroundImageId);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.component_bubble;
	}

	public LinearLayout getContentView() {
		return (LinearLayout) view.findViewById(R.id.information);
	}
}
