/*
 * Callback contract for one request's outcome: either a response or an error.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.exception.EChatException;

public interface ResponseHandler {
	void handleResponse(EChatResponse response);

	void handleException(EChatException e);
}
