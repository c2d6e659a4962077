/*
 * Holds the server addresses as mutable static fields and turns request paths into full URLs.
 * buildUrl puts serverUrl in front of relative paths, and formatUrl adds a missing scheme.
 */
package com.talvetor.talriro.common.server.utils;

/**
 * Server addresses. MainApplication overrides the defaults from assets/configure.properties;
 * request paths are relative to serverUrl.
 */
public class UrlManager {

    public static String serverUrl = "http://server.example";

    public static String webServerUrl = "http://web.example";

    public static String siruiUrl = "http://sirui.example";

    public static String webHost = "http://web.example";

    public static String siruiPath = "/sirui";

    public static boolean useDefaultConfig = true;

    public static boolean isDebug = false;

    /**
     * A relative path is put after serverUrl; a full URL is returned as it is.
     */
    public static String buildUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return serverUrl + url;
    }

    /**
     * Gives a URL without a scheme the http scheme, so java.net.URL can read it.
     */
    public static String formatUrl(String url) {
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed;
        }
        if (trimmed.startsWith("//")) {
            return "http:" + trimmed;
        }
        return "http://" + trimmed;
    }
}
