/*
 * Lets the call service tell a screen that the whiteboard has closed.
 */
package com.talvetor.echat.video.verticalscreen;


public interface FloatWindowService$OnCloseWhiteBoardListener {

	public void onCloseWhiteBoard();
}
