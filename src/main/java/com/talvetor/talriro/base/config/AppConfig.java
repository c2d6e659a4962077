/*
 * Global build settings held in static fields. Apart from SOURCE, each holds its type's default
 * value until MainApplication sets it.
 */
package com.talvetor.talriro.base.config;

/**
 * Build settings that MainApplication fills in when it starts.
 */
public class AppConfig {

	/** Source of the install, sent with sign-up events. */
	public static final String SOURCE = "android";

	public static int platformId;

	public static String versionName;

	public static boolean isDebug;

	/** The install channel, read from the apk's META-INF/channel_ entry. */
	public static String appCode;
}
