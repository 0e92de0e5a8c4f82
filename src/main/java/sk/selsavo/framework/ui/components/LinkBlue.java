/*
 * A Link whose view, in both getView overloads, gets the blue bubble background from Screen. That
 * background is set after Link.getView has applied backgroundImageId and backgroundColor, so it
 * replaces them.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Screen;

/**
 * Link with blue bubble background.
 */
public class LinkBlue extends Link {

    @Override
    protected int getLayoutId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_link : R.layout.component_link_dark;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        super.getView(parent);
        // Uses view, which super.getView has just set.
        view.setBackgroundResource(Screen.getBubbleBlueResourceId());
        return view;
    }

    @Override
    public android.view.View getView(int position, ViewGroup parent) {
        super.getView(position, parent);
        view.setBackgroundResource(Screen.getBubbleBlueResourceId());
        return view;
    }

}
