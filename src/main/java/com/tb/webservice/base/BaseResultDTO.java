/*
 * parseXml and parseJson both set result and message as a side effect. They return the raw fields
 * so a subclass can read the rest. A parse failure sets result to PARSE_ERROR and message to the
 * exception text instead of throwing.
 */
package com.tb.webservice.base;

import android.util.Xml;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Result of a conference web service call: result 0 is success, any other value an error code with its
 * message. The service answers XML (one element a field under the root) or, for tbRequest/execution,
 * JSON with the same fields.
 */
public class BaseResultDTO {

	protected int result;
	protected String message;

	public BaseResultDTO() {
	}

	public BaseResultDTO(int result, String message) {
		this.result = result;
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	/** Reads the XML answer's fields; result and message are taken here. */
	protected Map<String, String> parseXml(String content) {
		Map<String, String> fields = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			String tag = null;
			int depth = 0;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG) {
					depth++;
					tag = parser.getName();
				} else if (ev == XmlPullParser.TEXT && tag != null && depth >= 2) {
					// depth >= 2 keeps only text inside elements below the root. For example,
					// <r><result>0</result></r> stores result as "0". Whitespace after a closing
					// tag is skipped because tag is reset at every end tag.
					fields.put(tag, parser.getText());
				} else if (ev == XmlPullParser.END_TAG) {
					depth--;
					tag = null;
				}
			}
			// A missing result field counts as success (0). A value that is not a number throws
			// and is caught below as PARSE_ERROR.
			result = Integer.parseInt(fields.containsKey("result") ? fields.get("result").trim() : "0");
			message = fields.get("message");
		} catch (Exception e) {
			result = BaseResultDTO.PARSE_ERROR;
			message = e.getMessage();
		}
		return fields;
	}

	/** Reads the JSON answer; result and message are taken here. */
	protected JSONObject parseJson(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			result = obj.optInt("result", 0);
			// The null fallback leaves message null when the key is absent.
			message = obj.optString("message", null);
			return obj;
		} catch (JSONException e) {
			result = BaseResultDTO.PARSE_ERROR;
			message = e.getMessage();
			// An empty object is returned, so callers can still call opt methods without checking
			// for null.
			return new JSONObject();
		}
	}

	/**
	 * Local code for an answer that could not be read, set by both parsers.
	 */
	public static final int PARSE_ERROR = 10002;
}
