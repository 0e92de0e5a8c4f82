/*
 * Wraps one double and stores it in SharedPreferences as its text form rather than as a number,
 * reading it back through setValueFromText.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyDouble extends Property
{
	private double value;
	
	public PropertyDouble(Element parent, String name, double value)
	{
		super(name);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyDouble(String name, double value)
	{
		super(name);
		setValue(value);
	}

	public PropertyDouble(String name)
	{
		super(name);
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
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
			// Text that does not parse leaves the previous value in place and only prints the
			// stack trace.
			value = Double.valueOf(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// For a missing key the current value is passed as text, which parses back to the same
		// double, so loading then changes nothing.
		setValueFromText(preferences.getString(getName(), getValueAsText()));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putString(getName(), getValueAsText());
	}
}
