/*
 * Wraps one long that is stored as a native long in SharedPreferences, with a text form that also
 * accepts whole numbers written like doubles.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyLong extends Property
{
	private long value;
	
	public PropertyLong(Element parent, String name, long value)
	{
		super(name);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyLong(String name, long value)
	{
		super(name);
		setValue(value);
	}

	public PropertyLong(String name)
	{
		super(name);
	}

	public long getValue()
	{
		return value;
	}

	public void setValue(long value)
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
			// Drops a trailing ".0" so "12.0" parses as 12; text that still fails to parse, such
			// as "12.5", leaves the value unchanged after printing the stack trace.
			string = string.replaceAll("\\.0$", "");
			value = Long.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// A missing key keeps the current value.
		setValue(preferences.getLong(getName(), getValue()));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putLong(getName(), getValue());
	}
}
