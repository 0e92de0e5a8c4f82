/*
 * Holds a list of child properties of one element type and stores the whole list as one string,
 * joining each child's text with ARRAY_DIVIDER and writing that string under the property's name
 * in SharedPreferences. setValueFromText rebuilds the list by splitting that string and creating
 * one child per piece, using the type held in propertyClass, so propertyClass must be set before
 * loading. A divider inside a child's text is written as "&#9829;" and turned back only for text
 * children.
 */
package sk.selsavo.framework.basics.properties;

import android.content.SharedPreferences;

import java.util.ArrayList;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyArray extends Property
{
	public static final String ARRAY_DIVIDER = "♥";
	/**
	 * Decides which child type setValueFromText builds; any class other than the five handled
	 * there yields an empty list.
	 */
	private Class<?> propertyClass;
	private ArrayList<Property> value;
	
	public PropertyArray(Element parent, Class<?> propertyClass, String name, ArrayList<Property> value)
	{
		super(name);
		setPropertyClass(propertyClass);
		setValue(value);
		if(parent != null) parent.setProperty(this);
	}

	public PropertyArray(Class<?> propertyClass, String name, ArrayList<Property> value)
	{
		super(name);
		setPropertyClass(propertyClass);
		setValue(value);
	}

	public PropertyArray(Class<?> propertyClass, String name)
	{
		super(name);
		setPropertyClass(propertyClass);
	}
	
	public Class<?> getPropertyClass() {
		return propertyClass;
	}

	public void setPropertyClass(Class<?> propertyClass) {
		this.propertyClass = propertyClass;
	}
	
	public ArrayList<Property> getValue() {
		return value;
	}

	public void setValue(ArrayList<Property> value) {
		this.value = value;
	}

	/**
	 * Creates the list on first use, so adding works even after the constructor that takes no
	 * list.
	 */
	public void addChildren(Property property)
	{
		if(value == null)
			value = new ArrayList<Property>();
		value.add(property);
	}
	/**
	 * Behaves exactly like addChildren.
	 */
	public void addValue(Property property)
	{
		if(value == null)
			value = new ArrayList<Property>();
		value.add(property);
	}
	
	@Override
	public String getValueAsText()
	{
		String valueAsText = "";
		int index = 0;
		if(value != null)
		for(Property property : value)
		{
			// The divider goes before every item but the first, so ints 3 and 7 give "3♥7"; a
			// child with null text still adds its divider and leaves an empty slot.
			if(index++ > 0)
				valueAsText = valueAsText + ARRAY_DIVIDER;
			if(property.getValueAsText() != null)
				valueAsText = valueAsText + property.getValueAsText().replace(ARRAY_DIVIDER, "&#9829;");
		}
		return valueAsText;
	}

	@Override
	public void setValueFromText(String string)
	{
		value = new ArrayList<Property>();
		// An empty string yields an empty list rather than one empty item, and the limit -1 keeps
		// trailing empty pieces, so "1♥" gives two items.
		for(String valueText: string.equals("") ? new String[0] : string.split(ARRAY_DIVIDER, -1))
		{
			if(propertyClass == PropertyBoolean.class)
			{
				PropertyBoolean property = new PropertyBoolean("value");
				property.setValueFromText(valueText);
				addChildren(property);
			}
			else if(propertyClass == PropertyInt.class)
			{
				PropertyInt property = new PropertyInt("value");
				property.setValueFromText(valueText);
				addChildren(property);
			}
			else if(propertyClass == PropertyDouble.class)
			{
				PropertyDouble property = new PropertyDouble("value");
				property.setValueFromText(valueText);
				addChildren(property);
			}
			else if(propertyClass == PropertyLong.class)
			{
				PropertyLong property = new PropertyLong("value");
				property.setValueFromText(valueText);
				addChildren(property);
			}
			else if(propertyClass == PropertyText.class)
			{
				PropertyText property = new PropertyText("value");
				// Only text children get the escaped divider restored.
				property.setValueFromText(valueText.replace("&#9829;", ARRAY_DIVIDER));
				addChildren(property);
			}
		}
	}

	@Override
	public void setValueFromSharedPreferences(SharedPreferences preferences)
	{
		// A missing key reads as "" and so loads an empty list, replacing whatever list was held.
		setValueFromText(preferences.getString(getName(),""));
	}

	@Override
	public void setValueToSharedPreferences(SharedPreferences.Editor sharedPreferencesEditor)
	{
		sharedPreferencesEditor.putString(getName(), getValueAsText());
	}
}
