/*
 * A bar component that keeps its own list of children and, when built, inflates each of them into
 * the toolbarContent layout inside its view.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Component;

public class Toolbar extends Component {

    private ArrayList<Component> children = new ArrayList<Component>();

    /**
     * This is valid only after getView has set view.
     */
    public LinearLayout getContentView() {
        return (LinearLayout) view.findViewById(R.id.toolbarContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_toolbar;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        super.getView(parent);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.toolbarContent);
        // Children added after getView are not shown until getView runs again.
        for (Component child: children)
            child.getView(content);
        return view;
    }

    public ArrayList<Component> getChildren() { return children; }

    public void addChildren(Component child) { children.add(child); }
}
