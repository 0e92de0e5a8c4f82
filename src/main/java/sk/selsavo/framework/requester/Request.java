/*
 * Collects POST form parameters, always including a pass code, and joins them as key=value pairs
 * separated by '&'. Values are passed through safeText, which swaps special characters for text
 * tokens instead of URL-encoding; keys are written unchanged.
 */
package sk.selsavo.framework.requester;

import java.util.HashMap;
import java.util.Map;

public class Request {
	private HashMap<String, String> parameters;

	private static final String PASS_CODE = "PASS_CODE_PLACEHOLDER";

	public Request() {
		parameters = new HashMap<String, String>();

		addParameter("passCode", PASS_CODE);
	}

	/**
	 * Adding an existing key replaces its earlier value.
	 */
	public void addParameter(String key, String value) {
		parameters.put(key, safeText(value));
	}

	public String getRequest() {
		String result = "";

		// HashMap iteration decides the order of the pairs.
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			if (!result.equals("")) {
				result += "&";
			}

			result += entry.getKey() + "=" + entry.getValue();
		}

		return result;
	}

	/**
	 * Null or empty input becomes "<null>"; "a&b+c" becomes "a<and>b<plus>c".
	 */
	private String safeText(String text) {
		if (text == null || text.equals("")) {
			text = "<null>";
		} else {
			text = text.replace("&", "<and>");
			System.gc();
			text = text.replace("+", "<plus>");
			System.gc();
			text = text.replace("'", "<ap>");
			System.gc();
			text = text.replace("\"", "<uv>");
			System.gc();
			text = text.replace("\n", "[br/]");
			System.gc();
		}

		return text;
	}
}
