/*
 * Callback contract that receives connection-state changes, errors and pushed messages, each
 * through its own method.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.exception.EChatException;

public interface PushMessageHandler {
	void handleEChatStateChange(int state);

	void handleException(EChatException e);

	void handleMessage(EChatResponse message);
}
