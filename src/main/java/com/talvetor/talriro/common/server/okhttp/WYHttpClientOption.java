/*
 * Assembles the headers sent with every request. Subclasses supply the app-specific values, and
 * the request body is the input to getSign.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.Headers;

public abstract class WYHttpClientOption {

    public abstract String getAppId();

    public abstract String getAuthentication();

    public abstract String getDeviceId();

    public abstract String getVersion();

    public String getPlatform() {
        return "android";
    }

    public abstract String getVersionType();

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * param is what the request carries, either the JSON string or the File being uploaded. set
     * replaces any earlier value, so each header appears at most once.
     */
    Headers buildHeaders(Object param) {
        Headers.Builder builder = new Headers.Builder();
        addHeader(builder, "authentication", getAuthentication());
        addHeader(builder, "User-Agent", getPlatform());
        addHeader(builder, "version", getVersion());
        addHeader(builder, "os-version", getOsVersion());
        addHeader(builder, "os-token-id", getDeviceId());
        addHeader(builder, "version-type", getVersionType());
        addHeader(builder, "appid", getAppId());
        addHeader(builder, "sign", getSign(param));
        addHeader(builder, "phone-model", getPhoneModel());
        return builder.build();
    }

    // empty names or values are skipped
    private Headers.Builder addHeader(Headers.Builder builder, String name, String value) {
        // TextUtils.isEmpty is also true for null, so a missing token or signature drops that
        // header, for example before login.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            return builder.set(name, value);
        }
        return builder;
    }

    public abstract String getSign(Object param);
}
