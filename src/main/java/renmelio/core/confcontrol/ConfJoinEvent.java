/*
 * Drives entry into a conference through one integer status field, mnJoinConfStatus. Incoming JSON
 * is parsed into a join-info object, and then either a create call or a join call is sent to the
 * web service. The async listeners move the status forward, store what the service returns and
 * notify the registered IWebConfListener. Once the web join succeeds, joinConfByService joins
 * through TBConfMgr using the returned command line, starts a repeating heartbeat and turns on the
 * media devices. Call the constructor and initConf first, then initConfData or dealWithJsonData,
 * then createOrJoinConfWebService; cancelAll and leaveConf put the flow into stop states.
 */
package renmelio.core.confcontrol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.Base64;
import com.tb.conf.api.TBConfMgr;
import com.tb.webservice.api.AsyncBaseCallWS;
import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.base.BaseResultDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.CreateConfReturnDTO;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinConfReturnDTO;

import java.security.cert.Certificate;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.struct.confcontrl.TbJoinConfInfo;

public class ConfJoinEvent {
	/**
	 * Holds the create request that is in flight; it is cancelled and nulled before a new one is
	 * started or when the flow is cancelled or left.
	 */
	private AsyncBaseCallWS<CreateConfInfo> mtaskCreateConf = null;
	private AsyncBaseCallWS<JoinConfDTO> mtaskJoinConf = null;

	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that builds this
	 * object; that thread must have one.
	 */
	Handler mHandlerHeartbeat = new Handler();
	/**
	 * Calls the heartbeat and then reschedules itself, so it repeats until removeCallbacks runs in
	 * stopHeartbeat or destroyRes; while mTbConfMgr is null it keeps rescheduling without calling
	 * anything.
	 */
	Runnable mrunableHeartbeat = new Runnable() {
		public void run() {
			if (mTbConfMgr != null) {
				mTbConfMgr.ConfHeartbeat();
			}
			mHandlerHeartbeat.postDelayed(mrunableHeartbeat, 10);
		}
	};
	/**
	 * Current step of the flow, holding an EnmuJoinConfStatus value; it is public, so outside code
	 * can read or change it.
	 */
	public int mnJoinConfStatus = 0;
	private String mszAppKey = "";
	ConfApi mconfApi = null;
	TBConfMgr mTbConfMgr = null;
	IWebConfListener mWebConfListener = null;
	/**
	 * Status values for mnJoinConfStatus; jcs_cancel_all stops new requests, and jcs_leave_conf
	 * makes listener callbacks drop late results.
	 */
	static class EnmuJoinConfStatus {
		public static final int jcs_init = 0;//create conf start status
		public static final int jcs_pre_create_conf = 1;//create conf step1
		public static final int jcs_createing_conf = 2;//create conf step2
		public static final int jcs_after_create_conf = 3;
		public static final int jcs_pre_after_create_conf_join_web_conf = 4;//create conf success, prepare to join conf web
		public static final int jcs_pre_join_web_conf = 6;
		public static final int jcs_joining_web_conf = 7; //joining conf, join conf step 1
		public static final int jcs_after_join_web_conf = 8;
		public static final int jcs_join_server_conf = 9;//join conf step2
		public static final int jcs_cancel_all = 10;
		public static final int jcs_leave_conf = 11;
		public static final int jcs_join_webconf_fail = 12;
		public static final int jcs_join_servie_conf_fail = 13;
		public static final int jcs_rejoin_service_conf = 14;
	}
	/**
	 * Called from the web-service listeners below, and only when a listener has been set through
	 * setWebConfListener.
	 */
	public interface IWebConfListener {
		public void WebConf_OnMeetingCreatedSucess(String meetingID);
		public void WebConf_OnMeetingCreatedFail(int reason);
		public void WebConf_OnMeetingJoinSucess(int returnId, String cmdLine);
		public void WebConf_OnMeetingJoinFail(int returnId);
	}
	TbJoinConfInfo mjoinConfInfo = null;
	private Certificate mCa = null;

