/*
 * Reacts to wired headset plug broadcasts for the float window service, using the service's
 * current mode to choose what to do. In voice mode it passes the plug state to the registered
 * listener. In video mode it sets the AudioManager route itself, turning the speaker on when the
 * headset is unplugged and routing to the earpiece when it is plugged in.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** 重写BroadcastReceiver监听耳机插入事件 */
class FloatWindowService$HeadsetPlugReceiver extends
		BroadcastReceiver {
	
	final FloatWindowService service;
	
	FloatWindowService$HeadsetPlugReceiver(FloatWindowService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without a state extra, and state values other than 0 or 1, change nothing.
		if (intent.hasExtra("state")) {
			// 是通过监测state实现监听的
			int state = intent.getIntExtra("state", 0);
			if (state == 0) {
				// 耳机拔出
				if (service.isVoiceModel(service.mModel)) {// 语音
					if (service.mHeadsetPlugListener != null)
						service.mHeadsetPlugListener.wiredHeadsetOnCallBack(false);
				} else {// 视频
					try {
						AudioManager audioManager = (AudioManager) service
								.getSystemService(Context.AUDIO_SERVICE);
						audioManager.setSpeakerphoneOn(true);
					} catch (Exception e) {

					}
				}
			} else if (state == 1) {
				// 耳机插入
				if (service.isVoiceModel(service.mModel)) {
					if (service.mHeadsetPlugListener != null) {
						service.mHeadsetPlugListener.wiredHeadsetOnCallBack(true);
						// The speaker flag is cleared only when a listener is registered.
						service.mIsSpeaker = false;
					}
				} else {
					try {
						AudioManager audioManager = (AudioManager) service
								.getSystemService(Context.AUDIO_SERVICE);
						audioManager.setSpeakerphoneOn(false);
						audioManager.setRouting(AudioManager.MODE_NORMAL,
								AudioManager.ROUTE_EARPIECE,
								AudioManager.ROUTE_ALL);
						audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
					} catch (Exception e) {

					}
				}
			}
		}
	}
}
