/*
 * Keeps a description of the device and the local audio/video state, and sends it to the
 * conference log service through ConfWebServiceEvent whenever a meeting event, a media switch or a
 * bitrate change arrives. Nothing is sent until initModule has run and webUrl is non-null.
 * unInitModule turns sending off again. Each bitrate report carries the full current snapshot, not
 * only the value that changed.
 */
package renmelio.core.confcontrol;

import android.content.Context;
import android.os.Build;

import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.base.BaseResultDTO;

/**
 * Reports the session to the conference's log service (webUrl, from the engine after joining):
 * a log record when the meeting is joined or left, and the bitrate record whenever the local
 * audio/video state or the video bitrate changes.
 */
public class ConfBitrateReportModule {

	public String webUrl;
	public String appId;
	public String meetingId;
	public String userName;
	public String displayName;
	public short sequenceId;

	private final ConfWebServiceEvent mWebServiceEvent;
	private String mHardware = "";
	private String mSoftware = "";
	private int mAudioStatus;
	private int mVideoStatus;
	private int mVideoReason;
	private String mUpBitrate = "0";
	private String mDownBitrate = "0";
	private boolean mbInit;

	/**
	 * Every callback is empty, so success and failure of every report are ignored: a failed report
	 * is neither retried nor surfaced.
	 */
	private final ITbWebListener mReportListener = new ITbWebListener() {
		@Override
		public void onWSPreExecute() {
		}

		@Override
		public void onWSPostExecuteSuc(BaseResultDTO baseResultDTO) {
		}

		@Override
		public void onWSPostExecuteFail(BaseResultDTO baseResultDTO) {
		}
	};

	public ConfBitrateReportModule(ConfWebServiceEvent webServiceEvent) {
		mWebServiceEvent = webServiceEvent;
	}

	/**
	 * Overwrites mSoftware, so an audio version added before this call is lost; call
	 * addAudioConfigInfo afterwards.
	 */
	public void initModule(Context context) {
		mHardware = Build.MANUFACTURER + " " + Build.MODEL;
		mSoftware = "Android " + Build.VERSION.RELEASE;
		mbInit = true;
	}

	/**
	 * Only the audio/video status is reset. Bitrates and mVideoReason are kept, so the first
	 * report after a later initModule still carries the old values.
	 */
	public void unInitModule() {
		mbInit = false;
		mAudioStatus = 0;
		mVideoStatus = 0;
	}

	public void addAudioConfigInfo(String audioVersion) {
		// Appends on every call: "Android X" becomes "Android X;audio v", and a second call adds
		// ";audio v" again.
		mSoftware = mSoftware + ";audio " + audioVersion;
	}

	public void TbConfSink_OnMeetingJoined(long reason, String reasonInfo, Integer reasonCode) {
		// userAction 1 marks the join; TbConfSink_OnMeetingLeft sends 2.
		_reportLog(1, reason, reasonInfo, reasonCode);
	}

	public void TbConfSink_OnMeetingLeft(long reason, String reasonInfo, Integer reasonCode) {
		_reportLog(2, reason, reasonInfo, reasonCode);
	}

	public void OnMyAudioEnabled() {
		mAudioStatus = 1;
		_reportBitrate();
	}

	public void OnMyAudioDisabled() {
		mAudioStatus = 0;
		_reportBitrate();
	}

	public void OnMyVideoEnabled(byte index, int status) {
		mVideoStatus = 1;
		mVideoReason = status;
		_reportBitrate();
	}

	public void OnMyVideoDisabled(byte index, int status) {
		mVideoStatus = 0;
		mVideoReason = status;
		_reportBitrate();
	}

	public void reportBitrateToServerChangeByLocalVideoOpenEnabled() {
		_reportBitrate();
	}

	public void UIVideoBitrate_OnCheckDownBitrateCurrentBitrate(int nKey, String uid, int newBitrate) {
		mDownBitrate = String.valueOf(newBitrate);
		_reportBitrate();
	}

	public void UIVideoBitrate_OnCheckUpBitrateChangeBitrate(int nKey, int oldNumber, int newBitrate) {
		mUpBitrate = String.valueOf(newBitrate);
		_reportBitrate();
	}

	private void _reportLog(int userAction, long reason, String reasonInfo, Integer reasonCode) {
		if (!mbInit || webUrl == null || mWebServiceEvent == null) {
			return;
		}
		// A null reasonCode is sent as 0.
		mWebServiceEvent.reportConfInfoLog(mReportListener, webUrl, userName, sequenceId, appId, meetingId,
				userName, displayName, userAction, reasonCode == null ? 0 : reasonCode, reason, reasonInfo,
				mHardware, mSoftware, 0, sequenceId, null);
	}

	private void _reportBitrate() {
		if (!mbInit || webUrl == null || mWebServiceEvent == null) {
			return;
		}
		// The up and down bitrates stay at "0" until the first bitrate callback.
		mWebServiceEvent.reportBitStream(mReportListener, webUrl, userName, sequenceId, appId, meetingId,
				userName, displayName, mHardware, mSoftware, mUpBitrate, mDownBitrate, 0, 0,
				mAudioStatus, 0, mVideoStatus, mVideoReason, null);
	}
}
