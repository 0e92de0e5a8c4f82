package sk.selsavo.framework.helpers.settings;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.Setting;

/**
 * The signed-in user and the selected workspace.
 */
public class SettingApplication extends Setting {

	public PropertyText userName = new PropertyText(this, "userName", "");
	/**
	 * SHA-1 hex of the user's password.
	 */
	public PropertyText password = new PropertyText(this, "password", "");
	/**
	 * Id of the selected workspace, "" when none.
	 */
	public PropertyText selectedInstanceId = new PropertyText(this, "selectedInstanceId", "");

	public SettingApplication() {
		load();
	}

}
