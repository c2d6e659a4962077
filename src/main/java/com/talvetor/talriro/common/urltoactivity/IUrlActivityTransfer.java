/*
 * canHandle decides whether a link is taken over, and buildIntent makes the Intent that opens the
 * app's screen for it.
 */
package com.talvetor.talriro.common.urltoactivity;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a link a web page opens into the app's own screen.
 */
public interface IUrlActivityTransfer {

	boolean canHandle(String url);

	Intent buildIntent(Context context, String url);
}
