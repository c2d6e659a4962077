/*
 * Maps conference module notifications to whiteboard visibility. Ids 2, 3, 4 and 12 show it, and
 * all other ids hide it, except that ids in the first group with flag1 set and flag2 clear leave
 * it unchanged.
 */
package com.talvetor.echat.video.verticalscreen;

import renmelio.sdk.listener.ITBUIConfSYNCListener;

class FloatWindowService$MyBinder$3 implements ITBUIConfSYNCListener {
	 FloatWindowService$MyBinder binder;

	 FloatWindowService$MyBinder$3(FloatWindowService$MyBinder binder) {

		this.binder = binder;
	}

	@Override
	public void TbConfNotification_showModule(
			int moduleId, boolean flag1, boolean flag2) {
		boolean showWhiteboard = false;
		switch (moduleId) {
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
			// 此组合下保持白板当前状态
			if (flag1 && !flag2) {
				return;
			}
			break;
		case 2:
		case 3:
		case 4:
		case 12:
			showWhiteboard = true;
			break;
		default:
			break;
		}
		if (!showWhiteboard) {
			binder.service._hideAnnotate();
		} else {
			binder.service._showAnnotate();
		}
	}

};
