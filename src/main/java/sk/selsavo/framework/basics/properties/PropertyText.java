/*
 * Wraps one string whose text form is the string itself, so getValueAsText returns null while no
 * value has been set.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyText extends Property
{
	private String value;
	
	public PropertyText(Element parent, String name, String value)
	{
		super(name);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyText(String name, String value)
	{
		super(name);
		setValue(value);
	}

	public PropertyText(String name)
	{
		super(name);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String getValueAsText()
	{
		return value;
	}

	@Override
	public void setValueFromText(String string)
	{
		value = string;
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// The current value is the default for a missing key.
		setValue(preferences.getString(getName(), getValue()));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putString(getName(),getValue());
	}
}
