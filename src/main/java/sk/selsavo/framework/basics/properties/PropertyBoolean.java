/*
 * Wraps one boolean that is written as "1" or "0" in text form but kept as a real boolean in
 * SharedPreferences.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyBoolean extends Property
{
	private boolean value;
	
	public PropertyBoolean(Element parent, String name, boolean value)
	{
		super(name);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyBoolean(String name, boolean value)
	{
		super(name);
		setValue(value);
	}

	public PropertyBoolean(String name)
	{
		super(name);
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
	
	@Override
	public String getValueAsText()
	{
		return value ? "1": "0";
	}

	@Override
	public void setValueFromText(String string)
	{
		// Accepts "1" and anything Boolean.valueOf reads as true, such as "true" or "TRUE"; "0"
		// and any other string give false. A null string throws on equals and is caught, leaving
		// the value as it was.
		try{
			if(string.equals("1"))
				value = true;
			else
				value = Boolean.valueOf(string);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// The current value serves as the default when the key is missing.
		setValue(preferences.getBoolean(getName(),getValue()));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putBoolean(getName(),getValue());
	}
}
