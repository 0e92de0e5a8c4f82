/*
 * A clickable label whose text and optional color resource are kept in fields and pushed to the
 * label view whenever it exists. getView applies both after the layout is built, and the setters
 * also update an already-built view, so they work before or after getView.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;

public class Text extends Clickable {

    private String text;
    private int textColorId;

    public Text() {
        super();
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        android.view.View view = super.getView(parent);
        if (view == null)
            return null;
        ((TextView) view.findViewById(R.id.label)).setText(text);
        // Zero means no color was set, which leaves the layout's own text color.
        if (textColorId != 0)
            ((TextView) view.findViewById(R.id.label)).setTextColor(ContextCompat.getColor(ActivityUniverozum.getActivity(), textColorId));

        return view;
    }

    public void setText(String text) {
        this.text = text;
        android.view.View view = getView();
        if (view != null) {
            // A null text hides the view with id text instead of clearing the label.
            if (text != null)
                ((TextView) view.findViewById(R.id.label)).setText(text);
            else
                view.findViewById(R.id.text).setVisibility(android.view.View.GONE);
        }
    }

    public String getText() {
        return this.text;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
        android.view.View view = getView();
        // The color reaches a live view only when text is set; otherwise it waits for the next
        // getView.
        if (view != null && text != null)
            ((TextView) view.findViewById(R.id.label)).setTextColor(ContextCompat.getColor(ActivityUniverozum.getActivity(), textColorId));
    }

    public int getTextColorId() {
        return this.textColorId;
    }

    @Override
    protected int getLayoutId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_text : R.layout.component_text_dark;
    }

}
