/*
 * Keeps, for one instance, a per-folder long value under keys of the form instanceId_folderName,
 * such as "X_notes" for instance "X" and folder "notes". Folders named instances, shares,
 * instance, share and users get no entry. The constructor registers every key with 0 and then
 * calls load(). initialiseReplication writes 0 back for every folder and saves.
 */
package sk.selsavo.framework.helpers.settings;

import java.util.Map;

import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.properties.PropertyLong;
import sk.selsavo.framework.helpers.Setting;

public class SettingReplication extends Setting {

	/**
	 * All keys are registered before load() runs, and the same five names are skipped here as in
	 * initialiseReplication.
	 */
	public SettingReplication(String instanceId) {
		for (Map.Entry<String, Folder> entry : Folder.getFolders().entrySet()) {
			Folder folder = entry.getValue();

			if (folder.getName().equals("instances") || //
					folder.getName().equals("shares") || //
					folder.getName().equals("instance") || //
					folder.getName().equals("share") || //
					folder.getName().equals("users")) {
				continue;
			}

			new PropertyLong(this, instanceId + "_" + folder.getName(), 0);
		}

		load();
	}
	
	public void initialiseReplication(String instanceId) {
		for (Map.Entry<String, Folder> entry : Folder.getFolders().entrySet()) {
			Folder folder = entry.getValue();

			if (folder.getName().equals("instances") || //
					folder.getName().equals("shares") || //
					folder.getName().equals("instance") || //
					folder.getName().equals("share") || //
					folder.getName().equals("users")) {
				continue;
			}
			// Every call to updateReplicationSettingForFolder saves by itself, so this loop saves
			// once per folder and then once more below.
			updateReplicationSettingForFolder(instanceId, folder, 0);
		}
		save();
	}

	public void updateReplicationSettingForFolder(String instanceId, Folder folder, long date) {
		// Builds a new PropertyLong under the same key format the constructor uses, then saves
		// immediately.
		new PropertyLong(this, instanceId + "_" + folder.getName(), date);
		save();
	}

	public long getReplicationSettingForFolder(String instanceId, Folder folder) {
		PropertyLong property = (PropertyLong) getProperty(instanceId + "_" + folder.getName());
		// A key that was never registered, such as one for a skipped system folder, reads as 0.
		if (property == null) {
			return 0;
		}
		return property.getValue();
	}

}
