/*
 * Callback pair for the reply bar; sendAudio gets the recorded file's path from the audio button.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

/**
 * Receives what the user typed or recorded in the reply bar.
 */
public interface BeforeChatReplyLayout$IChatReply {
	void sendText(String text);

	void sendAudio(String audioPath);
}
