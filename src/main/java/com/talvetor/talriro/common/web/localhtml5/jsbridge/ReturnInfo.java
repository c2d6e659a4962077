/*
 * Parses JSON payloads into small holder objects. ActionTrackInfo reads OperateES, IfRefresh and
 * ModID, then resolves OperateES to an activity class through getTargetPageByES. ImageStrictInfo
 * reads maxWidth, maxHeight and maxSize as strings. Both parsers use optString with defaults, so
 * an absent key does not fail the parse.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.text.TextUtils;

import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeActivity;
import com.talvetor.talriro.intelligent.SelfDiagnoseActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnInfo {

    public static class ActionTrackInfo {
        public Class targetPage;
        public String operateES;
        public String ifRefresh;
        public String modID;

        public ActionTrackInfo(Class targetPage, String operateES, String ifRefresh, String modID) {
        	this.targetPage = targetPage;
        	this.operateES = operateES;
        	this.ifRefresh = ifRefresh;
        	this.modID = modID;
        }

        /**
         * Returns null when the text is not valid JSON. Absent keys become empty strings, and
         * targetPage is null when the code maps to no activity.
         */
        public static ActionTrackInfo parserJson(String json){
        	ActionTrackInfo actionTrackInfo = null;
        	try {
    			JSONObject jsonObject = new JSONObject(json);
    			String operateES = jsonObject.optString("OperateES", "");
    			Class targetPage = getTargetPageByES(operateES);
    			String ifRefresh = jsonObject.optString("IfRefresh", "");
    			String modID = jsonObject.optString("ModID", "");
    			actionTrackInfo = new ActionTrackInfo(targetPage, operateES, ifRefresh, modID);
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        	return actionTrackInfo;
        }

    	/**
    	 * TextUtils.equals gives an exact, case-sensitive match and accepts null, so a null or
    	 * unknown code returns null.
    	 */
    	public static Class getTargetPageByES(String operateES) {
    		Class targetPage = null;

    		if (TextUtils.equals(operateES, "wysy_yygh")) {
    			// TODO 在线预约
    		} else if (TextUtils.equals(operateES, "wysy_zxzx")) {
    			targetPage = ConsultHomeActivity.class;
    		} else if (TextUtils.equals(operateES, "wysy_jkzz")) {
    			targetPage = SelfDiagnoseActivity.class;
    		} else if (TextUtils.equals(operateES, "wysy_wdgz")) {
    			targetPage = AttentionDoctorActivity.class;
    		}
    		return targetPage;
    	}
    }

    public static class ImageStrictInfo {
        public String maxWidth;
        public String maxHeight;
        public String maxSize;

        /**
         * Always returns an object. Absent keys default to "0", but if the text is not valid JSON
         * the fields stay null. The values are strings, so callers must convert them to numbers
         * themselves.
         */
        public static ImageStrictInfo parseJson(String json) {
            ImageStrictInfo info = new ImageStrictInfo();
            try {
                JSONObject jsonObject = new JSONObject(json);
                info.maxWidth = jsonObject.optString("maxWidth", "0");
                info.maxHeight = jsonObject.optString("maxHeight", "0");
                info.maxSize = jsonObject.optString("maxSize", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
    }
}
