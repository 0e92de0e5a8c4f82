/*
 * Lays out child components in a scrolling container from the component_content layout. getView
 * renders the component through its parent class and then renders every child into the inner
 * content layout. addChildrenAndView also renders a new child at once when the content is already
 * on screen.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Component;

/**
 * Component content
 */
public class Content extends HasChildren {

	@Override
	protected int getLayoutId() {
		return R.layout.component_content;
	}

	public LinearLayout getContentView() {
		// Both finders return null until getView has created the view.
		if (view != null) {
			return (LinearLayout) view.findViewById(R.id.content);
		}
		return null;
	}

	public ScrollView getScrollerView() {
		if (view != null) {
			return (ScrollView) view.findViewById(R.id.scroller);
		}
		return null;
	}

	@Override
	public android.view.View getView(ViewGroup container) {
		super.getView(container);

		LinearLayout content = getContentView();

		// children
		for (Component component : getChildren()) {
			component.getView(content);
		}

		// return
		return view;
	}

	public void addChildrenAndView(Component child) {
		addChildren(child);
		// Before the first render only the list is updated; getView later renders the child along
		// with the others.
		if (getView() != null) {
			child.getView(getContentView());
		}
	}
}
