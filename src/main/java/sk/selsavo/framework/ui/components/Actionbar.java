/*
 * Holds a list of child components and renders them into the actionbar_content layout of the
 * inflated component_actionbar view. A child added after getView is not shown until getView runs
 * again, because addChildren only updates the list.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Component;

/**
 * Component actionbar
 */
public class Actionbar extends Component {

	private ArrayList<Component> children = new ArrayList<>();

	public LinearLayout getContentView() {
		// Valid only after getView has set view.
		return (LinearLayout) view.findViewById(R.id.actionbar_content);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.component_actionbar;
	}

	@Override
	public android.view.View getView(ViewGroup container) {
		super.getView(container);

		// children
		LinearLayout content = getContentView();
		for (Component component : children) {
			component.getView(content);
		}

		// return
		return view;
	}

	public ArrayList<Component> getChildren() {
		return children;
	}

	public void addChildren(Component child) {
		children.add(child);
	}
}
