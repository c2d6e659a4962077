/*
 * Callback through which the call service signals that the whiteboard opens.
 */
package com.talvetor.echat.video.verticalscreen;


public interface FloatWindowService$OnOpenWhiteBoardListener {

	public void onOpenWhiteBoard();
}
