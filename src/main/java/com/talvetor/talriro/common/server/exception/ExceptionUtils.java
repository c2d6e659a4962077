/*
 * Turns exceptions into user-facing messages and decides whether a failed operation may be
 * retried, both by testing the exception's runtime type.
 */
package com.talvetor.talriro.common.server.exception;

import com.talvetor.echat.ss.common.exception.EChatException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ExceptionUtils {
	
	/**
	 * Branches are tested in order and the first match wins, so a subclass must be checked before
	 * its parent.
	 */
	public static String getErrorMessage(Exception e) {
		if (e instanceof OperationFailedException) {
			return e.getMessage();
		} else if (e instanceof EChatException) { 
			return e.getMessage();
		} else if (e instanceof JSONException) {
			return "服务器数据解析失败";
		} else if (e instanceof ClientProtocolException) {
			// checked before IOException, which it extends
			return "网络连接错误";
		} else if (e instanceof IOException) {
			return "网络读取超时";
		} else if (e instanceof ParseException) {
			return "日期格式出错";
		} else {
			// If the message is null, concatenation yields the prefix followed by "null".
			return "未知错误:" + e.getMessage();
		}
	}
	
	/**
	 * Only an OperationFailedException carrying one of the five listed codes, or a
	 * NullPointerException, returns true; any other code or type returns false.
	 */
	public static boolean isRetryable(Exception e) {
        if (e instanceof OperationFailedException) {
            int code = ((OperationFailedException) e).getCode();
            if(code == -6 ||
                code == -4 ||
                code == -96 ||
                code == -97 ||
                code == -2){
                return true;
            }
        } else if (e instanceof NullPointerException) {
            return true;
        } 
        return false;
    }

}
