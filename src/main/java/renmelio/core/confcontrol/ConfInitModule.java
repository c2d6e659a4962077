/*
 * Parses the JSON init option into public fields and reports whether a site was named;
 * parseOptionParms later updates talkMode alone, and unInitModule puts every field back to its
 * starting value.
 */
package renmelio.core.confcontrol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the conference init option (JSON from the video server): siteName (the conference site,
 * required), hasHost, conferenceMode, moduleType (ConfConfig bits, all modules when absent) and
 * talkMode.
 */
public class ConfInitModule {

	/**
	 * Sets bits 0 to 6, one for each of the seven ConfConfig module constants.
	 */
	public static final int ALL_MODULES = 0x7f;

	public String siteName;
	public boolean hasHost;
	public int conferenceMode;
	public int moduleType = ALL_MODULES;
	public int talkMode;

	/** 0 when the option names a site, 1 when it cannot be read or names none. */
	public int initConfModule(String option) {
		// Only the JSONObject constructor can throw here, since the opt calls fall back to
		// defaults, so a parse failure changes no field. Example: {"siteName":"s"} gives 0 with
		// moduleType 0x7f, and {"siteName":""} gives 1.
		try {
			JSONObject obj = new JSONObject(option);
			siteName = obj.optString("siteName", null);
			hasHost = obj.optBoolean("hasHost", false);
			conferenceMode = obj.optInt("conferenceMode", 0);
			moduleType = obj.optInt("moduleType", ALL_MODULES);
			talkMode = obj.optInt("talkMode", 0);
		} catch (JSONException e) {
			return 1;
		} catch (NullPointerException e) {
			return 1;
		}
		return siteName == null || siteName.length() == 0 ? 1 : 0;
	}

	/** Options set while in the conference; only talkMode is read. */
	public void parseOptionParms(String option) {
		try {
			JSONObject obj = new JSONObject(option);
			// An absent key keeps the current talkMode, and unparsable text leaves it untouched.
			talkMode = obj.optInt("talkMode", talkMode);
		} catch (JSONException e) {
		} catch (NullPointerException e) {
		}
	}

	public void unInitModule() {
		siteName = null;
		hasHost = false;
		conferenceMode = 0;
		moduleType = ALL_MODULES;
		talkMode = 0;
	}
}
