package renmelio.core.confcontrol;

import com.tb.conf.api.TBConfMgr;

/** Owns the conference engine and the events and modules built on it for one SDK session. */
public class ConfApi {

	private TBConfMgr mTbConfMgr;
	private ConfJoinEvent mConfJoinEvent;
	private ConfLeaveEvent mConfLeaveEvent;
	private ConfWebServiceEvent mWebServiceEvent;
	private ConfBitrateReportModule mConfBitrateReportModule;
	private ConfConfig mConfConfig;

	public void createResource() {
		mTbConfMgr = new TBConfMgr();
		mConfConfig = new ConfConfig();
		mWebServiceEvent = new ConfWebServiceEvent();
		mConfJoinEvent = new ConfJoinEvent(this);
		mConfLeaveEvent = new ConfLeaveEvent(mTbConfMgr);
		mConfBitrateReportModule = new ConfBitrateReportModule(mWebServiceEvent);
	}

	public void destroyResource() {
		if (mConfJoinEvent != null) {
			mConfJoinEvent.destroyRes();
		}
		if (mConfLeaveEvent != null) {
			mConfLeaveEvent.destroyRes();
		}
		mConfJoinEvent = null;
		mConfLeaveEvent = null;
		mConfBitrateReportModule = null;
		mWebServiceEvent = null;
		mConfConfig = null;
		mTbConfMgr = null;
	}

	public void initModule() {
		mConfLeaveEvent.initMoudle();
	}

	public void unInitModule() {
		mConfJoinEvent.unInitMoudle();
		mConfLeaveEvent.unInitModule();
	}

	public TBConfMgr getTbConfMgr() {
		return mTbConfMgr;
	}

	public ConfJoinEvent getConfJoinEvent() {
		return mConfJoinEvent;
	}

	public ConfLeaveEvent getConfLeaveEvent() {
		return mConfLeaveEvent;
	}

	public ConfWebServiceEvent getWebServiceEvent() {
		return mWebServiceEvent;
	}

	public ConfBitrateReportModule getConfBitrateReportModule() {
		return mConfBitrateReportModule;
	}

	public ConfConfig getConfConfig() {
		return mConfConfig;
	}
}
