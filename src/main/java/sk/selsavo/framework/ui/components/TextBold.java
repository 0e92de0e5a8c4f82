/*
 * A Text that switches its label to the bold typeface each time its view is built.
 */
package sk.selsavo.framework.ui.components;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.selsavo.framework.R;

public class TextBold extends Text {

    public TextBold() {
        super();
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        // Bold is set after super builds the view, overriding the layout's typeface.
        android.view.View view = super.getView(parent);
        ((TextView) view.findViewById(R.id.label)).setTypeface(null, Typeface.BOLD);
        return view;
    }
}
