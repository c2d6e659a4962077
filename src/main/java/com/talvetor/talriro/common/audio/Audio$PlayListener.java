/*
 * Callbacks for playback, with the file's path when it starts and again each time it stops.
 */
package com.talvetor.talriro.common.audio;

/**
 * Hears a played file start and stop (at its end, on stop() or on failure).
 */
public interface Audio$PlayListener {

	void onPlayStart(Audio mgr, String path);

	void onPlayStop(Audio mgr, String path);
}
