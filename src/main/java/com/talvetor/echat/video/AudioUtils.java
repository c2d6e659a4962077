/*
 * Static helpers over the system AudioManager for the voice-call stream: change and read its
 * volume, read or set the audio mode, and switch output between speaker and earpiece. Each method
 * looks up the AudioManager again from the context it is given.
 */
package com.talvetor.echat.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

		private static AudioManager getAudioManager(Context context) {
			return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}

		/**
		 * @param context
		 * @param raise
		 * @param playSoundEffect
		 *            调整音量时是否显示音量界面
		 */
		public static void adjustMusicVolume(Context context, boolean raise,
				boolean playSoundEffect) {
			// Steps the voice-call stream one notch up or down rather than setting an absolute
			// level.
			int direction = raise ? AudioManager.ADJUST_RAISE
					: AudioManager.ADJUST_LOWER;

			int flag = playSoundEffect ? AudioManager.FLAG_SHOW_UI : 0;

			// FLAG_REMOVE_SOUND_AND_VIBRATE is always added; with playSoundEffect true the flags
			// are FLAG_SHOW_UI | FLAG_REMOVE_SOUND_AND_VIBRATE, otherwise only the latter.
			flag = flag | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;

			getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, flag);
		}

		/**
		 * 获得当前声音大小
		 * 
		 * @param context
		 */
		public static int getCurrentVolume(Context context) {
			return getAudioManager(context).getStreamVolume(
					AudioManager.STREAM_VOICE_CALL);
		}

		/**
		 * 获得最大声音大小
		 * 
		 * @param context
		 */
		public static int getMaxVolume(Context context) {
			return getAudioManager(context).getStreamMaxVolume(
					AudioManager.STREAM_VOICE_CALL);
		}

		/**
		 * Returns one of the AudioManager MODE_ constants, as setMode expects.
		 */
		public static int getMode(Context context) {
			return getAudioManager(context).getMode();
		}

		public static void setMode(Context context, int mode) {
			getAudioManager(context).setMode(mode);
		}

		/**
		 * @param on
		 *            true是免提 false听筒
		 * @param activity
		 */
		public static void setSpeakerphoneOn(boolean on, Activity activity) {
			AudioManager manager = getAudioManager(activity);

			// Turning on only enables the speaker and leaves the mode as it is; turning off also
			// routes to the earpiece, makes this activity's volume keys control the voice-call
			// stream and switches to MODE_IN_COMMUNICATION.
			if (on) {
				manager.setSpeakerphoneOn(true);
			} else {
				manager.setSpeakerphoneOn(false);
				manager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
				activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}

		public static boolean isSpeakerphoneOn(Activity activity) {
			return getAudioManager(activity).isSpeakerphoneOn();
		}
	}
