/*
 * Records from the microphone into AMR files, plays one file at a time, and reads a file's length.
 * The recorder and player are never active together: starting a recording stops playback, and
 * starting playback stops the previous file. A timer posted on the main thread ends each recording
 * at its limit. Callers set the listeners before they start, because the outcomes reach them only
 * through those listeners.
 */
package com.talvetor.talriro.common.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The app's one voice recorder and player. Recording stops by itself at the given maximum;
 * playing a file stops the file that was playing.
 */
public class Audio {

	public static final int ERROR_RECORD = 1;

	/**
	 * Shared by every caller through getInstance, so there is one recorder and one player for the
	 * whole app.
	 */
	private static Audio instance;

	/**
	 * Bound to the main looper, so maxReached and the stopRecord it calls always run on the main
	 * thread, whichever thread started the recording.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private String recordPath;
	private long recordStart;
	private MediaPlayer player;
	private String playPath;
	private Audio$InfoListener infoListener;
	private Audio$PlayListener playListener;

	private final Runnable maxReached = new Runnable() {
		@Override
		public void run() {
			stopRecord();
		}
	};

	/**
	 * The context is not used; the first call creates the instance and every later call returns
	 * it.
	 */
	public static synchronized Audio getInstance(Context context) {
		if (instance == null) {
			instance = new Audio();
		}
		return instance;
	}

	public void setInfoListener(Audio$InfoListener infoListener) {
		this.infoListener = infoListener;
	}

	public void setPlayListener(Audio$PlayListener playListener) {
		this.playListener = playListener;
	}

	/**
	 * Records into path for at most maxMillis.
	 */
	public void startRecord(String path, int maxMillis) {
		// Ends any playback first, which fires onPlayStop, so the microphone and the speaker are
		// never busy together.
		stop();
		// An earlier recording that is still running has its timer cancelled and is released here
		// without onFinish or onError being called.
		handler.removeCallbacks(maxReached);
		releaseRecorder();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			// Set only after start succeeds, so a failed start leaves no path or start time
			// behind.
			recordPath = path;
			recordStart = SystemClock.elapsedRealtime();
			// For example, maxMillis 60000 makes stopRecord run by itself one minute after start
			// unless the caller stops earlier.
			handler.postDelayed(maxReached, maxMillis);
		} catch (Exception e) {
			// Frees the half-built recorder so that getAmplitude returns 0 and stopRecord does
			// nothing after a failed start.
			releaseRecorder();
			if (infoListener != null) {
				infoListener.onError(this, ERROR_RECORD, e);
			}
		}
	}

	/**
	 * Loudest input since the last call while recording, 0 when not recording.
	 */
	public int getAmplitude() {
		// Read once into a local, so the null check and the call use the same recorder.
		MediaRecorder current = recorder;
		return current == null ? 0 : current.getMaxAmplitude();
	}

	/**
	 * Ends the recording and tells the info listener its length.
	 */
	public void stopRecord() {
		// The timer is cancelled whether or not a recording is running, so a stale maxReached
		// never fires.
		handler.removeCallbacks(maxReached);
		if (recorder == null) {
			return;
		}
		// The length is measured before stopping and is truncated, so 2999 ms gives 2 seconds and
		// anything under a second gives 0.
		int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
		String path = recordPath;
		Exception failure = null;
		try {
			// MediaRecorder.stop can throw a RuntimeException, for example when too little was
			// recorded; that is reported as onError instead of onFinish.
			recorder.stop();
		} catch (RuntimeException e) {
			failure = e;
		}
		// The recorder is released on both outcomes before the listener is told.
		releaseRecorder();
		if (infoListener != null) {
			if (failure != null) {
				infoListener.onError(this, ERROR_RECORD, failure);
			} else {
				infoListener.onFinish(this, seconds, path);
			}
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		recordPath = null;
	}

	public void play(String path) {
		stop();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			// When the file ends, stop() releases the player and fires onPlayStop, just as a
			// manual stop does.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			player.prepare();
			player.start();
			playPath = path;
			if (playListener != null) {
				playListener.onPlayStart(this, path);
			}
		} catch (Exception e) {
			// playPath is set before stop() so that onPlayStop reports the file that failed to
			// play; if the MediaPlayer was never created, stop() returns early and no callback
			// fires.
			e.printStackTrace();
			playPath = path;
			stop();
		}
	}

	public void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		player.release();
		player = null;
		// The path is taken before it is cleared so that the listener still gets it.
		String path = playPath;
		playPath = null;
		if (playListener != null) {
			playListener.onPlayStop(this, path);
		}
	}

	/**
	 * The file's length in whole seconds; 0 when it cannot be read.
	 */
	public int getDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The metadata duration is in milliseconds, so "61500" gives 61; a missing value, an
			// unreadable file or an unparseable number gives 0.
			return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
		} catch (Exception e) {
			return 0;
		} finally {
			try {
				// The retriever is released on every path, and a failure here does not change the
				// result.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
