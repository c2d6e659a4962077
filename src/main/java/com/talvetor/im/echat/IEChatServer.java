/*
 * The single entry point through which received IM messages reach the app.
 */
package com.talvetor.im.echat;

import com.talvetor.echat.ss.common.protocol.Message;

/**
 * Takes the IM messages the push receiver hands on to the app.
 */
public interface IEChatServer {
	void sendMessage(Message<?> message);
}
