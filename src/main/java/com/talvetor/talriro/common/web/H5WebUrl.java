/*
 * getFullPath joins H5_BASE_URL and path with no separator, so path needs its own leading slash.
 */
package com.talvetor.talriro.common.web;

/**
 * Base addresses of the H5 site; MainApplication overrides them from assets/configure.properties.
 */
public class H5WebUrl {

    public static String H5_BASE_URL = "http://h5-main.example";
    public static String H5_AUTH_URL = "http://h5-main.example/auth";

    public static String getFullPath(String path) {
        return H5_BASE_URL + path;
    }
}
