/*
 * A titled group of child components that builds each child's view into its own linear layout.
 * When a name is set, getView replaces any earlier heading with a new hidden Title at index 0. It
 * turns the heading on when it finds an editable field, a non-empty or non-text read-only field,
 * or any other visible child. Empty read-only text fields are hidden. recalculation and save walk
 * the same children to pull computed values from properties or push edits into them.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Component;

public class Section extends HasChildren {

    private String name;
    Title title;

    public Section() {
        super();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        LinearLayout layout = (LinearLayout) super.getView(parent);
        if (name != null) {
            // Removing the previous heading keeps repeated getView calls from stacking several
            // titles.
            children.remove(title);
            title = new Title();
            title.setText(name);
            children.add(0, title);
            title.setVisible(false);
        }
        for (Component child: children) {
            child.getView(layout);
            // This is an exact class match, so subclasses of Field fall to the generic visibility
            // branch.
            if (child.getClass().equals(Field.class)) {
                Field field = (Field) child;
                if (field.getForm().isEditable()) {
                    if (name != null) title.setVisible(true);
                } else if (field.getProperty().getClass() == PropertyText.class) {
                    // hide empty fields
                    if (field.getProperty().getValueAsText().equals(""))
                        field.setVisible(false);
                    else if (name != null)
                        title.setVisible(true);
                } else if (name != null)
                    title.setVisible(true);
            } else if (child != title && child.isVisible() && name != null) {
                title.setVisible(true);
            }
        }
        return layout;
    }

    public void addChildrenAndView(Component child) {
        addChildren(child);
        if (getView() != null)
            child.getView((LinearLayout) getView());
    }

    public void recalculation() {
        for (Component child: children) {
            if (child.getClass() == Field.class) {
                Field field = (Field) child;
                if (field.isComputed())
                    field.loadValueFromProperty();
            }
        }
    }

    public void save() {
        for (Component child: children) {
            if (child.getClass() == Field.class) {
                Field field = (Field) child;
                field.storeValueToProperty();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_section;
    }

}
