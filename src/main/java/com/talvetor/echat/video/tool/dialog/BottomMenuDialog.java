/*
 * Declares only the callback contract through which the screen receives the menu's two item
 * clicks.
 */
package com.talvetor.echat.video.tool.dialog;

/** Two-item menu at the bottom of the call screen; the screen answers its item clicks. */
public class BottomMenuDialog {

	public interface BottomMenuOnClickListener {
		void onFirstItemClick();

		void onSecondItemClick();
	}
}
