package sk.selsavo.framework.ui.components;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Property;
import sk.selsavo.framework.ui.Component;

/**
 * Labelled value of one property. In an editable form the value is an input stored back into the
 * property as it is typed; in a read-only form it is plain text.
 */
public class Field extends Component {

    private Form form;
    private Property property;
    private String label;
    private String hint;
    /**
     * 0 plain text, 1 e-mail, 2 phone number, 4 web address.
     */
    private int type;
    /**
     * The input while drawn in an editable form, else null.
     */
    private EditText input;

    public Field(Form form, Property property, String label, String hint) {
        super();
        this.form = form;
        this.property = property;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        android.view.View view = super.getView(parent);
        if (view == null)
            return null;
        // label
        TextView labelView = (TextView) view.findViewById(R.id.label);
        if (label != null)
            labelView.setText(label);
        else
            labelView.setVisibility(android.view.View.GONE);
        // value
        if (form.isEditable()) {
            view.findViewById(R.id.text).setVisibility(android.view.View.GONE);
            input = (EditText) view.findViewById(R.id.value);
            input.setHint(hint);
            input.setInputType(getInputType());
            // Filled before the watcher is added, so filling does not store anything.
            loadValueFromProperty();
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    storeValueToProperty();
                }
            });
        } else {
            input = null;
            view.findViewById(R.id.value).setVisibility(android.view.View.GONE);
            loadValueFromProperty();
        }
        return view;
    }

    private int getInputType() {
        switch (type) {
            case 1:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case 2:
                return InputType.TYPE_CLASS_PHONE;
            case 4:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            default:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
    }

    /**
     * Sets the kind of value before the field is drawn: 1 e-mail, 2 phone number, 4 web address,
     * 0 plain text.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Form getForm() {
        return form;
    }

    public Property getProperty() {
        return property;
    }

    /**
     * No field here computes its value from others.
     */
    public boolean isComputed() {
        return false;
    }

    /**
     * Shows the property's text in the drawn field.
     */
    public void loadValueFromProperty() {
        if (getView() == null)
            return;
        if (input != null)
            input.setText(property.getValueAsText());
        else
            ((TextView) getView().findViewById(R.id.text)).setText(property.getValueAsText());
    }

    /**
     * Stores the typed text into the property. A field drawn read-only has nothing to store.
     */
    public void storeValueToProperty() {
        if (input != null)
            property.setValueFromText(input.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.component_field : R.layout.component_field_dark;
    }
}
