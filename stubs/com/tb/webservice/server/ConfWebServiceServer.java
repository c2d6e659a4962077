// Stand-in for the conference web service's server (MoblieService.php SOAP service of the conference
// site). Answers the methods the project's WebServiceApi calls from memory: conferences created and joined
// by meeting id (a join hands out a user sequence id and the engine's command line that
// com.tb.conf.api.TBConfMgr joins with), and the log/record reports. Answers are the XML or JSON
// the project's return DTOs parse; unknown methods answer a SOAP fault.
package com.tb.webservice.server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfWebServiceServer {

	private static final ConfWebServiceServer INSTANCE = new ConfWebServiceServer();

	private final Map<String, List<String>> mMeetings = new HashMap<String, List<String>>();
	private final List<String> mReports = new ArrayList<String>();
	private int mNextMeeting = 80001;
	private int mNextSequence = 1;

	public static ConfWebServiceServer getInstance() {
		return INSTANCE;
	}

	public synchronized Object handle(SoapObject request) {
		String method = request.getName();
		try {
			if ("createMoblieConference".equals(method)) {
				String id = String.valueOf(mNextMeeting++);
				mMeetings.put(id, new ArrayList<String>());
				return answer(xml(0, "ok", "meetingId", id));
			}
			if ("joinMoblieConference".equals(method)) {
				String id = request.getPropertyAsString("meetingId");
				String user = request.getPropertyAsString("userName");
				if (id == null || id.length() == 0) {
					return answer(xml(50001, "meeting id missing"));
				}
				List<String> users = mMeetings.get(id);
				if (users == null) {
					users = new ArrayList<String>();
					mMeetings.put(id, users);
				}
				users.add(user);
				String display = new String(android.util.Base64.decode(
						request.getPropertyAsString("userDisplayName"), android.util.Base64.NO_WRAP), "UTF-8");
				JSONArray cmd = new JSONArray();
				cmd.put(new JSONObject().put("meetingId", id));
				cmd.put(new JSONObject().put("userName", user));
				cmd.put(new JSONObject().put("displayName", display));
				cmd.put(new JSONObject().put("topic", id));
				return answer(xml(0, "ok", "userSequenceId", String.valueOf(mNextSequence++), "cmdLine", cmd.toString()));
			}
			if ("execution".equals(method) || "tbRequest".equals(method)) {
				mReports.add(String.valueOf(request.getProperty("option")));
				return answer(new JSONObject().put("result", 0).put("message", "ok").toString());
			}
		} catch (Exception e) {
			return new SoapFault("Server", e.getMessage(), "ConfWebServiceServer");
		}
		return new SoapFault("Client", "unknown method " + method, "ConfWebServiceServer");
	}

	private static SoapObject answer(String content) {
		return new SoapObject("http://schemas.xmlsoap.org/soap/encoding/", "response").addProperty("return", content);
	}

	private static String xml(int result, String message, String... fields) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>")
				.append(result).append("</result><message>").append(escape(message)).append("</message>");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			sb.append('<').append(fields[i]).append('>').append(escape(fields[i + 1])).append("</").append(fields[i]).append('>');
		}
		return sb.append("</response>").toString();
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
