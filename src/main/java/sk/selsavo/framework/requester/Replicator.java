/*
 * Runs on a background thread to sync local documents with a remote HTTP service, using the user
 * name and password from the application settings. run either syncs the single folder in
 * folderForReplication or runs a full pass. A full pass first runs processInstances to sync the
 * instance documents and each instance's shares, then runs processFolders. Each folder sync
 * requests the remote id-to-modified list, pushes local documents that are missing remotely or
 * newer, and pulls and saves remote ones that are missing locally or newer. A static running flag
 * is shared by all replicators, and every finish sends ACTION_REPLICATOR_FINISHED and cancels
 * notification 1.
 */
package sk.selsavo.framework.requester;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.helpers.settings.SettingReplication;
import sk.selsavo.framework.helpers.settings.SettingReplicationGlobal;

abstract class Replicator extends Thread {

	/**
	 * Static, so it reflects any replicator thread. run sets it true on entry and false on each of
	 * its two return paths.
	 */
	protected static boolean running;
	protected String userName;
	protected String password;
	/**
	 * Sent as the dbName parameter of every request. Any value other than "univerozum" also
	 * switches run to the alternate base path.
	 */
	protected String dbName = "univerozum";
	/**
	 * When set, run syncs only this folder; when null, run does a full instances-then-folders
	 * pass.
	 */
	public Folder folderForReplication;

	public Replicator() {
		super();
	}
	
	public Replicator(Folder folder) {
		super();
		folderForReplication = folder;
	}
	
	public void setFolderForReplication(Folder folder){
		folderForReplication = folder;
	}
	
	
	@Override
	public void run() {
		setRunning(true);

		SettingApplication settingApplication = ApplicationUniverozum.getSettingApplication();
		userName = settingApplication.userName.getValue();
		password = settingApplication.password.getValue();
		
		if(ApplicationUniverozum.LOG_REPLICATOR){
			Logger.log("Replicating user : "+userName);			
		}
		
		// The instances folder is loaded with all states before the user name is checked, so this
		// happens even when run returns early.
		Folder folder = ApplicationUniverozum.FOLDER_INSTANCES.getFolder();
		folder.getFolderQuery().setAllStates(true);
		folder.loadDocuments(-1);
		

		// A null user name ends the run at once. An empty one skips syncing but still reaches the
		// normal finish below.
		if (userName == null) {
			setRunning(false);
			removeNotification();
			return;
		}

		if (!userName.equals("")) {
			
			String serverName = "https://www.server.example/univerozum/";

			if (folderForReplication != null) {
				
				if(ApplicationUniverozum.LOG_REPLICATOR){
					Logger.log("Replicating one folder");			
				}
				
				// Requests for the instances, shares or users folder are ignored here, so such a
				// run only signals that it has finished.
				if (!folderForReplication.getName().equals(ApplicationUniverozum.FOLDER_INSTANCES.getName()) && //
						!folderForReplication.getName().equals(ApplicationUniverozum.FOLDER_SHARES.getName()) && //
						!folderForReplication.getName().equals(ApplicationUniverozum.FOLDER_USERS.getName())) {
					
					if (!dbName.equals("univerozum")) {
						serverName = "https://www.server.example/univerozumold/";
					}
					
					// A single-folder sync always uses the current instance id and never touches
					// other instances.
					processFolder(serverName, Instance.getCurrentInstanceId(), folderForReplication.getFolder());
				}
			} else {
				
				if (!dbName.equals("univerozum")) {
					serverName = "https://www.server.example/univerozumold/";
				}
				
				// processInstances returns false only on the bad-login error, so in that case the
				// folder pass is skipped.
				if (processInstances(serverName)) {

					if(ApplicationUniverozum.LOG_REPLICATOR){
						Logger.log("Replicating all folders");			
					}
					
					processFolders(serverName);
				}
			}
		}
		
		if(ApplicationUniverozum.LOG_REPLICATOR){
			Logger.log("Replicator finished...");			
		}
		
		setRunning(false);
		removeNotification();
	}

	public static boolean isRunning() {
		return running;
	}

	public static void setRunning(boolean processing) {
		Replicator.running = processing;
	}

	/**
	 * Sends ACTION_REPLICATOR_FINISHED and cancels notification id 1.
	 */
	private void removeNotification() {
		ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_REPLICATOR_FINISHED, -1, null);

