/*
 * Pulls one folder's changes from the server into local storage and advances a stored replication
 * mark per instance and folder. processFolder pushes local documents first, then pages through
 * getChangeList replies starting from the stored mark. A document is fetched with pullDocument
 * only when it is missing locally or older than the server copy. Each page resumes from the last
 * listed item's modified_server value.
 */
package sk.selsavo.framework.requester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.helpers.settings.SettingReplication;

public class ReplicatorNew extends Replicator {
	public ReplicatorNew() {
	}

	public ReplicatorNew(Folder folder) {
		super(folder);
	}

	@Override
	public void run() {
		super.run();
	}

	@Override
	protected boolean processFolder(String requestUrl, String originalInstance, Folder folder) {
		boolean result = false;

		String instance;

		// The three singular names sync against Instance.DZIO_INSTANCE and their plural forms
		// against a fixed id. Any other folder uses the caller's instance, which also keys the
		// stored setting.
		if (folder.getName().equals("holiday") || folder.getName().equals("namesday") || folder.getName().equals("redletterday")) {
			instance = Instance.DZIO_INSTANCE;
		} else if (folder.getName().equals("holidays") || folder.getName().equals("namesdays") || folder.getName().equals("redletterdays")) {
			instance = "SERVER-1480620462-548046";
		} else {
			instance = originalInstance;
		}

		SettingReplication settingReplication = ApplicationUniverozum.getSettingReplicator(instance);

		// The query is widened to all states of the chosen instance before pushDocuments, which
		// runs ahead of the pull loop.
		folder.getFolderQuery().setAllStates(true);
		folder.getFolderQuery().setInstanceId(instance);
		folder.pushDocuments(this);

		Requester requester = new Requester();
		Request parameters = new Request();

		parameters.addParameter("dbName", getDbName());
		parameters.addParameter("instance", instance);
		parameters.addParameter("folder", folder.getName());
		parameters.addParameter("userName", userName);
		parameters.addParameter("password", password);

		long lastStart = -1;
		long start = settingReplication.getReplicationSettingForFolder(instance, folder);

		// Keep requesting changes until the server returns nothing newer than the last start
		while (lastStart != start) {
			// Request keeps one value per key, so each page replaces the previous start.
			parameters.addParameter("start", "" + start);
			lastStart = start;

			JSONObject response = requester.request(requestUrl, "getChangeList.php", parameters, 0, false, Requester.DEFAULT_CONTENT);

			if (response != null && response.has("return")) {
				try {
					if (response.getString("return").equals("ok")) {
						JSONArray array = response.getJSONArray("documents");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							String id = jsonObject.getString("id");
							long modified = jsonObject.getLong("modified");
							// After the loop, start holds the last item's mark: a stored 100 and a
							// reply listing 120 and 150 make the next page ask from 150. An empty
							// reply leaves start equal to lastStart and ends paging.
							start = jsonObject.getLong("modified_server");

							Document document = Document.load(id, folder.getDocumentClass(), true);

							if (document == null) {
								// pullDocument gets the server root chosen by VERSION_NEW, not the
								// requestUrl used for the change list.
								document = pullDocument((ApplicationUniverozum.VERSION_NEW ? Requester.REQUEST_PATH_UNIVEROZUM : Requester.REQUEST_PATH), id);

								if (document != null) {
									document.save(false);
									
									// The mark is saved after each document, so a later abort
									// keeps the progress made so far.
									settingReplication.updateReplicationSettingForFolder(instance, folder, start);
								} else {
									// A failed pull aborts the whole folder and leaves the mark at
									// the previous document's value.
									return false;
								}
							} else if (document.modified.getValue() < modified) {
								document = pullDocument((ApplicationUniverozum.VERSION_NEW ? Requester.REQUEST_PATH_UNIVEROZUM : Requester.REQUEST_PATH), id);

								if (document != null) {
									document.save(false);
									
									settingReplication.updateReplicationSettingForFolder(instance, folder, start);
								} else {
									return false;
								}
							} else {
								settingReplication.updateReplicationSettingForFolder(instance, folder, start);
							}
						}
						result = true;
					} else {
						// A non-ok reply restores start, ending the loop without touching the
						// stored mark.
						start = lastStart;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				start = lastStart;
			}
		}

		return result;
	}
}
