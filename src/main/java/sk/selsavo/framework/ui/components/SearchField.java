/*
 * An editable text box bound to a PropertyText, with a search button that starts a new search in
 * the owning View. Every edit is copied into the property right away. A button tap makes that
 * property the view's search value and calls newSearch, which rebuilds the list using the
 * property's text as a title filter.
 */
package sk.selsavo.framework.ui.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Component;

public class SearchField extends Component {

    private PropertyText property;
    private View parentView;

    public PropertyText getProperty() {
        return this.property;
    }

    public SearchField(View parentView, PropertyText property) {
        this.parentView = parentView;
        this.property = property;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        android.view.View view = super.getView(parent);
        EditText editText = (EditText) view.findViewById(R.id.value);
        // The box is seeded from the property before the watcher is attached, so this initial text
        // is not written back.
        editText.setText(property.getValueAsText());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                storeValueToProperty();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.search_button);
        textView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Pointing the view at this field's property means the filter reads the current
                // text on each search.
                parentView.searchValue = property;
                parentView.newSearch();
            }
        });

        return view;
    }

    /**
     * This requires the view to exist, unlike loadValueFromProperty, which returns quietly when
     * there is none.
     */
    public void storeValueToProperty() {
        property.setValue(((EditText) getView().findViewById(R.id.value)).getText().toString());
    }

    public void loadValueFromProperty() {
        if (getView() == null)
            return;
        EditText editText = (EditText) getView().findViewById(R.id.value);
        if (editText != null && property != null)
            editText.setText(property.getValueAsText());
    }

    @Override
    protected int getLayoutId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? sk.selsavo.framework.R.layout.component_search_field : sk.selsavo.framework.R.layout.component_search_field_dark;
    }
}
