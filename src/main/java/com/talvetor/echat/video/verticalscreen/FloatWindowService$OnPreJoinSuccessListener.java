/*
 * Called once the pre-join has succeeded, so a screen can go on to joinConf.
 */
package com.talvetor.echat.video.verticalscreen;


public interface FloatWindowService$OnPreJoinSuccessListener {

	public void onPreJoinSuccess();
}