	/**
	 * Only stores the API; any method that touches mjoinConfInfo or mTbConfMgr throws
	 * NullPointerException until initConf has run.
	 */
	public ConfJoinEvent(ConfApi cfApi) {
		mconfApi = cfApi;
	}

	/**
	 * Maps the platform type to a layout (1 stays 1, every other value becomes 3), runs the
	 * license init and then the mobile init on the manager, and replaces the join info with a new
	 * empty object; the return value is always 0.
	 */
	public int initConf(boolean dynamicAssign, String licJson,
			int iPlateFormType) {
		int m_eLayoutType = _getLayoutType(iPlateFormType);
		mTbConfMgr = mconfApi.getTbConfMgr();
		mTbConfMgr.ConfInit(licJson);
		mTbConfMgr.ConfMobileInit(false, m_eLayoutType, dynamicAssign);
		mjoinConfInfo = new TbJoinConfInfo();
		return 0;
	}

	/**
	 * Clears mjoinConfInfo, so unInitMoudle and every join method must run before this and not
	 * after it.
	 */
	public void destroyRes() {
		mHandlerHeartbeat.removeCallbacks(mrunableHeartbeat);
		mTbConfMgr = null;
		mconfApi = null;
		mjoinConfInfo = null;
		mszAppKey = null;
	}

	/**
	 * Cancels both web tasks, drops the listener, puts the status back to jcs_init and clears the
	 * join fields; siteName and mszAppKey are kept.
	 */
	public void unInitMoudle() {

		cancelCreateConfWebService();
		cancelJoinWebService();

		mWebConfListener = null;

		mnJoinConfStatus = EnmuJoinConfStatus.jcs_init;
		mjoinConfInfo.meetingId = null;
		mjoinConfInfo.userSequenceId = null;
		mjoinConfInfo.cmdLineJson = null;
		mjoinConfInfo.userDisplayName = null;
		mjoinConfInfo.meetingPassword = null;
		mjoinConfInfo.userName = null;
		mjoinConfInfo.meetingCreatConfDN = null;
		mjoinConfInfo.meetingHostPwd = null;
		mjoinConfInfo.meetingTopic = null;
		mjoinConfInfo.userType = 0;
		mjoinConfInfo.headPortait = null;

		mCa = null;
	}

	/**
	 * Removes the sink listener first and then terminates the manager.
	 */
	public void shutdown() {
		mTbConfMgr.setOnConfSinkListener(null);
		mTbConfMgr.ConfTerm();
	}

	/**
	 * <p>
	 * Title: 处理传入数据，着手会议创建或者加入
	 * </p>
	 * 
	 * @param Data
	 * @return 0 on success, 1 if the data could not be parsed
	 */
	public int dealWithJsonData(String Data) {
		// Stays 1 unless parsing finishes; the status is only changed after a successful parse.
		int nret = 1; // fail
		try {
			parsonJsonConfData(Data);
			// A null or empty meetingId means a new conference is created, for example
			// {"username":"a"} gives status 1; {"meetingId":"123"} gives status 6, a join.
			if (TextUtils.isEmpty(
							mjoinConfInfo.meetingId)) {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_create_conf;
			} else {
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_join_web_conf;
			}
			nret = 0;
		} catch (JSONException e) {
			LOG.error("dealWithJsonData, parse json fail,leave conf");
			e.printStackTrace();
		}
		return nret;
	}

	/**
	 * Runs the heartbeat right away and then every 10 ms; each extra call starts another chain,
	 * and removeCallbacks drops every queued copy.
	 */
	public void startHeartbeat() {
		mHandlerHeartbeat.post(mrunableHeartbeat);
	}

	public void stopHeartbeat() {
		mHandlerHeartbeat.removeCallbacks(mrunableHeartbeat);
	}

