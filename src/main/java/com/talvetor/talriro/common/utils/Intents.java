/*
 * Builds Intents whose action is the app prefix, then "action.", then a suffix, and can add the
 * login user name and password as extras under the prefixed extra keys.
 */
package com.talvetor.talriro.common.utils;

import android.content.Intent;

/**
 * Builds the app's own intents by action: "LOGIN" gives the action
 * "com.talvetor.talriro.action.LOGIN", which the login screen answers.
 */
public class Intents {

	public static final String INTENT_PREFIX = "com.talvetor.talriro.";
	public static final String INTENT_EXTRA_PREFIX = INTENT_PREFIX + "extra.";
	public static final String EXTRA_LOGIN_USER_NAME = INTENT_EXTRA_PREFIX + "LOGIN_USER_NAME";
	public static final String EXTRA_LOGIN_PASSWORD = INTENT_EXTRA_PREFIX + "LOGIN_PASSWORD";

	public static class Builder {

		private final Intent intent;

		public Builder(String actionSuffix) {
			intent = new Intent(INTENT_PREFIX + "action." + actionSuffix);
		}

		public Builder credentials(String userName, String password) {
			intent.putExtra(EXTRA_LOGIN_USER_NAME, userName);
			intent.putExtra(EXTRA_LOGIN_PASSWORD, password);
			return this;
		}

		/**
		 * Returns the very Intent the builder holds, so later builder calls still change it.
		 */
		public Intent toIntent() {
			return intent;
		}
	}
}
