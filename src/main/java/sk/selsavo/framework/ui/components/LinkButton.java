package sk.selsavo.framework.ui.components;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;

/**
 * Link drawn as a small icon button, as wide as its picture.
 */
public class LinkButton extends Link {

    @Override
    protected int getLayoutId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_link_button : R.layout.component_link_button_dark;
    }
}