	/**
	 * <p>
	 * Title: 初始化信息，不调信令
	 * </p>
	 * 
	 * @param appKey
	 * @param siteName
	 */
	public void initConfData(String appKey, String siteName) {
		// Stores the values only; no request is sent until createOrJoinConfWebService.
		mszAppKey = appKey;
		mjoinConfInfo.siteName = siteName;
	}

	/**
	 * <p>
	 * Title: 解析JSON数据
	 * </p>
	 * 
	 * @param data
	 * @throws JSONException 
	 */
	public boolean parsonJsonConfData(String data) throws JSONException {
		LOG.debug("parsonJsonConfData");
		// Only keys present in the JSON are assigned, so fields missing from this call keep the
		// values set earlier.
		JSONObject ones = new JSONObject(data);
		String key = "";
		Iterator<?> iterator = ones.keys();
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			if (key.equals("meetingId")) {
				mjoinConfInfo.meetingId = ones.getString(key);
			} else if (key.equals("displayname")) {
				mjoinConfInfo.userDisplayName = ones.getString(key);
			} else if (key.equals("username")) {
				mjoinConfInfo.userName = ones.getString(key);
			} else if (key.equals("meetingPassword")) {
				mjoinConfInfo.meetingPassword = ones.getString(key);
			} else if (key.equals("meetingHostPwd")) {
				mjoinConfInfo.meetingHostPwd = ones.getString(key);
			} else if (key.equals("meetingTopic")) {
				mjoinConfInfo.meetingTopic = ones.getString(key);
			} else if (key.equals("createconf_displayname")) {
				mjoinConfInfo.meetingCreatConfDN = ones.getString(key);
			} else if (key.equals("userType")) {
				// getInt throws JSONException when the value is not numeric, which aborts the
				// whole parse.
				mjoinConfInfo.userType = ones.getInt(key);
			} else if (key.equals("conversationType")) {
				// known key, ignored
			} else if (key.equals("headPortrait")) {
				mjoinConfInfo.headPortait = ones.getString(key);
			} else if (key.equals("sitename")) {
				mjoinConfInfo.siteName = ones.getString(key);
			} else if (key.equals("appkey")) {
				// An appkey in the JSON replaces the one given to initConfData.
				mszAppKey = ones.getString(key);
			} else {
				// Unknown keys are logged and skipped, not treated as errors.
				LOG.error("parsonJsonConfData,key:" + key);
			}
		}
		// A missing or empty topic gets a fixed default; the method returns true in every case,
		// and failures only surface as exceptions.
		if (TextUtils.isEmpty(mjoinConfInfo.meetingTopic)) {
			mjoinConfInfo.meetingTopic = "admin conference";
		}
		return true;
	}

	/**
	 * <p>
	 * Title: 进入会议前的准备和控制
	 * </p>
	 */
	public boolean createOrJoinConfWebService(Context ctx) {
		// Acts only on the two "pre" states and moves to the in-progress state before sending, so
		// a second call falls to default and returns false.
		boolean bret = true;
		switch (mnJoinConfStatus) {
		case EnmuJoinConfStatus.jcs_pre_create_conf:
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_createing_conf;
			createConfWebService(ctx);
			break;
		case EnmuJoinConfStatus.jcs_pre_join_web_conf:
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_joining_web_conf;
			joinWebService();
			break;
		default:
			bret = false;
			LOG.error("createOrJoinConfWebService, join status wrong");
			break;
		}
		return bret;
	}
	
	/**
	 * <p>
	 * Title: 创建会议
	 * </p>
	 */
	public void createConfWebService(Context ctx) {

		// After cancelAll no new create request is sent.
		if (EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus) {
		    LOG.error("createConfWebService, has cancel join conf");
		    return;
		}
		
		// Cancels any earlier create task, so only one create request is in flight at a time.
		if (mtaskCreateConf != null && (!mtaskCreateConf.isCancelled())) {
			mtaskCreateConf.cancel(true);
			mtaskCreateConf = null;
		}

		// mCa is whatever setCa last stored, or null.
		mtaskCreateConf = mconfApi.getWebServiceEvent().createConf(
				new CreateConfWebsListener(), mjoinConfInfo.siteName,
				mjoinConfInfo.meetingTopic, mjoinConfInfo.userName,
				mjoinConfInfo.userType, mjoinConfInfo.userDisplayName,
				mjoinConfInfo.meetingPassword, mjoinConfInfo.meetingHostPwd,
				0L, false, mCa);
	}
	
	/**
	 * <p>Title: 中断创建会议</p>
	 */
	public void cancelCreateConfWebService() {
		if (mtaskCreateConf != null && (!mtaskCreateConf.isCancelled())) {
			mtaskCreateConf.cancel(true);
			mtaskCreateConf = null;
		}
	}
	
	/**
	 * <p>Title: web层加入会议</p>
	 */
	public void joinWebService() {

		if (EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus) {
		    LOG.error("joinWebService, has cancel join conf");
		    return;
		}
		
		if (mtaskJoinConf != null && (!mtaskJoinConf.isCancelled())) {
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}

		// Ends up equal to mjoinConfInfo.userType.
		int nUserType = 1;
		try {
			nUserType = Integer.valueOf(mjoinConfInfo.userType);
		} catch (NumberFormatException e) {
		}

		// Copies the identity fields into the bitrate report module before the request is sent.
		mconfApi.getConfBitrateReportModule().appId = mszAppKey;
		mconfApi.getConfBitrateReportModule().displayName = mjoinConfInfo.userDisplayName;
		mconfApi.getConfBitrateReportModule().meetingId = mjoinConfInfo.meetingId;
		mconfApi.getConfBitrateReportModule().userName = mjoinConfInfo.userName;
		
		boolean isHttps = false;
		if (null != mjoinConfInfo.siteName
				&& mjoinConfInfo.siteName.startsWith("https://")) {
			isHttps = true;
		}

		mtaskJoinConf = mconfApi.getWebServiceEvent().joinWebServiceConf(
				new JoinConfImpl(), mjoinConfInfo.siteName,
				mjoinConfInfo.meetingId, mjoinConfInfo.userName,
				mjoinConfInfo.userDisplayName, mjoinConfInfo.meetingPassword,
				nUserType, mjoinConfInfo.headPortait, isHttps ? 1: 0, mCa);
	}
	
	/**
	 * <p>Title: 重新加入会议Web层或服务层</p>
	 * <p>Description: 可再次加入Web层或服务层</p>
	 */
	public boolean reJoinConf() {
		// Only the two failure states lead to a retry: a server failure calls ConfRejoin, a web
		// failure sends the web join again; after leaving, or in any other state, it returns false
		// and does nothing.
		boolean bret = false;
		
		if (EnmuJoinConfStatus.jcs_leave_conf == mnJoinConfStatus) {
		    LOG.debug("reJoinConf, has leave conf");
		} else if (EnmuJoinConfStatus.jcs_join_servie_conf_fail == mnJoinConfStatus) {
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_rejoin_service_conf;
			mTbConfMgr.ConfRejoin();
			bret = true;
		} else if (EnmuJoinConfStatus.jcs_join_webconf_fail == mnJoinConfStatus) {
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_joining_web_conf;
			joinWebService();
			bret = true;
		}
		return bret;
	}
	
	/**
	 * <p>Title: 取消web层加入会议</p>
	 */
	public void cancelJoinWebService() {
		if (mtaskJoinConf != null && (!mtaskJoinConf.isCancelled())) {
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}
	}
	
	/**
	 * Works like joinWebService but calls the forced-join request; the report module is not
	 * updated and the https flag is not used here. The join-failure callback below reaches it.
	 */
	public void forcejoinWebService() {

		if (EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus) {
		    LOG.error("forcejoinWebService, has cancel join conf");
		    return;
		}
		
		if (mtaskJoinConf != null && (!mtaskJoinConf.isCancelled())) {
			mtaskJoinConf.cancel(true);
			mtaskJoinConf = null;
		}

		mtaskJoinConf = mconfApi.getWebServiceEvent().ForceJoinWebServiceConf(
				new JoinConfImpl(), mjoinConfInfo.siteName,
				mjoinConfInfo.meetingId, mjoinConfInfo.userName,
				mjoinConfInfo.userType, mjoinConfInfo.userDisplayName,
				mjoinConfInfo.meetingPassword, true, mjoinConfInfo.headPortait, mCa);
	}
	
	/**
	 * Returns the live field, so changes made by the caller affect later requests.
	 */
	public TbJoinConfInfo getJoinConfInfo() {
		return mjoinConfInfo;
	}
	
	/**
	 * <p>
	 * Title: joinConf
	 * </p>
	 * <p>
	 * Description: //let caller know who and when to call
	 * </p>
	 */
	public int joinConfByService() {
		// Results: -1 after cancelAll, -2 with no meetingId, -3 with no userSequenceId, which only
		// a successful web join sets, -4 with no display name, -5 if the status is not
		// jcs_join_server_conf; otherwise the value from ConfJoin.
		int nret = -1;
		if (EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus) {
		    LOG.error("joinConfByService, has cancel join conf");
		} else if (EnmuJoinConfStatus.jcs_join_server_conf == mnJoinConfStatus) {
			if (TextUtils.isEmpty(mjoinConfInfo.meetingId)) {
				nret = -2;
			} else if (TextUtils.isEmpty(mjoinConfInfo.userSequenceId)) {
				nret = -3;
			} else if (TextUtils.isEmpty(mjoinConfInfo.userDisplayName)) {
				nret = -4;
			} else {
				nret = _joinConf(mjoinConfInfo);
			}
		} else {
			nret = -5;
		}
		return nret;
	}
	
	/**
	 * <p>
	 * Title: cancel join
	 * </p>
	 */
	public boolean cancelAll() {
		boolean bret = false;
		if (EnmuJoinConfStatus.jcs_cancel_all == mnJoinConfStatus) {
			LOG.error("has cancel join ,for twice or more");
		} else {
			// Keeps the old status so the switch can stop whatever was running, and sets
			// jcs_cancel_all first so the guarded request methods refuse further work; a repeat
			// call returns false.
			int nJoinStatus = mnJoinConfStatus;
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_cancel_all;
			LOG.debug("has join conf,join status," + nJoinStatus);

			switch (nJoinStatus) {
			case EnmuJoinConfStatus.jcs_createing_conf:
				cancelCreateConfWebService();
				break;
			case EnmuJoinConfStatus.jcs_pre_after_create_conf_join_web_conf:
			case EnmuJoinConfStatus.jcs_joining_web_conf:
				cancelJoinWebService();
				break;
			case EnmuJoinConfStatus.jcs_join_server_conf:
				mTbConfMgr.ConfLeave(false);
				break;
			default:
				break;
			}
			bret = true;
			LOG.debug("has cancel join conf sucess");
		}
		return bret;
	}
	
	/**
	 * Marks a web failure so reJoinConf can retry; it does nothing after leaveConf, but it does
	 * overwrite jcs_cancel_all.
	 */
	public boolean joinWebConfFail() {
		boolean bret = false;
		if (EnmuJoinConfStatus.jcs_leave_conf != mnJoinConfStatus) {
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_join_webconf_fail;
			bret = true;
		}
		return bret;
	}
	
	/**
	 * Marks a server failure so reJoinConf calls ConfRejoin; it follows the same leave rule as
	 * joinWebConfFail.
	 */
	public boolean joinServerConfFail() {
		boolean bret = false;
		if (EnmuJoinConfStatus.jcs_leave_conf != mnJoinConfStatus) {
			mnJoinConfStatus = EnmuJoinConfStatus.jcs_join_servie_conf_fail;
			bret = true;
		}
		return bret;
	}
	
	/**
	 * jcs_leave_conf makes both listeners ignore results that arrive later, and makes reJoinConf
	 * refuse to retry.
	 */
	public void leaveConf() {
		cancelCreateConfWebService();
		cancelJoinWebService();
		mnJoinConfStatus = EnmuJoinConfStatus.jcs_leave_conf;
	}
	
	public void setCa(Certificate mCa) {
		this.mCa = mCa;
	}
	
	private int _joinConf(TbJoinConfInfo jcfInfo) {
		LOG.debug("_joinConf,joinConfinfo," + jcfInfo);
		// The heartbeat starts before ConfJoin and keeps running even when the join result is
		// negative.
		startHeartbeat();
		int nJoinRet = mTbConfMgr.ConfJoin(
				(short) 3,
				jcfInfo.cmdLineJson);
		// The log WSDL address is read after ConfJoin and stored for the bitrate reports.
		mconfApi.getConfBitrateReportModule().webUrl = mTbConfMgr.ConfGetLogWsdl();
		// Media devices are set up whatever the join result was.
		_initMedia();

		if (nJoinRet < 0) {
			LOG.error("_joinConf fail,confhandle=" + nJoinRet);
		}
		return nJoinRet;
	}

	/**
	 * Turns on the mic and speaker, then the video device with fixed arguments; only the video
	 * result is logged.
	 */
	private void _initMedia() {
		mTbConfMgr.MediaSetMicDevice(true);
		mTbConfMgr.MediaSetSpeakerDevice(true);

		int nret = mTbConfMgr
				.MediaSetVideoDevice(
						true,
						1,
						(byte) 0);
		LOG.debug("_initMedia,ret," + nret);
	}
	
	/**
	 * <p>
	 * Title: _getConfInfo
	 * </p>
	 * <p>
	 * Description: collects meeting id, topic and start time from the command line JSON
	 * </p>
	 * 
	 * @param cmdline
	 * @return the collected info as JSON, or "" if the command line cannot be parsed
	 */
	final String _getConfInfo(String cmdline) {
		// Reads cmdline as a JSON array of objects. In each object it takes only the first
		// recognized key found, because of the break, and later objects overwrite earlier values;
		// the topic is Base64-decoded with the default charset. For example,
		// [{"meetingId":"42"},{"meetingTopic":"<base64>"}] gives meetingId 42 and the decoded
		// topic. A value that was never found is stored as null, which org.json's put removes from
		// the output.
		JSONObject infoObj = null;
		String mszinfo = "";
		String mszmeetingId = null;
		String mszTopic = null;
		String mszStartTime = null;
		try {
			JSONArray contactArray = new JSONArray(cmdline);
			for (int i = 0; i < contactArray.length(); i++) {
				JSONObject ones = contactArray.getJSONObject(i);
				String key = "";
				Iterator<?> iterator = ones.keys();
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					if (key.equals("meetingId")) {
						mszmeetingId = ones.getString(key);
						break;
					} else if (key.equals("meetingReallyStartTime")) {
						mszStartTime = ones.getString(key);
						break;
					} else if (key.equals("meetingTopic")) {
						byte[] btopic = Base64.decode(ones.getString(key),
								Base64.NO_WRAP);
						mszTopic = new String(btopic);
						break;
					}
				}
			}
			infoObj = new JSONObject();
			infoObj.put("meetingId", mszmeetingId);
			infoObj.put("meetingTopic", mszTopic);
			infoObj.put("meetingStartTime", mszStartTime);
			mszinfo = infoObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mszinfo;
	}
	
	private class JoinConfImpl implements ITbWebListener {

		@Override
		public void onWSPreExecute() {
		}

		@Override
		public void onWSPostExecuteSuc(BaseResultDTO result) {
			if (EnmuJoinConfStatus.jcs_leave_conf == mnJoinConfStatus) {
			    LOG.error("JoinConfImpl,onWSPostExecuteSuc, has leave conf");
			} else {
				// Stores the sequence id and command line that joinConfByService requires, then
				// moves the status to jcs_join_server_conf.
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_join_server_conf;
				JoinConfReturnDTO mreturnDto = (JoinConfReturnDTO) result;
				mjoinConfInfo.userSequenceId = mreturnDto.getUserSequenceId();
				mjoinConfInfo.cmdLineJson = mreturnDto.getCmdLineJson();

				try {
					// Parsed as a short, so a null or non-numeric id, or one outside
					// -32768..32767, becomes 0.
					mconfApi.getConfBitrateReportModule().sequenceId = Short.valueOf(mreturnDto.getUserSequenceId());
				} catch (NumberFormatException e) {
					mconfApi.getConfBitrateReportModule().sequenceId = 0;
				}
				
				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingJoinSucess(result.getResult(), 
							_getConfInfo(mreturnDto.getCmdLineJson()));
				}
			}
		}

		@Override
		public void onWSPostExecuteFail(BaseResultDTO result) {
			if (EnmuJoinConfStatus.jcs_leave_conf == mnJoinConfStatus) {
			    LOG.error("JoinConfImpl,onWSPostExecuteFail, has leave conf");
			} else {
				// jcs_after_join_web_conf is a state reJoinConf does not act on, so the caller
				// must call joinWebConfFail before a retry.
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_after_join_web_conf;
				int nresCode = result.getResult();
				LOG.error("JoinConfImpl, onWSPostExecuteFail,resultcode," + nresCode);
				// this result code makes the join retry as a forced join
				if (50015 == nresCode) {
					// The fail listener is not notified here, and the forced join uses a new
					// JoinConfImpl, so another result of this code forces the join again.
					forcejoinWebService();
				} else {
					if (mWebConfListener != null) {
						mWebConfListener.WebConf_OnMeetingJoinFail(result.getResult());
					}
				}
			}
		}
		
	}
	
	private class CreateConfWebsListener implements ITbWebListener {

		@Override
		public void onWSPreExecute() {
		}

		@Override
		public void onWSPostExecuteSuc(BaseResultDTO result) {
			if (EnmuJoinConfStatus.jcs_leave_conf == mnJoinConfStatus) {
			    LOG.error("CreateConfWebsListener,onWSPostExecuteSuc, has leave conf");
			} else {
				// State 4 is not handled by createOrJoinConfWebService, so joining the new meeting
				// is left to the caller; cancelAll cancels the join task while in this state.
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_pre_after_create_conf_join_web_conf;
				CreateConfReturnDTO mreturnDto = (CreateConfReturnDTO) result;
				mjoinConfInfo.meetingId = mreturnDto.meetingId;
				mconfApi.getConfBitrateReportModule().meetingId = mjoinConfInfo.meetingId;

				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingCreatedSucess(mreturnDto.meetingId);
				}
			}
		}

		@Override
		public void onWSPostExecuteFail(BaseResultDTO result) {
			if (EnmuJoinConfStatus.jcs_leave_conf == mnJoinConfStatus) {
			    LOG.error("CreateConfWebsListener,onWSPostExecuteFail, has leave conf");
			} else {
				// No retry path leads out of jcs_after_create_conf; reJoinConf ignores it.
				mnJoinConfStatus = EnmuJoinConfStatus.jcs_after_create_conf;
				if (mWebConfListener != null) {
					mWebConfListener.WebConf_OnMeetingCreatedFail(result.getResult());
				}
			}
		}
		
	}
	
	/**
	 * Example: 1 gives 1; 0, 2 or any other value gives 3.
	 */
	private int _getLayoutType(int mlayoutType) {
		int m_eLayoutType = 3;
		switch (mlayoutType) {
		case 1:
			m_eLayoutType = 1;
			break;
		default:
			break;
		}
		return m_eLayoutType;
	}
	
	public void setWebConfListener(IWebConfListener webConfListener) {
		mWebConfListener = webConfListener;
	}
	
	Logger LOG =  LoggerFactory.getLogger(ConfJoinEvent.class);

}
