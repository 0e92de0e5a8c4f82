package sk.selsavo.framework.basics;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * A named value of an Element that can be written as text and to SharedPreferences.
 */
public abstract class Property {

    private String name;

    public Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract String getValueAsText();

    public abstract void setValueFromText(String string);

    public abstract void setValueFromSharedPreferences(SharedPreferences preferences);

    public abstract void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor);

    /**
     * The piece of Element.getContent() holding this property, for example "zip":"811 01", quoted
     * the same way, so a LIKE filter on the content column finds it.
     */
    public String getStorableText() {
        return JSONObject.quote(name) + ":" + JSONObject.quote(getValueAsText());
    }

}
