/*
 * Bridges the audio button's finish event to the reply bar's chatReply callback.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import com.talvetor.talriro.common.view.AudioButton$AudioFinishListener;

/**
 * Hands a kept recording of the reply bar's audio button on to chatReply.
 */
class BeforeChatReplyLayout$VoiceRecord implements AudioButton$AudioFinishListener {
	final BeforeChatReplyLayout layout;

	BeforeChatReplyLayout$VoiceRecord(BeforeChatReplyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFinish(boolean success) {
		// A failed recording, or no listener set yet, sends nothing; the path is read from
		// recordButton only at this moment.
		if (success && layout.chatReply != null) {
			layout.chatReply.sendAudio(layout.recordButton.getAudioPath());
		}
	}
}
