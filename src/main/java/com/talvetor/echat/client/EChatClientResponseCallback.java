/*
 * Receives one request's result from the service through ICallback and reposts it to the client's
 * main-thread handler. There it finishes the progress handler and then, if a response handler
 * exists, calls it. Code 0 with JSON becomes an EChatResponse; any other code becomes an
 * EChatException.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.sdk.ICallback;
import com.talvetor.echat.ss.common.exception.EChatException;

import org.json.JSONException;

class EChatClientResponseCallback extends ICallback.Stub {

	ProgressHandler progress;
	final EChatClient client;
	ResponseHandler handler;

	public EChatClientResponseCallback(EChatClient client,
			ProgressHandler progress, ResponseHandler handler) {
		super();
		this.client = client;
		this.progress = progress;
		this.handler = handler;
	}

	@Override
	public void handleMessage(final int code, final String msg) {
		client.mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Progress is finished before the response handler runs, on success and on
				// failure.
				if (progress != null) {
					progress.finish();
				}
				if (handler != null) {
					if (code == 0) {
						try {
							EChatResponse response = EChatResponse
									.toResponse(msg);
							handler.handleResponse(response);
						} catch (JSONException e) {
							handler.handleException(new EChatException(
									ExcCode.MSG_PARSE_EXC));
						}
					} else {
						EChatClient.log.d("code --> "+code+" msg -->"+msg);
						handler.handleException(new EChatException(code, msg));
					}
				}

			}
		});
	}

}
