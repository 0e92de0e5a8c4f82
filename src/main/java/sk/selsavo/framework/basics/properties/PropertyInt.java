/*
 * Wraps one int that is stored as a native int in SharedPreferences, with a text form that also
 * accepts whole numbers written like doubles.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyInt extends Property
{
	private int value;
	
	public PropertyInt(Element parent, String name, int value)
	{
		super(name);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyInt(String name, int value)
	{
		super(name);
		setValue(value);
	}

	public PropertyInt(String name)
	{
		super(name);
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	public String getValueAsText()
	{
		return String.valueOf(value);
	}

	@Override
	public void setValueFromText(String string)
	{
		try {
			// Drops a trailing ".0" so text such as "5.0" parses as 5; "5.5" still fails, leaving
			// the value unchanged after printing the stack trace.
			string = string.replaceAll("\\.0$", "");
			value = Integer.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// A missing key keeps the current value.
		setValue(preferences.getInt(getName(), getValue()));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putInt(getName(), getValue());
	}
}
