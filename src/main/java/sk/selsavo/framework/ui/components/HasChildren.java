package sk.selsavo.framework.ui.components;

import java.util.ArrayList;

import sk.selsavo.framework.ui.Component;

/**
 * Component holding child components. It draws none of them itself: each subclass draws its
 * children into its own view.
 */
public abstract class HasChildren extends Component {

    /**
     * Child components in the order they are drawn.
     */
    protected ArrayList<Component> children = new ArrayList<Component>();

    public ArrayList<Component> getChildren() {
        return children;
    }

    public void addChildren(Component child) {
        children.add(child);
    }
}
