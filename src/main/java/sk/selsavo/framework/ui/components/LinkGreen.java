/*
 * A Link whose row background is replaced with the green bubble drawable after the base class
 * builds the view, in both the plain and the positional getView.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.ui.Screen;

public class LinkGreen extends Link {

    @Override
    public android.view.View getView(ViewGroup parent) {
        super.getView(parent);
        // This runs after super.getView, so it overrides whatever background the base layout gave
        // the shared view field.
        view.setBackgroundResource(Screen.getBubbleGreenResourceId());
        return view;
    }

    @Override
    public android.view.View getView(int position, ViewGroup parent) {
        super.getView(position, parent);
        view.setBackgroundResource(Screen.getBubbleGreenResourceId());
        return view;
    }

    @Override
    protected int getLayoutId() {
        // THEME_LIGHT uses component_link and any other theme value uses the dark layout.
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_link : R.layout.component_link_dark;
    }

}
