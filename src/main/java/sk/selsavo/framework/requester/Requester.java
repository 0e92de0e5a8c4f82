/*
 * Sends form-encoded POST requests to the application's server and parses the replies as JSON.
 * Static helpers for registration, login, password change and company search build on this. Each
 * helper builds a Request and calls request(), which uses requestString to open, write, read and
 * disconnect one HttpURLConnection. The helper then reacts to the reply's "return" field by
 * updating the local user and settings and posting a message through ActivityUniverozum. The
 * connection lives in an instance field that each call overwrites.
 */
package sk.selsavo.framework.requester;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.documents.User;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.Sha;
import sk.selsavo.framework.helpers.Storager;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.ui.components.View;

public class Requester {
	/**
	 * VERSION_NEW picks REQUEST_PATH_UNIVEROZUM over this root in the account helpers and the
	 * replicator.
	 */
	public static final String REQUEST_PATH = "https://www.server.example/univerozumold/";
	public static final String REQUEST_PATH_UNIVEROZUM = "https://www.server.example/univerozum/";
	public static final String DEFAULT_CONTENT = "application/x-www-form-urlencoded; charset=utf-8";
	/**
	 * Charset used both for writing the request body and for reading the reply.
	 */
	public String ENCODING = "UTF-8";

	/**
	 * Set by getUrlConnection and used by the write, read and disconnect steps of the same call.
	 */
	private HttpURLConnection urlConnection;