		NotificationManager notificationManager = (NotificationManager) ApplicationUniverozum.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}
	
	
	private void setNotification(String line) { 
	}
	
	/**
	 * Syncs the instance documents themselves. Unlike processFolder, it pulls each listed remote
	 * instance in full up front and compares the modified values of whole documents. Afterwards it
	 * syncs every local instance's shares folder. It returns false only when the server reports
	 * error code 6.
	 */
	protected boolean processInstances(String serverName) {
		
		Expression expression = new Expression();
		expression.setEnglish("Replicating data... Instances");
		expression.setSlovak("Replikujem dáta... Inštancie");
		
		setNotification(expression.getValue());
		
		HashMap<String, Document> localDocumentsAll = new HashMap<String, Document>();
		HashMap<String, Document> remoteDocumentsAll = new HashMap<String, Document>();
		
		Folder folderInstances = ApplicationUniverozum.FOLDER_INSTANCES.getFolder();
		folderInstances.getFolderQuery().setAllStates(true);
		folderInstances.loadDocuments(-1);
		
		for (Document document : folderInstances.getDocuments()) {
			localDocumentsAll.put(document.id.getValue(), document);
		}
		
		Requester requester = new Requester();
		
		Request request = new Request();
		request.addParameter("dbName", getDbName());
		request.addParameter("userName", userName);
		request.addParameter("password", password);

		JSONObject jResponse = requester.request(serverName, "getInstances.php", request, 0, false, "application/x-www-form-urlencoded; charset=utf-8");
		// When there is no response, the comparison is skipped, but the shares loop below still
		// runs and the method returns true.
		if (jResponse != null) {

			// If "return" is missing or not "ok", remoteDocumentsAll stays empty, so every local
			// instance is treated as missing remotely and pushed.
			if (jResponse.has("return")) {

				try {

					String returnCode = jResponse.getString("return");
					if (returnCode.equals("ok")) {

						
						JSONArray jArrayDocuments = jResponse.getJSONArray("documents");

						// A JSONException part way through leaves only the instances pulled so far
						// in the map, and the comparison then runs on that partial map.
						for (int i = 0; i < jArrayDocuments.length(); i++) {
							JSONObject jsonObject = jArrayDocuments.getJSONObject(i);
							
							String id =  jsonObject.getString("id");
							Document remoteDocument = pullDocument(serverName, id);
							if(remoteDocument != null){
								remoteDocumentsAll.put(remoteDocument.id.getValue(), remoteDocument);
							}
						}
					} else if (returnCode.equals("error")) {

						int errorCode = jResponse.getInt("errorCode");

						if (errorCode == 6) {
							ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_BAD_LOGIN, -1, jResponse.getString("description"));
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			
			for (Map.Entry<String, Document> entry : localDocumentsAll.entrySet()) {
				Document localDocument = entry.getValue();
				Document remoteDocument = remoteDocumentsAll.get(localDocument.id.getValue());
				if (remoteDocument == null) {
					pushDocument(serverName, localDocument);
				} else {
					// A push happens only when the remote copy is strictly older; equal timestamps
					// leave both sides as they are.
					if (remoteDocument.modified.getValue() < localDocument.modified.getValue()) {
						pushDocument(serverName, localDocument);
					}
				}
			}
			
			for (Map.Entry<String, Document> entry : remoteDocumentsAll.entrySet()) {
				String key = entry.getKey();
				long remoteModified = entry.getValue().modified.getValue();
				Document localDocument = localDocumentsAll.get(key);
				
				if (localDocument == null) {
					// Remote documents that are new, or strictly newer than the local copy, are
					// saved with save(false).
					entry.getValue().save(false);
				} else {
					if (remoteModified > localDocument.modified.getValue()) {
						entry.getValue().save(false);
					}
				}
			}
		}
		
		
		// Reloads the instances after the saves above, so newly pulled instances also get their
		// shares synced and reloaded.
		Folder folder = ApplicationUniverozum.FOLDER_INSTANCES.getFolder();
		folder.getFolderQuery().setAllStates(true);
		folder.loadDocuments(-1);
		
		// get all local instances
		for (Instance instance : (ArrayList<Instance>) (ArrayList) folder.getDocuments()) {
			
			// replicate shares of the instance, then reload them
			Folder shareFolder = ApplicationUniverozum.FOLDER_SHARES.getFolder();
			processFolder(serverName, instance.id.getValue(), shareFolder);
			
			instance.loadShares();
		}
		
		ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_REPLICATING_INSTANCES_FINISHED, -1, null);
		return true;
	}

	/**
	 * Runs processFolder for each folder except the instances, shares and users folders, for every
	 * instance shared with the current user. When the global initialiseReplication flag is set, it
	 * first resets each instance's per-folder settings to 0.
	 */
	protected void processFolders(String serverName) {
		// setup settings
		SettingReplicationGlobal settingReplicationGlobal = new SettingReplicationGlobal();

		Folder folder = ApplicationUniverozum.FOLDER_INSTANCES.getFolder();
		folder.getFolderQuery().setAllStates(true);
		folder.loadDocuments(-1);
		
		// get all local instances
		for (Instance instance : (ArrayList<Instance>) (ArrayList) folder.getDocuments()) {
			
			// The reset applies to every local instance, even those skipped below because they are
			// not shared with the user.
			if(settingReplicationGlobal.initialiseReplication.getValue()){
				SettingReplication settingReplicator = ApplicationUniverozum.getSettingReplicator(instance.id.getValue());
				settingReplicator.initialiseReplication(instance.id.getValue());
			}
			
			if (instance.isSharedForUserName(userName)) {
				
				// process all instance folders except system folders
				for (Map.Entry<String, Folder> entry : Folder.getFolders().entrySet()) {
					Folder rootFolder = entry.getValue();
					
					Expression expression = new Expression();
					expression.setEnglish("Replicating data... ");
					expression.setSlovak("Replikujem dáta... ");
					setNotification(expression.getValue()+rootFolder.getDescription().getValue());
					
					if(!rootFolder.getName().equals(ApplicationUniverozum.FOLDER_INSTANCES.getName()) &&
							!rootFolder.getName().equals(ApplicationUniverozum.FOLDER_SHARES.getName()) && 
							!rootFolder.getName().equals(ApplicationUniverozum.FOLDER_USERS.getName())){
						
						// A false result means the server gave no response. That stops the
						// remaining folders of this instance only, and the outer loop continues
						// with the next instance.
						if (!processFolder(serverName, instance.id.getValue(),rootFolder.getFolder())) {
							break;
						}
					}
					
				}
			}
		}
		
		// reset replication settings in global settings
		if (settingReplicationGlobal.initialiseReplication.getValue()) {
			settingReplicationGlobal.initialiseReplication.setValue(false);
			settingReplicationGlobal.save();
		}
		
	}

	/**
	 * Scopes the folder query to one instance with all states, then reconciles by id. The remote
	 * list holds only modified times, and a full document is pulled only when it must be saved.
	 * LinkedHashMap keeps load and response order, so pushes and pulls follow that order. Returns
	 * false only when the listing request gives no response.
	 */
	protected boolean processFolder(String serverName, String instanceId, Folder folder) {

		LinkedHashMap<String, Document> localDocumentsAll = new LinkedHashMap<String, Document>();
		LinkedHashMap<String, Long> remoteDocumentsAll = new LinkedHashMap<String, Long>();

		folder.getFolderQuery().setAllStates(true);
		folder.getFolderQuery().setInstanceId(instanceId);
		folder.loadDocuments(-1);

		for (Document document : folder.getDocuments()) {
			localDocumentsAll.put(document.id.getValue(), document);
		}

		Requester requester = new Requester();

		Request request = new Request();
		request.addParameter("dbName", getDbName());
		request.addParameter("instance", instanceId);
		request.addParameter("folder", folder.getName());
		request.addParameter("userName", userName);
		request.addParameter("password", password);

		// get all remote documents corresponding to query
		JSONObject jResponse = requester.request(serverName, "getDocuments.php", request, 0, false, "application/x-www-form-urlencoded; charset=utf-8");
		if (jResponse != null) {

			// A non-"ok" return or a parse error leaves the remote map empty or partial, so the
			// affected local documents are pushed as missing.
			if (jResponse.has("return")) {

				try {

					String returnCode = jResponse.getString("return");
					if (returnCode.equals("ok")) {

						JSONArray jArrayDocuments = jResponse.getJSONArray("documents");

						for (int i = 0; i < jArrayDocuments.length(); i++) {

							JSONObject jsonObject = jArrayDocuments.getJSONObject(i);
							remoteDocumentsAll.put(jsonObject.getString("id"), // id
									jsonObject.getLong("modified")); // modified
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// iterate over all local documents and compare with remote timestamps,
			// push those missing on the server or more recent locally
			for (Map.Entry<String, Document> entry : localDocumentsAll.entrySet()) {
				Document localDocument = entry.getValue();
				Long remoteModified = remoteDocumentsAll.get(localDocument.id.getValue());
				if (remoteModified == null) {
					// remote doesn't have the document, push it to the server
					pushDocument(serverName, localDocument);
				} else {
					// check timestamps of local and remote document, push local
					// if more recent
					if (remoteModified < localDocument.modified.getValue()) {
						pushDocument(serverName, localDocument);
					}
				}
			}

			for (Map.Entry<String, Long> entry : remoteDocumentsAll.entrySet()) {
				String key = entry.getKey();
				long remoteModified = entry.getValue();
				Document localDocument = localDocumentsAll.get(key);

				if (localDocument == null) {
					// this is new document, store it to the local db
					Document document = pullDocument(serverName, key);
					// A failed pull gives null, and the document is then simply skipped until a
					// later run.
					if (document != null) {
						document.save(false);
					}
				} else {
					// compare timestamps, update if remote is more recent
					if (remoteModified > localDocument.modified.getValue()) {
						Document document = pullDocument(serverName, key);
						if (document != null) {
							document.save(false);
						}
					}
				}
			}

		} else {
			// no response, finish processing
			return false;
		}
		return true;
	}

	/**
	 * Sends every field as a form parameter, with numbers turned into strings through "" + value;
	 * the replicate field is not sent. Returns true only when the response's return value is "ok".
	 */
	public boolean pushDocument(String serverName, Document document) {

		if(ApplicationUniverozum.LOG_REPLICATOR){
			Logger.log("Pushing document : "+document.id.getValue());			
		}
		
		Requester requester = new Requester();

		Request request = new Request();
		request.addParameter("dbName", getDbName());
		request.addParameter("userName", userName);
		request.addParameter("password", password);
		request.addParameter("id", document.id.getValue());
		request.addParameter("instance", document.instance.getValue());
		request.addParameter("folder", document.folder.getValue());
		request.addParameter("parent", document.parent.getValue());
		request.addParameter("modified", "" + document.modified.getValue());
		request.addParameter("author", "" + document.author.getValue());
		// The local editors value is sent under the parameter name "editors".
		request.addParameter("editors", "" + document.editors.getValue());
		request.addParameter("readers", "" + document.readers.getValue());
		request.addParameter("sort", "" + document.sort.getValue());
		request.addParameter("title", document.title.getValue());
		request.addParameter("description", document.description.getValue());
		request.addParameter("value", document.value.getValue());
		request.addParameter("state", "" + document.state.getValue());
		request.addParameter("content", document.getContent());

		JSONObject jResponse = requester.request(serverName, "setDocument.php", request, 0, false, "application/x-www-form-urlencoded; charset=utf-8");
		if (jResponse != null && jResponse.has("return")) {
			try {
				if (jResponse.getString("return").equals("ok")) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Fetches one document by id and maps the JSON fields onto a new Document. modified and sort
	 * are read as longs and state as an int, while text fields go through getJsonValue. A missing
	 * key or a non-"ok" return yields null.
	 */
	public Document pullDocument(String serverName, String id) {
		
		if(ApplicationUniverozum.LOG_REPLICATOR){
			Logger.log("Pulling document : "+id);			
		}
		
		Requester requester = new Requester();

		Request request = new Request();
		request.addParameter("userName", userName);
		request.addParameter("password", password);
		request.addParameter("dbName", getDbName());
		request.addParameter("id", id);

		JSONObject jResponse = requester.request(serverName, "getDocument.php", request, 0, false, "application/x-www-form-urlencoded; charset=utf-8");
		if (jResponse != null && jResponse.has("return")) {
			try {

				String returnCode = jResponse.getString("return");
				if (returnCode.equals("ok")) {

					JSONObject jsonDocument = jResponse.getJSONObject("document");

					Document document = new Document();
					document.id.setValue(jsonDocument.getString("id"));
					document.instance.setValue(getJsonValue(jsonDocument, "instance"));
					document.parent.setValue(getJsonValue(jsonDocument, "parent"));
					document.folder.setValue(getJsonValue(jsonDocument, "folder"));
					document.modified.setValue(jsonDocument.getLong("modified"));
					// The pulled copy is marked with Document.DO_NOT_REPLICATE rather than taking
					// a replicate value from the JSON.
					document.replicate.setValue(Document.DO_NOT_REPLICATE);
					document.author.setValue(getJsonValue(jsonDocument, "author"));
					document.editors.setValue(getJsonValue(jsonDocument, "editors"));
					document.readers.setValue(getJsonValue(jsonDocument, "readers"));
					document.sort.setValue(jsonDocument.getLong("sort"));
					document.title.setValue(getJsonValue(jsonDocument, "title"));
					document.description.setValue(getJsonValue(jsonDocument, "description"));
					document.value.setValue(getJsonValue(jsonDocument, "value"));
					document.state.setValue(jsonDocument.getInt("state"));
					document.setContent(getJsonValue(jsonDocument, "content"));

					return document;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Replaces the markers <and>, <plus>, <ap>, <uv> and [br/] with &, +, ', " and a newline; for
	 * example "a<and>b[br/]c" becomes "a&b", a newline, then "c". A result equal to "<null>"
	 * becomes an empty string. A missing key throws JSONException to the caller.
	 */
	public static String getJsonValue(JSONObject jsonDocument, String key) throws JSONException {
		String value = jsonDocument.getString(key).replace("<and>", "&").replace("<plus>", "+").replace("<ap>", "'").replace("<uv>", "\"").replace("[br/]", "\n");

		if (value.equals("<null>")) {
			return "";
		} else {
			return value;
		}

	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
