// Stand-in for the native audio engine (com.tb.audio.api.TBAudioMgr, JNI voice engine run inside
// tb.audio.service.VoeRemoteService). No sound: it keeps the engine's state (initialised, recording,
// playing ports, volume ratios) so the project's audio code sees the answers it waits for.
package com.tb.audio.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TBAudioMgr {

	private boolean mInit;
	private boolean mRecording;
	private int mRecordPort;
	private final Set<Integer> mPlaying = new HashSet<Integer>();
	private final Map<Integer, Float> mRatios = new HashMap<Integer, Float>();
	private int mAecmMode;

	public void AudioInit(String path, String fileName, Context context) {
		mInit = true;
	}

	public void AudioUnInit() {
		mInit = false;
		mRecording = false;
		mPlaying.clear();
	}

	public String AudioVersion() {
		return "stand-in 1.0";
	}

	public void AudioSetMinBufferSize(int minPlayBufSize, int sampleRate) {
	}

	public int AudioGetVolumeInDB() {
		return mRecording ? 40 : 0;
	}

	public boolean AudioStartRecord(int codec, int dstPort) {
		if (!mInit) return false;
		mRecording = true;
		mRecordPort = dstPort;
		return true;
	}

	public void AudioStopRecord(boolean force) {
		mRecording = false;
	}

	public boolean AudioSetProcessStatus(int type, boolean flag) {
		return mInit;
	}

	public boolean AudioSetAecmMode(int mode) {
		mAecmMode = mode;
		return mInit;
	}

	public boolean AudioStartPlay(int srcPort) {
		if (!mInit) return false;
		return mPlaying.add(srcPort) || true;
	}

	public void AudioStopPlay(int srcPort) {
		mPlaying.remove(srcPort);
	}

	/** Quality of the send (0) or receive direction in percent: full while the engine runs. */
	public int AudioGetQOS(int direct) {
		if (!mInit) return 0;
		return direct == 0 ? (mRecording ? 100 : 0) : (mPlaying.isEmpty() ? 0 : 100);
	}

	public boolean SetVolumeScaleRatio(int componentType, float ratio) {
		mRatios.put(componentType, ratio);
		return true;
	}
}
