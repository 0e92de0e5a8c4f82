/*
 * A single-choice list over a PropertyInt, drawn as one Link per option. getView creates the links
 * into the parent and marks the current choice. When editable, each link gets a tap action that
 * stores the tapped option's id, calls onChange and moves the green highlight. When read-only,
 * only the selected option stays visible. Options must be added before getView, and each getView
 * builds a fresh set of links.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import java.util.ArrayList;

import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;

public class Selector extends Component {

    private PropertyInt value;
    private boolean editable;

    /**
     * link is filled in by getView and later used to match a tap to its option.
     */
    private class SelectorOption {
        public int id;
        public String title;
        public String description;
        public int imageId;
        public Link link;
    }

    private ArrayList<SelectorOption> options = new ArrayList<>();

    public Selector(PropertyInt value, boolean editable) {
        this.value = value;
        this.editable = editable;
    }

    public void addOption(int id, String title, String description, int imageId) {
        SelectorOption option = new SelectorOption();
        option.id = id;
        option.title = title;
        option.description = description;
        option.imageId = imageId;
        options.add(option);
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        for (final SelectorOption option: options) {
            Link link = new Link();
            link.setTitle(option.title);
            link.setDescription(option.description);
            link.setImageId(option.imageId);
            option.link = link;
            // The built view is stored as the link's tag, so the shared action can find which
            // option's view was tapped by identity.
            link.setTag(link.getView(parent));
            if (option.id == value.getValue()) {
                if (editable)
                    link.setBackgroundImageId(Screen.getBubbleGreenResourceId());
            } else if (!editable) {
                link.setVisible(false);
            }
            if (editable) {
                link.setAction(new Action() {
                    @Override
                    public void onExecute(android.view.View view) {
                        for (SelectorOption option: options) {
                            if (option.link.getTag() == view) {
                                value.setValue(option.id);
                                // onChange runs after the property holds the new id; subclasses
                                // override the empty default to react.
                                onChange();
                                option.link.setBackgroundImageId(Screen.getBubbleGreenResourceId());
                            } else {
                                option.link.setBackgroundImageId(Screen.getBubbleResourceId());
                            }
                        }
                    }
                });

            }
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    public void onChange() {
    }

}
