/*
 * Callbacks for how a recording ends: onFinish gets its length in whole seconds and its file,
 * onError gets the failure.
 */
package com.talvetor.talriro.common.audio;

/**
 * Hears how a recording ends: finished with its length in seconds and file, or failed.
 */
public interface Audio$InfoListener {

	void onError(Audio mgr, int error, Exception exception);

	void onFinish(Audio mgr, int seconds, String path);
}
