/*
 * Receives wired headset plug changes in voice mode; true means plugged in.
 */
package com.talvetor.echat.video.verticalscreen;

public interface FloatWindowService$HeadsetPlugListener {
	/**
	 * @param isWiredHeadsetOn
	 *            true 为插入耳机
	 */
	public void wiredHeadsetOnCallBack(boolean isWiredHeadsetOn);
}
