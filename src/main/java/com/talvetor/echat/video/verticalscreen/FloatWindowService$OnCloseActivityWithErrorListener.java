/*
 * Lets the call service close a screen, passing an error type and text.
 */
package com.talvetor.echat.video.verticalscreen;


public interface FloatWindowService$OnCloseActivityWithErrorListener {

	public void onCloseActivityWithError(String type, String error);
}
