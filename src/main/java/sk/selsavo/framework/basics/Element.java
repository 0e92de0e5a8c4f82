package sk.selsavo.framework.basics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps named properties and turns them into one JSON text (the content column) and back.
 */
public class Element {

    /**
     * Registered properties by name, in the order they were registered.
     */
    private LinkedHashMap<String, Property> properties = new LinkedHashMap<>();
    /**
     * Texts read from content for names nobody registered yet; a property registered later under
     * such a name takes its text, and until then the text is written back by getContent.
     */
    private LinkedHashMap<String, String> unclaimedTexts = new LinkedHashMap<>();

    /**
     * Registers the property, replacing one of the same name.
     */
    public void setProperty(Property property) {
        properties.put(property.getName(), property);
        String text = unclaimedTexts.remove(property.getName());
        if (text != null) property.setValueFromText(text);
    }

    /**
     * Null when no property of that name is registered.
     */
    public Property getProperty(String name) {
        return properties.get(name);
    }

    public LinkedHashMap<String, Property> getProperties() {
        return properties;
    }

    /**
     * All properties as a JSON object of name to text, for example {"street":"Main 1","zip":"811 01"}.
     * Properties whose text is null are left out.
     */
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            for (String name : unclaimedTexts.keySet())
                json.put(name, unclaimedTexts.get(name));
            for (Property property : properties.values())
                json.put(property.getName(), property.getValueAsText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Sets each registered property from the text; the other names are kept aside. Null, empty or
     * invalid text changes nothing.
     */
    public void setContent(String content) {
        if (content == null || content.equals("")) return;
        try {
            JSONObject json = new JSONObject(content);
            unclaimedTexts.clear();
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                Property property = properties.get(name);
                if (property != null)
                    property.setValueFromText(json.optString(name));
                else
                    unclaimedTexts.put(name, json.optString(name));
            }
        } catch (JSONException e) {
            // not JSON: the properties keep their values
            e.printStackTrace();
        }
    }

}
