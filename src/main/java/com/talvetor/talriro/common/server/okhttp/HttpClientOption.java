/*
 * Supplies the app-specific header values that buildHeaders sends with every request. These are a
 * fixed app id and version type, the stored user token, a version reduced to digits and one dot,
 * the device id, and a signature over the request body.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.tipstatistic.EventManager;

public class HttpClientOption extends WYHttpClientOption {
    @Override
    public String getAppId() {
        return "p_android_weiyi";
    }

    @Override
    public String getVersionType() {
        return "patient";
    }

    @Override
    public String getAuthentication() {
        return TalriroApplication.getInstance().getUserData().getToken();
    }

    @Override
    public String getVersion() {
        return extractVersion(AppConfig.versionName);
    }

    @Override
    public String getDeviceId() {
        return EventManager.getUuid(TalriroApplication.getInstance());
    }

    @Override
    public String getSign(Object o) {
        // Only String bodies are signed, so for uploads, whose param is a File, this returns null
        // and buildHeaders leaves the sign header out. Newlines are removed because a header value
        // may not contain them.
        String sign = null;
        if (o instanceof String) {
            sign = Security.getInstance().sign(getAuthentication(), ((String) o));
            if (sign != null) {
                sign = sign.replace("\n", "");
            }
        }
        return sign;
    }

    // keeps the digits and only the first dot
    private String extractVersion(String v) {
        // For example, "2.3.1-beta" becomes "2.31". A name without digits gives an empty string,
        // and that header is then skipped.
        String version = "";
        boolean hasPoint = false;
        for (char c : v.toCharArray()) {
            if (c == '.') {
                if (!hasPoint) {
                    version += c;
                    hasPoint = true;
                }
            } else if (c >= '0' && c <= '9') {
                version += c;
            }
        }
        return version;
    }
}
