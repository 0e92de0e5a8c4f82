package sk.selsavo.framework.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

/**
 * An Element kept in the application's SharedPreferences file SETTINGS_NAME, one entry per
 * property name. Subclasses register their properties and then call load().
 */
public class Setting extends Element {

	public static final String SETTINGS_NAME = "settings";

	private static SharedPreferences getPreferences() {
		return ApplicationUniverozum.getApplication().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads every registered property; a missing entry keeps the property's value.
	 */
	public void load() {
		SharedPreferences preferences = getPreferences();
		for (Property property : getProperties().values()) {
			property.setValueFromSharedPreferences(preferences);
		}
	}

	/**
	 * Writes every registered property at once.
	 */
	public void save() {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Property property : getProperties().values()) {
			property.setValueToSharedPreferences(editor);
		}
		editor.commit();
	}

}