	/**
	 * Prepares a POST with 15-second connect and read timeouts. The system property swaps only the
	 * scheme-and-host prefix and keeps the path. Failures are only printed, so urlConnection stays
	 * null if the first open on this instance fails.
	 */
	private void getUrlConnection(String requestUrl, String page, String content) {
		try {
			// -Dinformer.server=http://127.0.0.1:8765 sends every request to the stand-in server (stubs/syncserver)
			if (System.getProperty("informer.server") != null) requestUrl = requestUrl.replaceFirst("^https?://[^/]+", System.getProperty("informer.server"));
			if (ApplicationUniverozum.LOG_REPLICATOR) Logger.log("Opening page : " + requestUrl + page);
			URL url = new URL(requestUrl + page);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(15000);
			urlConnection.setRequestProperty("Content-Type", content);
			urlConnection.setRequestMethod("POST");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the writer ends the request body before the reply is read.
	 */
	private void writeToConnection(String text) throws UnsupportedEncodingException, IOException {
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), ENCODING));
		// The request carries credentials, so only its size is logged
		if (ApplicationUniverozum.LOG_REPLICATOR) Logger.log("Writing to connection : " + text.length() + " characters");
		writer.write(text);
		writer.flush();
		writer.close();
	}

	/**
	 * Joins reply lines with "\n" and adds no trailing newline. Returns "" with no connection, and
	 * null when reading throws, e.g. on a read timeout or an HTTP error status.
	 */
	private String readFromConnection() {
		if (urlConnection == null) return "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), ENCODING));
			String response = "";
			String line = null;

			while ((line = reader.readLine()) != null) {
				if (!response.equals("")) response += "\n";

				response += line;
				if (ApplicationUniverozum.LOG_REPLICATOR) Logger.log("Received : " + line);
			}

			reader.close();

			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void disconnectConnection() {
		if (urlConnection != null) urlConnection.disconnect();
	}

	/**
	 * Returns the raw reply text, or null when no connection exists or writing fails.
	 */
	public String requestString(String requestUrl, String page, Request request, long waitingLimit, boolean showMessages, String content) {
		long start = System.currentTimeMillis();
		getUrlConnection(requestUrl, page, content);
		if (urlConnection == null) return null;

		try {
			writeToConnection(request.getRequest());
			String returnString = readFromConnection();

			disconnectConnection();

			// Make the whole request take at least waitingLimit milliseconds
			if (waitingLimit > 0) {
				long end = System.currentTimeMillis();
				if (end - start < waitingLimit) {
					try {
						Thread.sleep(waitingLimit - end + start);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			return returnString;
		} catch (Exception e) {
			e.printStackTrace();
			disconnectConnection();
		}

		return null;
	}

	/**
	 * Any failure while requesting or parsing logs the raw response, shows a bilingual connection
	 * error when showMessages is set, and returns null. Callers therefore only check for null.
	 */
	public JSONObject request(String requestUrl, String page, Request request, long waitingLimit, boolean showMessages, String content) {
		String response = "";

		try {
			response = requestString(requestUrl, page, request, waitingLimit, showMessages, content);
			return new JSONObject(response);
		} catch (Exception e) {
			Logger.log("Response : " + response);
			if (showMessages) {
				Expression description = new Expression();
				description.setEnglish("Cannot read data from server. Please check internet connection...");
				description.setSlovak("Nepodarilo sa načítať údaje zo servera. Prosím skontrolujte internetové pripojenie...");
				ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, description.getValue());
			}

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Uses the user's value as nickname, title as user name, and the SHA-1 of description as
	 * password. This and the other account helpers wait at least 250 ms and show connection
	 * errors.
	 */
	public static void registerUser(User user) {
		Requester requester = new Requester();

		Request parameters = new Request();
		parameters.addParameter("nickName", user.value.getValue());
		parameters.addParameter("userName", user.title.getValue());
		parameters.addParameter("password", Sha.getSha1(user.description.getValue()));

		JSONObject response = requester.request((ApplicationUniverozum.VERSION_NEW ? Requester.REQUEST_PATH_UNIVEROZUM : Requester.REQUEST_PATH), "registerUser.php", parameters, 250, true, Requester.DEFAULT_CONTENT);

		if (response != null) {
			try {
				// A reply without "return" throws JSONException and ends in the generic error
				// message below.
				if (response.getString("return").equals("error")) {
					ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, response.getString("description"));
				} else {
					// Local user records with the same title are deleted before the new one is
					// saved. Single quotes are doubled so the title fits inside the SQL string
					// literal.
					new Storager().delete("folder='users' AND title ='" + user.title.getValue().replace("'", "''") + "'", null);

					// The description is replaced by the same SHA-1 hash that was sent, and that
					// hash is also stored as the application password.
					user.description.setValue(Sha.getSha1(user.description.getValue()));
					user.save(true);

					SettingApplication settingApplication = ApplicationUniverozum.getSettingApplication();
					settingApplication.password.setValue(user.description.getValue());
					settingApplication.save();

					ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_USER_REGISTERED, -1, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, "Chyba pri spracovaní požiadavky...");
			}
		}
	}

	/**
	 * Logs in with the hashed password and the replicator's database name. Both error paths return
	 * first, so ACTION_USER_LOGGED_IN is posted only after the local user has been replaced.
	 */
	public static void login(User user) {
		Requester requester = new Requester();

		Request parameters = new Request();
		parameters.addParameter("userName", user.title.getValue());
		parameters.addParameter("password", Sha.getSha1(user.description.getValue()));
		parameters.addParameter("dbName", ActivityUniverozum.getReplicator().getDbName());

		JSONObject response = requester.request((ApplicationUniverozum.VERSION_NEW ? Requester.REQUEST_PATH_UNIVEROZUM : Requester.REQUEST_PATH), "login.php", parameters, 250, true, Requester.DEFAULT_CONTENT);

		if (response != null) {
			try {
				if (response.getString("return").equals("error")) {
					ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, response.getString("description"));

					return;
				} else {
					new Storager().delete("folder='users' AND title ='" + user.title.getValue().replace("'", "''") + "'", null);

					user.description.setValue(Sha.getSha1(user.description.getValue()));
					user.save(true);

					SettingApplication settingApplication = ApplicationUniverozum.getSettingApplication();
					settingApplication.password.setValue(user.description.getValue());
					settingApplication.save();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, "Chyba pri spracovaní požiadavky...");

				return;
			}

			ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_USER_LOGGED_IN, -1, null);
		}
	}

	/**
	 * Sends the password hash stored in settings as the old password and the SHA-1 of the
	 * description as the new one. On success the user and the settings both switch to the new hash
	 * before ACTION_PASSWORD_CHANGED is posted.
	 */
	public static void changePassword(User user) {
		Requester requester = new Requester();
		SettingApplication settingApplication = ApplicationUniverozum.getSettingApplication();

		Request parameters = new Request();
		parameters.addParameter("username", user.title.getValue());
		parameters.addParameter("oldpassword", settingApplication.password.getValue());
		parameters.addParameter("password", Sha.getSha1(user.description.getValue()));
		parameters.addParameter("dbName", ActivityUniverozum.getReplicator().getDbName());

		JSONObject response = requester.request((ApplicationUniverozum.VERSION_NEW ? Requester.REQUEST_PATH_UNIVEROZUM : Requester.REQUEST_PATH), "changePassword.php", parameters, 250, true, Requester.DEFAULT_CONTENT);

		// A null reply posts nothing further; request() has already shown the connection error.
		if (response != null) {
			try {
				if (response.getString("return").equals("error")) {
					ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, response.getString("description"));

					return;
				} else {
					user.description.setValue(Sha.getSha1(user.description.getValue()));
					user.save(true);

					settingApplication.password.setValue(user.description.getValue());
					settingApplication.save();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, "Chyba pri spracovaní požiadavky...");

				return;
			}

			ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_PASSWORD_CHANGED, -1, null);
		}
	}

	/**
	 * Streams each search hit into the view's folder as a new Document, with no save call here.
	 * The root is REQUEST_PATH whatever VERSION_NEW says.
	 */
	public static void searchCompanies(String searchQuery, View view) {
		Requester requester = new Requester();

		Request parameters = new Request();
		parameters.addParameter("query", searchQuery);
		parameters.addParameter("dbName", ActivityUniverozum.getReplicator().getDbName());

		JSONObject response = requester.request(Requester.REQUEST_PATH, "searchCompanies.php", parameters, 250, true, Requester.DEFAULT_CONTENT);

		if (response != null) {
			try {
				// An error reply adds nothing and posts no message.
				if (response.getString("return").equals("error")) {
					// Server reported an error; nothing is added
				} else {
					JSONArray array = response.getJSONArray("documents");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);

						Document document = new Document();
						document.id.setValue(jsonObject.getString("id"));
						document.instance.setValue(Replicator.getJsonValue(jsonObject, "instance"));
						document.parent.setValue(Replicator.getJsonValue(jsonObject, "parent"));
						document.folder.setValue(Replicator.getJsonValue(jsonObject, "folder"));
						// modified, sort and state use the strict getters, so a hit lacking one
						// throws and stops the loop. Hits already added stay in the folder.
						document.modified.setValue(jsonObject.getLong("modified"));
						document.author.setValue(Replicator.getJsonValue(jsonObject, "author"));
						document.editors.setValue(Replicator.getJsonValue(jsonObject, "editors"));
						document.readers.setValue(Replicator.getJsonValue(jsonObject, "readers"));
						document.sort.setValue(jsonObject.getLong("sort"));
						document.title.setValue(Replicator.getJsonValue(jsonObject, "title"));
						document.description.setValue(Replicator.getJsonValue(jsonObject, "description"));
						document.value.setValue(Replicator.getJsonValue(jsonObject, "value"));
						document.state.setValue(jsonObject.getInt("state"));

						document.setContent(Replicator.getJsonValue(jsonObject, "content"));

						view.getFolder().addDocument(document);

						// Each hit is announced separately with the view id and document id, and a
						// 30 ms pause follows before the next one.
						ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_DOCUMENT_LOADED_TO_FOLDER, view.getId(), document.id.getValue());

						try {
							Thread.sleep(30);
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
