package sk.selsavo.framework.helpers.settings;

import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.helpers.Setting;

/**
 * Replication settings common to all workspaces.
 */
public class SettingReplicationGlobal extends Setting {

	/**
	 * Seconds between replications, 0 turns replication off.
	 */
	public PropertyInt replicationFrequency = new PropertyInt(this, "replicationFrequency", 0);
	/**
	 * When set, the next replication pulls every folder again from the start.
	 */
	public PropertyBoolean initialiseReplication = new PropertyBoolean(this, "initialiseReplication", false);

	public SettingReplicationGlobal() {
		load();
	}

}
