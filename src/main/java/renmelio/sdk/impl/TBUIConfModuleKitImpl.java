/*
 * Drives one conference session for the SDK's UI layer and fans the engine's callbacks out to
 * optional feature modules and to the app's listeners. initModule parses the option JSON, builds
 * the ConfApi and its TBConfMgr, registers this object as the manager's sink, and creates only the
 * feature kits that the config enables. A join runs in stages: preJoinConf starts the web join,
 * WebConf_OnMeetingJoinSucess unlocks joinConf, and TbConfSink_OnMeetingJoined reports the server
 * result; mnJoinConfStatus records each stage and guards every public entry point. The failure and
 * leave paths end in _releaseResWithReason, which uninitialises the kits and clears the listeners,
 * and only after that may unInitModule destroy everything. setAppkey must run before initModule,
 * because initModule passes the stored context and key on.
 */
package renmelio.sdk.impl;

import android.content.Context;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.BackgroundUtils.AppStateChangeListener;

import renmelio.core.confcontrol.ConfApi;
import renmelio.core.confcontrol.ConfBitrateReportModule;
import renmelio.core.confcontrol.ConfInitModule;
import renmelio.core.confcontrol.ConfJoinEvent;
import renmelio.core.confcontrol.ConfJoinEvent.IWebConfListener;
import renmelio.core.confcontrol.ConfLeaveEvent;
import renmelio.core.confcontrol.ConfLeaveEvent.ILeaveConfSink;
import renmelio.core.confcontrol.errorcode.TBConfKitErrorCodeInfo;
import renmelio.core.listener.ITBConfModuleListener;
import renmelio.core.video.listener.IUIVideoBitrateListener;
import renmelio.core.video.listener.IUIVideoCameraListener;
import renmelio.sdk.impl.TBAudioModuleKitImpl.ITBAudioModuleKitImplListener;
import renmelio.sdk.impl.confcontrol.TBUIAntInteraction;
import renmelio.sdk.impl.confset.TBUIConfSetMainModuleKitImpl;
import renmelio.sdk.impl.confset.TBUIConfSetMainModuleKitImpl.IConfSetCallback;
import renmelio.sdk.impl.confset.TBUIConfUserListModuleKitImpl;
import renmelio.sdk.interfacekit.ITBAudioModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.interfacekit.ITBUIConfToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.interfacekit.confset.ITBUIConfSetMainModuleKit;
import renmelio.sdk.interfacekit.confset.ITBUIConfUserListModuleKit;
import renmelio.sdk.listener.ITBUIConfModuleListener;
import renmelio.sdk.listener.ITBUIConfRoleListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;
import renmelio.sdk.listener.ITBUIConfTalkModeListener;
import renmelio.sdk.listener.ITBUIUserStateChangeListener;
import renmelio.struct.confcontrl.TbJoinConfInfo;

/**
 * One instance fills every sink and listener role (app state, web join, leave, conference sink,
 * video bitrate and camera, audio, settings). All callbacks therefore meet in the shared status
 * and flag fields below.
 */
public final class TBUIConfModuleKitImpl implements AppStateChangeListener, IWebConfListener, ILeaveConfSink, ITBConfModuleListener, IUIVideoBitrateListener, IUIVideoCameraListener, ITBAudioModuleKitImplListener, IConfSetCallback, ITBUIConfModuleKit {

    private Logger LOG = LoggerFactory.getLogger(TBUIConfModuleKitImpl.class);

    //上下文信息
    private Context mContext = null;
    /**
     * Passed to the join event through initConfData during initModule, so it has to be set
     * beforehand.
     */
    private String mAppkey = "";

    //会议通知回调
    private ITBUIConfModuleListener mlistenerConfNotification = null;
    /**
     * The listener fields are plain references and may be null at any time; every notification
     * checks for null before calling them.
     */
    private ITBUIConfSYNCListener mlistenerSYNC = null;//同步通知
    private ITBUIConfRoleListener mlistenerRole = null;//角色切换回调
    private ITBUIConfTalkModeListener mlistenrTalkMode = null; //会场模式回调
    private ITBUIUserStateChangeListener mlistenerUserStateChange = null; //用户前后台通知回调

    /**
     * Only ConfInitModule is constructed here directly; the join, leave and bitrate modules are
     * fetched from mconfApi during initModule.
     */
    private ConfInitModule mconfInitModule = null;//主模块
    private ConfJoinEvent mconfJoinEvent = null;//入会模块
    private ConfLeaveEvent mconfLeaveEvent = null;//离会模块
    private ConfBitrateReportModule mconfBitrateReportModule = null;//码率上报模块

    /**
     * Obtained from mconfApi in initModule; this object registers as its sink there, and it is
     * nulled in unInitModule.
     */
    private TBConfMgr mtbConfMgr = null;
    private ConfApi mconfApi = null;

    //模块处理类
    private TBUIConfSetMainModuleKitImpl    mconfSetMainModuleKitImpl = null;   //设置模块
    private TBUIConfUserListModuleKitImpl   mconfUserListModuleKitImpl = null;  //参会列表模块
    /**
     * The set-main, toolbar, audio, video and Ant kits exist only when the config enables them, so
     * each callback checks them for null and their getters may return null. The user list kit is
     * always created.
     */
    private TBUIConfToolbarModuleKitImpl    mconfToolbarModuleKitImpl = null;   //会场工具栏模块
    private TBAudioModuleKitImpl            maudioModuleKitImpl = null;         //音频模块
    private TBUIVideoModuleKitImpl          mvideoModuleKitImpl = null;         //视频模块
    private TBUIAntModuleKitImpl            mantModuleKitImpl = null;           //Ant模块
    /**
     * Built afresh in _preJoinConf for each session when the Ant kit exists, and released in
     * _anferExitConf.
     */
    private TBUIAntInteraction              mAntInteraction = null; //Ant模块与视频模块、会场工具栏模块交互

    /**
     * Set by leaveConf so that TbConfSink_OnMeetingLeft treats the next non-reconnect left
     * callback as user-requested; _anferExitConf clears it.
     */
    private boolean mbInitiativeExitConf = false;               //标记主动退会与被动退会
    /**
     * Pushed into the media layer by _setAppBackground on each app state change and again right
     * after a server join succeeds.
     */
    private boolean mbIsBackground = false;                     //是否在后台
    /**
     * Set once by _releaseResWithReason and cleared by preJoinConf; unInitModule needs it set once
     * a join has started.
     */
    private boolean mbHasReleaseRes = false;                    //标记是否释放过资源
    /**
     * Holds 0 or 1, as derived from OnRecvModifyGlobalControl. A value of 1 sends unstable-network
     * notices to the audio kit and stops Ant sync handling in TbConfSink_OnSyncInfoChanged. It is
     * reset to 0 on exit.
     */
    private int mTalkMode = 0;       //会场模式

    private boolean mbInitModule = false;   //是否初始化模块
    /**
     * True from a dispatched createConf until a created callback arrives. While it is true,
     * preJoinConf, joinConf, another createConf and unInitModule are refused.
     */
    private boolean mbCreateConf = false;   //是否正在创建会议

    /**
     * Moves from init (0) to webJoin (1) in preJoinConf, to webJoinSuccess (2) on the web
     * callback, to serverJoin (3) in joinConf, and to serverJoinSuccess (4) on the sink.
     * _leaveConf sets leaveConf (5), and the failure handlers fall back to 0, or to 3 when a retry
     * is pending.
     */
    private int mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_init; //加入会议状态
    /**
     * Lets TbConfNotification_OnMeetingLeft fire at most once per session. It is cleared by
     * preJoinConf, by a successful reJoinConf and by resource release.
     */
    private boolean mbHasCallMeetingLeft = false;   //Call The TBConfNotification_OnMeetingLeft

    /**
     * Stores the values only. Both are read later by initModule and by the kits it constructs.
     */
    public void setAppkey(Context context, String appKey) {
        mContext = context;
        mAppkey = appKey;
    }

    @Override
    public int initModule(String option) {
        if (mbInitModule) {
            LOG.error("initModule, has init module");
            return 1;
        }
        LOG.debug("initModule,json = " + option);

        // The parsed fields hasHost, conferenceMode, siteName and moduleType are read below;
        // conferenceMode and talkMode are also read later in the session.
        mconfInitModule = new ConfInitModule();
        int nRet = mconfInitModule.initConfModule(option);
        if (0 == nRet) {

            mconfApi = new ConfApi();
            mconfApi.createResource();

            mtbConfMgr = mconfApi.getTbConfMgr();
            // Registering as the sink is what routes the engine's TbConfSink_* and OnMy* callbacks
            // into this class.
            mtbConfMgr.setOnConfSinkListener(this);

            // Created unconditionally. _joinConf, WebConf_OnMeetingJoinSucess and
            // TbConfSink_OnRecvMsgData call it without a null check.
            mconfUserListModuleKitImpl = new TBUIConfUserListModuleKitImpl(mContext, mtbConfMgr);

            //入会初始化
            mconfJoinEvent = mconfApi.getConfJoinEvent();
            mconfJoinEvent.initConf(mconfInitModule.hasHost, mconfApi.getConfConfig().getLogDir(mContext), mconfInitModule.conferenceMode);
            mconfJoinEvent.initConfData(mAppkey, mconfInitModule.siteName);

            mconfLeaveEvent = mconfApi.getConfLeaveEvent();

            //码率上报
            mconfBitrateReportModule = mconfApi.getConfBitrateReportModule();

            // The module type is stored on the config before the hasModule checks below query it.
            mconfApi.getConfConfig().setModule(mconfInitModule.moduleType);

            //音频模块
            if(mconfApi.getConfConfig().hasModuleAudio()){
                maudioModuleKitImpl = new TBAudioModuleKitImpl(mContext, mtbConfMgr, mconfInitModule.siteName);
                maudioModuleKitImpl.setAudioModuleKitImplListener(this);
            }

            //ANT模块
            if (mconfApi.getConfConfig().hasModuleAnt()) {
                mantModuleKitImpl = new TBUIAntModuleKitImpl(mContext, mtbConfMgr);
            }

            //视频模块
            if(mconfApi.getConfConfig().hasModuleVideo() || mconfApi.getConfConfig().hasModuleAppShare()
                    || mconfApi.getConfConfig().hasModuleVideoScaner()){
                mvideoModuleKitImpl = new TBUIVideoModuleKitImpl(mContext, mtbConfMgr);
            }

            //设置mainview模块
            if (mconfApi.getConfConfig().hasModuleSetMainView()) {
                mconfSetMainModuleKitImpl = new TBUIConfSetMainModuleKitImpl(mContext, mtbConfMgr);
            }

            //会场工具栏模块
            if (mconfApi.getConfConfig().hasModuleConfToolbar()) {
                mconfToolbarModuleKitImpl = new TBUIConfToolbarModuleKitImpl(mContext, mtbConfMgr);
            }

            // Set only on the success path. After a parse failure the flag stays false, so a later
            // call builds a new ConfInitModule.
            mbInitModule = true;
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public int unInitModule() {

        // Teardown is allowed while the module is still initialised and either a session has
        // released its resources through _releaseResWithReason or no create or join has started.
        // Calling this during a live session returns 1 and changes nothing.
        if (!mbInitModule || (!mbHasReleaseRes && (mbCreateConf || !_hasNotJoinConf()))) {
            return 1;
        }

        //ANT模块
        if (mantModuleKitImpl != null) {
            mantModuleKitImpl.destroyResource();
            mantModuleKitImpl = null;
        }

        //视频模块
        if (mvideoModuleKitImpl != null) {
            mvideoModuleKitImpl.destroyRes();
            mvideoModuleKitImpl = null;
        }

        //声音模块
        if (maudioModuleKitImpl != null) {
            maudioModuleKitImpl.destroyRes();
            maudioModuleKitImpl = null;
        }

        //设置模块
        if (mconfSetMainModuleKitImpl != null) {
            mconfSetMainModuleKitImpl.destroyRes(true);
            mconfSetMainModuleKitImpl = null;
        }

        //用户列表模块
        if (mconfUserListModuleKitImpl != null) {
            mconfUserListModuleKitImpl.destroyRes(true);
            mconfUserListModuleKitImpl = null;
        }

        //会场toolbar
        if (mconfToolbarModuleKitImpl != null) {
            mconfToolbarModuleKitImpl.destroyRes();
            mconfToolbarModuleKitImpl = null;
        }

        //释放资源
        mlistenerSYNC = null;
        mlistenerRole = null;
        mlistenrTalkMode = null;
        mlistenerConfNotification = null;
        mconfInitModule = null;
        mconfJoinEvent = null;
        mconfLeaveEvent = null;
        mtbConfMgr = null;
        mconfApi.destroyResource();
        mconfApi = null;
        mbInitModule = false;

        return 0;
    }

    @Override
    public int createConf(String option) {

        if (!mbInitModule) {
            LOG.error("createConf, not init module");
            return 1;
        }

        if (mbCreateConf) {
            LOG.error("createConf, has creating conf");
            return 1;
        }

        if (!_hasNotJoinConf()) {
            LOG.error("createConf, has in join conf status");
            return 1;
        }

        int nRet = mconfJoinEvent.dealWithJsonData(option);
        LOG.error("createConf, json = " + option);
        if (0 != nRet) {
          LOG.error("createConf, parms invalid,ret = " + nRet);
            return 2;
        }
        // This path skips _preJoinConf, so the web listener is registered here directly, and
        // mnJoinConfStatus stays at init.
        mconfJoinEvent.setWebConfListener(this);

        mconfJoinEvent.createOrJoinConfWebService(mContext);

        // Set only after dispatch; the created callbacks clear it.
        mbCreateConf = true;
        return 0;
     }

    @Override
    public int preJoinConf(String option) {

        if (!mbInitModule) {
            LOG.error("preJoinConf, not init module");
            return 1;
        }

        if (mbCreateConf) {
            LOG.error("preJoinConf, creating conf");
            return 1;
        }

        if (!_hasNotJoinConf()) {
            LOG.error("preJoinConf, has in join conf status");
            return 1;
        }

        // Clearing these makes the release and the left notification available again for this new
        // session.
        mbHasReleaseRes = false;
        mbHasCallMeetingLeft = false;

        int nRet = mconfJoinEvent.dealWithJsonData(option);
        if( 0 != nRet){
            LOG.error("preJoinConf, parms invalid,ret = " + nRet);
            return 2;
        }

        // The modules and the sinks are set up before the web request, so they are ready when its
        // callback arrives.
        _preJoinConf();
        mconfJoinEvent.createOrJoinConfWebService(mContext);
        mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_webJoin;
        return 0;
    }

    @Override
    public int joinConf() {

        if (!mbInitModule) {
            LOG.error("joinConf, not init module");
            return 1;
        }

        if (mbCreateConf) {
            LOG.error("joinConf, creating conf");
            return 1;
        }

        if (EJoinConfStatus.EJoinConfStatus_webJoinSuccess != mnJoinConfStatus) {
            LOG.error("joinConf, has not webjoin conf sucess");
            return 1;
        }

        _joinConf();

        mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_serverJoin;
        return 0;
    }

    @Override
    public int reJoinConf() {

        if( !mbInitModule){
            LOG.error("reJoinConf, not init module");
            return 1;
        }

        if (_hasNotJoinConf()) {
            LOG.error("reJoinConf, not join conf");
            return 1;
        }

        if(!mconfJoinEvent.reJoinConf()){
            return 3;
        }
        else {
            mbHasCallMeetingLeft = false;
            return 0;
        }
    }

    @Override
    public int leaveConf(boolean reconnect) {

        if (!mbInitModule) {
            LOG.error("leaveConf, not init module");
            return 1;
        }

        if (_leaveConfStatus()) {
            LOG.error("leaveConf, has leave conf");
            return 1;
        }

        if (_hasNotJoinConf()) {
            LOG.error("leaveConf, not join conf");
            return 1;
        }

        //退出会议
        mbInitiativeExitConf = true;
        // _leaveConf sets the leaveConf state first, so a second leaveConf call is rejected by the
        // guard above.
        _leaveConf(4294967319L, false, reconnect);

        // In conference mode 1 the CDN gateway opened by _joinConfSuccess is closed here.
        if (mconfInitModule.conferenceMode == 1) {
           _ConfCallCDNGatewayClose();
        }
        // A presenter in mode 1 sends status 3 on leaving, while TbConfSink_OnRecvModifyPresenter
        // sends 2 on becoming presenter.
        if (mtbConfMgr.ConfIsSelfPresenter() &&
                mconfInitModule.conferenceMode == 1) {
            mtbConfMgr.ConfSendModifyMtgStatus(3);
        }

        return 0;
    }

    @Override
    public int setOption(String option) {
        if (!mbInitModule) {
            LOG.error("setOption, not init module");
            return 1;
        }

        mconfInitModule.parseOptionParms(option);
        _setOptionParms();
        return 0;
    }

    /**
     * Each setter only replaces the reference. _anferExitConf nulls all five after a session, so
     * the app has to set them again before the next join.
     */
    @Override
    public void setConfUISYNCListener(ITBUIConfSYNCListener listener) {
        mlistenerSYNC = listener;
    }

    @Override
    public void setConfUIListener(ITBUIConfModuleListener listener) {
        mlistenerConfNotification = listener;
    }

    @Override
    public void setConfRoleListener(ITBUIConfRoleListener listener) {
        mlistenerRole = listener;
    }

    @Override
    public void setConfTalkModeListener(ITBUIConfTalkModeListener listener) {
        mlistenrTalkMode = listener;
    }

    @Override
    public void setUserStateChangeListener(ITBUIUserStateChangeListener listener) {
        mlistenerUserStateChange = listener;
    }

    /**
     * These getters return null when the config did not enable the module or after unInitModule.
     */
    public ITBUIAntModuleKit getAntUIModuleKit() {
        return mantModuleKitImpl;
    }

    public ITBUIVideoModuleKit getVideoModuleKit() {
        return mvideoModuleKitImpl;
    }

    public ITBAudioModuleKit getAudioModuleKit() {
        return maudioModuleKitImpl;
    }

    public ITBUIConfSetMainModuleKit getConfSetMainModuleKit() {
        return mconfSetMainModuleKitImpl;
    }

    public ITBUIConfUserListModuleKit getConfUserListModuleKit() {
        return mconfUserListModuleKitImpl;
    }

    public ITBUIConfToolbarModuleKit getConfToolbarModuleKit() {
        return mconfToolbarModuleKitImpl;
    }

    //会议创建成功
    @Override
    public void WebConf_OnMeetingCreatedSucess(String confid) {
        // mbCreateConf is cleared before the listener runs, so the listener may start a join at
        // once. If building the JSON throws, the stack trace is printed and the listener still
        // receives strJson in whatever state it reached.
        LOG.debug("WebConf_OnMeetingCreatedSucess,meetingID,"+confid);

        mbCreateConf = false;

        if( null != mlistenerConfNotification){
            String strJson = "";
            try {
                JSONObject jsonObject = new JSONObject();
                TbJoinConfInfo joinConfInfo = mconfJoinEvent.getJoinConfInfo();
                jsonObject.put("meetingId",confid);
                jsonObject.put("username",joinConfInfo.userName);
                jsonObject.put("meetingPassword",joinConfInfo.meetingPassword);
                jsonObject.put("meetingHostPwd",joinConfInfo.meetingHostPwd);
                jsonObject.put("meetingTopic",joinConfInfo.meetingTopic);
                jsonObject.put("createconf_displayname",joinConfInfo.meetingCreatConfDN);
                strJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mlistenerConfNotification.TbConfNotification_OnMeetingCreated(0L, "", strJson);
        }
    }

    @Override
    public void WebConf_OnMeetingCreatedFail(int nFailCode) {
        // _createConfFail offsets the code before reporting it: a failure code of 5 reaches the
        // listener as 8589934597.
        _createConfFail(nFailCode);
        mbCreateConf = false;
    }

    @Override
    public void WebConf_OnMeetingJoinSucess(int code,String strMeetingInfo) {
        // Setting webJoinSuccess here is what makes joinConf accept the next call. The listener
        // then receives the meeting info, followed by a pre-join result of 0, and the role
        // listener gets the self uid from the user list kit.
        mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_webJoinSuccess;

        if(null != mlistenerConfNotification){
            mlistenerConfNotification.TbConfNotification_OnMeetingInfo(strMeetingInfo);
        }

        LOG.debug("WebConf_OnMeetingJoinSucess,result,"+code);
        if( null != mlistenerConfNotification){
            mlistenerConfNotification.TbConfNotification_OnMeetingPreJoin(0L, "", false);
        }
        if (null != mlistenerRole) {
            mlistenerRole.TbConfRole_OnRecvSelf(mconfUserListModuleKitImpl.getSelfUserInfo().uid);
        }
    }

    @Override
    public void WebConf_OnMeetingJoinFail(int nFailCode) {
        LOG.error("WebConf_OnMeetingJoinFail,result," + nFailCode);
        // The switch below always overwrites this. The listed server codes are final; any other
        // code counts as retryable.
        boolean bCanRetryFail = true;
        switch (nFailCode){
            //服务器拒绝入会类错误,不可重试
            case 50000:
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50005:
            case 50006:
            case 50007:
            case 50008:
            case 50009:
            case 50010:
            case 50011:
            case 50013:
            case 50015:
            case 51023:
            case 51024:
                bCanRetryFail = false;
                break;
            default:
                bCanRetryFail = true;
                break;
        }
        // The retry flag doubles as bShowErrorDialog. For example, 50003 gives false and a reason
        // of 8589984595: the join event is left, the status returns to init and the resources are
        // released. A code outside the list keeps the objects so that a retry can follow.
        _joinWebConfFail(8589934592L + nFailCode, bCanRetryFail);
    }

    //离会调用接口代理
    @Override
    public void LeaveConf_leaveReason(long nFailCode,boolean bJoinConfFail,boolean isReconnect,boolean isSuccess) {
        // A successful close only logs. A join failure is reported and handled by _joinConfFail,
        // and any other leave goes through _leaveConfErrorCode; both release resources unless
        // isReconnect is set.
        if (isSuccess){
            LOG.error("LeaveConf_leaveReason,close conf");
            return;
        }

        if(bJoinConfFail){
            _reportJoinConfReason(nFailCode);
            _joinConfFail(nFailCode,isReconnect);
        }
        else {
            _leaveConfErrorCode(nFailCode,isReconnect);
        }
    }

    //会议加入回调 -底层回调 先判断成功或不成功
    @Override
    public boolean TbConfSink_OnMeetingJoined(int nErrorCode,boolean isReconnect,int invailKey) {
        // Any non-zero engine code is offset by 12884901888, so code 7 becomes 12884901895; the
        // int is widened to long, so the sum cannot overflow. A failure during reconnect keeps the
        // session for a retry. Otherwise a validated leave is sent, and its result returns through
        // LeaveConf_leaveReason.
        LOG.debug("OnMeetingJoined,result,"+nErrorCode+",rejoin,"+isReconnect);

        if (nErrorCode == 0) {
            _reportJoinConfReason(0L);    //上报加入会议原因
            _joinConfSuccess();
        } else {
            if (isReconnect) {
                LOG.debug("OnMeetingJoined,rejoin conf");
                long nError = nErrorCode + 12884901888L;
                _reportJoinConfReason(nError);    //上报加入会议原因
                _joinConfFail(nError, isReconnect);
            } else {
                //直接离会
                _leaveConf(nErrorCode + 12884901888L, true, false);
            }
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnMeetingLeft(int reason,boolean isReconnect) {
        LOG.debug("OnMeetingLeft,result," + reason + ",rejoin," + isReconnect);

        // The video and audio modules receive this callback when they exist.
        if (null != mvideoModuleKitImpl) {
            mvideoModuleKitImpl.TbConfSink_OnMeetingLeft();
        }
        if (null != maudioModuleKitImpl) {
            maudioModuleKitImpl.TbConfSink_OnMeetingLeft();
        }

        // During reconnect the left event is handled as a retryable failure: the status goes to
        // serverJoin and nothing is released.
        if(isReconnect){
            _leaveConfErrorCode(reason + 12884901888L, isReconnect);
            LOG.error("TbConfSink_OnMeetingLeft,rejoin conf");
        }
        else {
            //主动退出会议
            if(mbInitiativeExitConf){
                if(4294967315L == reason){
                    LOG.error("TbConfSink_OnMeetingLeft,time out,result=" + reason);
                }

                // The offset is added first, and one value is then remapped. For example, reason
                // 40024 gives 12884941912, which is reported as 4294967313; every other reason
                // passes through with only the offset.
                long nError = reason + 12884901888L;
                _leaveConfErrorCode((12884941912L == nError) ? 4294967313L : nError, isReconnect);
            }
            else {
                // A leave the user did not request is sent through _leaveConf, and its result
                // comes back through LeaveConf_leaveReason.
                _leaveConf(reason + 12884901888L, false, false);
            }
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnUserJoined(CTBUserEx user) {
        // The video kit is updated before the app listener, so its state already includes the new
        // user when the app is notified.
        if (mvideoModuleKitImpl != null) {
            mvideoModuleKitImpl.TbConfSink_OnUserJoined(user);
        }

        if (null != mlistenerConfNotification) {
            mlistenerConfNotification.TbConfNotification_OnUserJoined(user);
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnUserLeft(CTBUserEx user,boolean isReconnect) {
        // During a reconnect, user-left events are dropped for both the video kit and the app, so
        // the user stays on screen.
        if( null != mvideoModuleKitImpl && !isReconnect){
            mvideoModuleKitImpl.TbConfSink_OnUserLeft(user);
        }

        if( null != mlistenerConfNotification && !isReconnect){
            mlistenerConfNotification.TbConfNotification_OnUserLeft(user);
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnMyKickoutByHost() {
        // This goes straight to the leave event without _leaveConf, so mnJoinConfStatus is left
        // unchanged; the outcome returns through LeaveConf_leaveReason.
        mconfLeaveEvent.handlerSendLeaveConf(4294967302L, false);
        return true;
    }

    @Override
    public boolean OnMyAudioEnabled() {
        // The audio kit is updated first, and then the bitrate module reports the local state to
        // the server.
        maudioModuleKitImpl.OnMyAudioEnabled();

        //上报自己的状态
        mconfBitrateReportModule.OnMyAudioEnabled();

        return true;
    }

    @Override
    public boolean OnMyAudioDisabled() {
        maudioModuleKitImpl.OnMyAudioDisabled();

        //上报自己的状态
        mconfBitrateReportModule.OnMyAudioDisabled();

        return true;
    }

    @Override
    public boolean OnMyVideoEnabled(byte index, int status) {
        // The video kit also receives conferenceMode, which is read from the parsed init options.
        mvideoModuleKitImpl.OnMyVideoEnabled(index,status,mconfInitModule.conferenceMode);

        //上报自己的状态
        mconfBitrateReportModule.OnMyVideoEnabled(index,status);

        return false;
    }

    @Override
    public boolean OnMyVideoDisabled(byte index, int status) {
        mvideoModuleKitImpl.OnMyVideoDisabled(index,status);

        //上报自己的状态
        mconfBitrateReportModule.OnMyVideoDisabled(index,status);

        return false;
    }

    @Override
    public boolean TbConfSink_OnMyStatusChanged(int nOldStatus, int newStatus) {
        if (null != mconfToolbarModuleKitImpl) {
            mconfToolbarModuleKitImpl.TbConfSink_OnMyStatusChanged(nOldStatus,newStatus);
        }
        return true;
    }

    @Override
    public boolean TbConfSink_OnMyPermissionChanged(int emOldPemission, int emNewPemission) {
        // The XOR is non-zero only when the permission changed. For example, old 1 and new 5 give
        // 4, and 5 & 4 is set, so Ant is shown; old 5 and new 1 hide it. Equal values leave Ant
        // untouched, but the toolbar is still notified.
        if ((emOldPemission^emNewPemission) != 0) {
            boolean bCanShowAnt = false;

            //判断自己是否有ANT权限
            if ((4 & emNewPemission) != 0) {
                bCanShowAnt = true;
            }

            if (null != mantModuleKitImpl) {
                mantModuleKitImpl.setAntPermisson(bCanShowAnt);
            }
        }

        //回调自己被修改角色
        if (null != mconfToolbarModuleKitImpl) {
            mconfToolbarModuleKitImpl.TbConfSink_OnMyPermissionChanged(emOldPemission,emNewPemission);
        }

        return true;
    }

    @Override
    public boolean OnMyVideoStatusChanged(byte index,int oldStatus,int emNewPemission,int reason) {
        if (null != mconfToolbarModuleKitImpl) {
            // The toolbar and then the video kit receive the same four values.
            mconfToolbarModuleKitImpl.TbConfSink_OnMyVideoStatusChanged(index,oldStatus,emNewPemission,reason);
        }
        if (null != mvideoModuleKitImpl) {
           mvideoModuleKitImpl.OnMyVideoStatusChanged(index,oldStatus, emNewPemission, reason);
        }
        return false;
    }

    @Override
    public boolean OnUserUpdate(CTBUserEx user) {
        if(null != mlistenerConfNotification ){
            mlistenerConfNotification.TbConfNotification_OnUserUpdate(user);
        }
        return false;
    }

    @Override
    public boolean OnUserVideoEnabled(CTBUserEx user, byte index, int nType) {
        if(null != mvideoModuleKitImpl ){
            mvideoModuleKitImpl.OnUserVideoEnabled(user,index,nType);
        }
        return false;
    }

    @Override
    public boolean OnUserVideoDisabled(CTBUserEx user, byte index,int nType, boolean bFlag) {
        if(null != mvideoModuleKitImpl){
            mvideoModuleKitImpl.OnUserVideoDisabled(user, index, nType, bFlag);
        }
        return false;
    }

    @Override
    public boolean TbConfSink_OnRecvModifyHost(short oldUid, short nNewHid) {
        if (null != mconfToolbarModuleKitImpl) {
            // The toolbar is updated before the role listener is told about the new host.
            mconfToolbarModuleKitImpl.TbConfSink_OnRecvModifyHost(oldUid,nNewHid);
        }

        //回调自己被修改角色
        if (null != mlistenerRole) {
            mlistenerRole.TbConfRole_OnRecvModifyHost(oldUid, nNewHid);
        }
        return false;
    }

    @Override
    public boolean TbConfSink_OnRecvModifyPresenter(short nOldUid,short nNewUid) {
        // The toolbar, the video kit (with conferenceMode) and the role listener are notified in
        // turn. After that, a self-presenter in mode 1 sends status 2.
        if (null != mconfToolbarModuleKitImpl) {
          mconfToolbarModuleKitImpl.TbConfSink_OnRecvModifyPresenter(nOldUid,nNewUid);
        }

        if (null != mvideoModuleKitImpl) {
            mvideoModuleKitImpl.TbConfSink_OnRecvModifyPresenter(nOldUid,nNewUid,mconfInitModule.conferenceMode);
        }

        //回调自己被修改角色
        if (null != mlistenerRole) {
            mlistenerRole.TbConfRole_OnRecvModifyPresenter(nOldUid, nNewUid);
        }

        if (mtbConfMgr.ConfIsSelfPresenter() &&
                mconfInitModule.conferenceMode == 1) {
            mtbConfMgr.ConfSendModifyMtgStatus(2);
        }

        return true;
    }

    @Override
    public boolean OnRecvModifyGlobalControl(int emConfControlCode, int lParam) {
        // Only flag 0x10 is handled. nShowMode is 1 when it is set and 0 when it is not.
        if( null != mlistenrTalkMode) {
            int nShowMode = ((lParam & 0x00000010) != 0)? 1 : 0;
            mlistenrTalkMode.TbConfTalkMode_OnRecvTalkMode(nShowMode);
            // mTalkMode changes only inside this branch, so without a talk-mode listener a global
            // control message leaves the mode as it was. For example, lParam 0x13 gives 1 and 0x03
            // gives 0.
            mTalkMode = nShowMode;
            if (null != maudioModuleKitImpl) {
                maudioModuleKitImpl.setTalkMode(mTalkMode);
            }
        }

        return true;
    }

    @Override
    public boolean OnRecvConfSynchrChanged() {
        // When sync is on, the Ant sync info is read before it is overwritten, so the Ant kit
        // receives both the new value and the previous one.
        if (mtbConfMgr.ConfGetConfSynchr()) {
            TBSyncInfo newSyncInfo = mtbConfMgr.ConfGetSyncInfo();
            TBSyncInfo oldSyncInfo =  mtbConfMgr.AntGetMySyncInfo();

            //设置为同步信息
            mtbConfMgr.AntSetSyncInfo(newSyncInfo);

            if (null != mantModuleKitImpl) {
                mantModuleKitImpl.TbAntSink_OnSyncInfoChanged(newSyncInfo,oldSyncInfo);
            }
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo newSync, TBSyncInfo oldSync) {
        LOG.debug("OnSyncInfoChanged," + newSync);

        // While mTalkMode is 1, Ant sync handling is skipped, but the SYNC listener is still told
        // the module type, the sync flag and whether the Ant document count is zero.
        if (null != mantModuleKitImpl && mTalkMode != 1 ) {  //当主持人控制全场 回调自己不处理同步
            mantModuleKitImpl.TbAntSink_OnSyncInfoChanged(newSync,oldSync);
        }

        if (null != mlistenerSYNC) {
            mlistenerSYNC.TbConfNotification_showModule(newSync.nModuleType,
                    mtbConfMgr.ConfGetSynchr(),mtbConfMgr.AntGetDocCount() == 0);
        }

        return true;
    }

    @Override
    public boolean TbConfSink_OnRecvMsgData(int type,short laddr, short raddr, String msg,
            int micVolume,int dLevel, int micSilence,
            int ulLength, byte[] buffer) {

        //下行网络不稳定
        if ( 45 == type) {
            // Only types 45 and 47 are handled, and a raddr that is not in the user list is
            // ignored. For type 45, talk mode 1 routes the notice to the audio kit and any other
            // mode routes it to the video kit.
            CTBUserEx userInfo = mconfUserListModuleKitImpl.getConfUserInfoByUid(raddr);
            if (null != userInfo) {
                if (mTalkMode == 1) {
                    if ( null != maudioModuleKitImpl) {
                        maudioModuleKitImpl.userNetworkDownloadUnstable(userInfo);
                    }
                } else {
                    if (null != mvideoModuleKitImpl) {
                        mvideoModuleKitImpl.userNetworkDownloadUnstable(userInfo);
                    }
                }
            }
        }
        //麦克风音量变化
        else if (47 == type) {
            // Volume, level and silence values reach the audio kit only for a known user.
            CTBUserEx userInfo = mconfUserListModuleKitImpl.getConfUserInfoByUid(raddr);
            if ( null != userInfo) {
                if (null != maudioModuleKitImpl) {
                    maudioModuleKitImpl.userMicVolume(userInfo,micVolume,dLevel,micSilence);
                }
            }
        }

        return false;
    }

    @Override
    public void TbConfSink__OnUserAppBackground(CTBUserEx userInfo) {
        // The foreground and background notices for remote users go only to the app listener; they
        // do not affect mbIsBackground.
        if (null != mlistenerUserStateChange) {
            mlistenerUserStateChange.ITBUIUserStateChangeListener_OnBackground(userInfo);
        }
    }

    @Override
    public void TbConfSink__OnUserAppForeground(CTBUserEx userInfo) {
        if (null != mlistenerUserStateChange) {
            mlistenerUserStateChange.ITBUIUserStateChangeListener_OnForeground(userInfo);
        }
    }

    @Override
    public void UIVideoBitrate_OnCameraOpenEnabled(boolean bSucess) {
        // Only a failed camera open triggers a bitrate report to the server.
        if (!bSucess) {
            mconfBitrateReportModule.reportBitrateToServerChangeByLocalVideoOpenEnabled();
        }
    }

    @Override
    public boolean UIVideoBitrate_OnCheckDownBitrateCurrentBitrate(int nKey, String uid, int newBitrate) {
        // Both bitrate checks are passed to the report module unchanged.
        mconfBitrateReportModule.UIVideoBitrate_OnCheckDownBitrateCurrentBitrate(nKey, uid, newBitrate);
        return true;
    }

    @Override
    public boolean UIVideoBitrate_OnCheckUpBitrateChangeBitrate(int nKey, int oldNumber, int newBitrate) {
        mconfBitrateReportModule.UIVideoBitrate_OnCheckUpBitrateChangeBitrate(nKey, oldNumber, newBitrate);
        return true;
    }

    @Override
    public void IUIVideoCamera_OnCameraPreview(int width, int height) {

    }

    @Override
    public void IUIVideoCamera_OnCameraStopPreview() {

    }

    @Override
    public void IConfSetCallback_adjustVideoBitrate(int type) {
        // Types 0, 1 and 2 select the second argument 3, 4 and 5, always with 1 as the first
        // argument; any other type, or a missing video kit, changes nothing.
        if (null != mvideoModuleKitImpl) {
            switch (type) {
                case 1:
                    mvideoModuleKitImpl.setVideoCaptureConfig(1, 4);
                    break;
                case 2:
                    mvideoModuleKitImpl.setVideoCaptureConfig(1, 5);
                    break;
                case 0:
                    mvideoModuleKitImpl.setVideoCaptureConfig(1, 3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void AppStateChangeListener_OnBackground() {
        LOG.debug("AppStateChangeListener_OnBackground ");
        // The flag is stored even before a join. _joinConfSuccess pushes it again once the media
        // layer is in a session.
        mbIsBackground = true;
        _setAppBackground();
    }

    @Override
    public void AppStateChangeListener_OnForeground() {
        LOG.debug("AppStateChangeListener_OnForeground ");
        mbIsBackground = false;
        _setAppBackground();
    }

    @Override
    public void ITBAudioModuleKitListener_isAudioConfigInitSuccess() {
        // Adds the audio kit's version to the bitrate report after audio config init succeeds.
        if (null != maudioModuleKitImpl) {
            mconfBitrateReportModule.addAudioConfigInfo(maudioModuleKitImpl.getAudioVersion());
        }
    }

    //*********************************************入会逻辑代码***************************************************
    //服务器创建会议失败
    private void _createConfFail(long reasonCode) {
        // The join event is left before the listener hears of the failure. The reason gets the
        // same 8589934592 offset as a web join failure.
        mconfJoinEvent.leaveConf();
        if (null != mlistenerConfNotification) {
            mlistenerConfNotification.TbConfNotification_OnMeetingCreated(8589934592L + reasonCode, "", "");
        }
    }

    /**
     * The self user info is stored before the server join so the user list reflects it. A result
     * of 0 or below sends a validated leave with code 4299. Otherwise the count is updated, the
     * Ant kit is configured with the returned value and the self uid and name, and ConfRegister
     * completes the server join; its outcome comes back in TbConfSink_OnMeetingJoined.
     */
    private void _joinConf() {
        //储存入会的用户信息
        mconfUserListModuleKitImpl.modifyselfUserInfo(mconfJoinEvent.getJoinConfInfo());

        //退出会议判断逻辑
        int nRet = mconfJoinEvent.joinConfByService();
        if (nRet <= 0) {
            // The leave code is 4294967299, and its outcome returns through LeaveConf_leaveReason.
            _leaveConf(4294967299L,true, false);
        } else {
            mconfUserListModuleKitImpl.modifyselfCount();

            if (null != mantModuleKitImpl) {
                mantModuleKitImpl.configAntMoudle(false, nRet, mconfUserListModuleKitImpl.getSelfUserInfo().uid,
                        mconfUserListModuleKitImpl.getSelfUserInfo().name);
            }

            //调用底层方法
            mtbConfMgr.ConfRegister();
        }
    }

    /**
     * A retryable failure keeps the status at webJoin and keeps the join objects. A final failure
     * returns to init and releases the resources. The listener is called before the release
     * because _anferExitConf nulls mlistenerConfNotification.
     */
    private void _joinWebConfFail(long reason, boolean bShowErrorDialog) {
        //释放内存
        if(bShowErrorDialog ) {
            //失败不能直接销毁对象,否则重试不能调用
            mconfJoinEvent.joinWebConfFail();
        }
        else{
            mconfJoinEvent.leaveConf();
            mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_init;
        }

        if (null != mlistenerConfNotification) {
            mlistenerConfNotification.TbConfNotification_OnMeetingPreJoin(reason, "", bShowErrorDialog);
        }

        _reportJoinConfReason(reason);    //上报加入会议原因

        //重试时弹出提示框不释放资源
        if (!bShowErrorDialog) {
            _releaseResWithReason(reason);
        }
    }

    private void _joinConfSuccess() {
        // The status must be serverJoinSuccess before _setOptionParms runs, because that method
        // applies the talk mode only in this state.
        mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_serverJoinSuccess;

        //参数设置
        _setOptionParms();

        //加入会议成功
        if (null != mlistenerConfNotification) {
            mlistenerConfNotification.TbConfNotification_OnMeetingJoined(0L, "", false);
        }

        // The video and audio modules are notified when they exist.
        if (null != mvideoModuleKitImpl) {
            mvideoModuleKitImpl.TbConfSink_OnMeetingJoined(mconfUserListModuleKitImpl.getSelfUserInfo().uid,
                                                           mconfUserListModuleKitImpl.getSelfUserInfo().name);
        }

        //通知音频模块入会
        if (null != maudioModuleKitImpl) {
            maudioModuleKitImpl.TbConfSink_OnMeetingJoined();
        }

        // Mode 1 opens the CDN gateway; leaveConf closes it again.
        if (mconfInitModule.conferenceMode == 1) {
            _ConfCallCDNGateway();
        }

        // The background state is reapplied in case the app changed state during the join.
        _setAppBackground();
    }

    /**
     * On a reconnect failure the status is set to serverJoin rather than init, so reJoinConf stays
     * allowed and the resources are kept. Otherwise the join event is left, the status returns to
     * init and the session is released after the listener has been told.
     */
    private void _joinConfFail(long reason, boolean bShowErrorDialog) {
        //释放内存
        if(bShowErrorDialog ) {
            mconfJoinEvent.joinServerConfFail();
            mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_serverJoin;
        }
        else{
            mconfJoinEvent.leaveConf();
            mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_init;
        }

        if (null != mlistenerConfNotification) {
            mlistenerConfNotification.TbConfNotification_OnMeetingJoined(reason, "", bShowErrorDialog);
        }

        //重试时弹出提示框不释放资源
        if (!bShowErrorDialog) {
            _releaseResWithReason(reason);
        }
    }

    /**
     * Follows the same retry and final split as _joinConfFail. The app is told only if no left
     * notice has gone out yet, and the flag is set only when a listener exists to receive it. The
     * reason is always reported, and the release happens only on the final branch.
     */
    private void _leaveConfErrorCode(long nReason, boolean bRejoin) {
        //释放内存
        if(bRejoin) {
            mconfJoinEvent.joinServerConfFail();
            mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_serverJoin;
        }
        else{
            mconfJoinEvent.leaveConf();
            mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_init;
        }

        if(!mbHasCallMeetingLeft){
            if (null != mlistenerConfNotification) {
                mbHasCallMeetingLeft = true;
                mlistenerConfNotification.TbConfNotification_OnMeetingLeft(nReason, "", bRejoin);
            }
        }

        //上报离会原因
        _reportLeaveConfReason(nReason);

        //重试时弹出提示框不释放资源
        if (!bRejoin) {
            _releaseResWithReason(nReason);
        }
    }

    //离会逻辑
    private void _leaveConf(long reasonCode, boolean bCheckVaild, boolean bRejoin) {
        // The status changes before the leave request is sent, so any callback arriving during
        // handlerSendLeaveConf already sees the leaveConf state.
        mnJoinConfStatus = EJoinConfStatus.EJoinConfStatus_leaveConf;
        ConfLeaveEvent confLeaveEvent = mconfApi.getConfLeaveEvent();
        confLeaveEvent.handlerSendLeaveConf(reasonCode, bCheckVaild, bRejoin);
    }

    //退出会议释放资源
    private void _releaseResWithReason(long nReason) {
        // The release runs only once per session. preJoinConf clears this flag, and unInitModule
        // requires it to be set once a join has started.
        if(mbHasReleaseRes){
            LOG.error("_releaseResWithReason,has release resource");
            return ;
        }
        // The heartbeat is stopped before the modules are torn down, and the left flag is reset
        // ready for the next session.
        mconfJoinEvent.stopHeartbeat();
        mbHasReleaseRes = true;
        mbHasCallMeetingLeft = false;
        _anferExitConf();
    }

    //初始化
    private void _preJoinConf(){

        // The ConfApi is initialised first. The sinks are then attached and each enabled kit is
        // initialised; the Ant interaction receives the current video and toolbar kits, either of
        // which may be null.
        mconfApi.initModule();

        mconfLeaveEvent.setLeaveConfSink(this);
        mconfJoinEvent.setWebConfListener(this);

        if (null != mvideoModuleKitImpl) {
            mvideoModuleKitImpl.initModule();
            mvideoModuleKitImpl.setBitrateListener(this);
            mvideoModuleKitImpl.setVideoCameraListener(this);
        }
        if ( null != maudioModuleKitImpl) {
            maudioModuleKitImpl.initModule();
        }
        if ( null != mantModuleKitImpl) {
            mAntInteraction = new TBUIAntInteraction(mtbConfMgr, mantModuleKitImpl, mvideoModuleKitImpl, mconfToolbarModuleKitImpl);
            mantModuleKitImpl.initModule();
            mAntInteraction.initModule();
        }

        //设置模块
        if (null != mconfSetMainModuleKitImpl) {
            mconfSetMainModuleKitImpl.initModule();
            mconfSetMainModuleKitImpl.setConfSetCallbackListener(this);
        }

        if (null != mconfUserListModuleKitImpl) {
            mconfUserListModuleKitImpl.initModule();
        }

        if (null != mconfToolbarModuleKitImpl) {
            mconfToolbarModuleKitImpl.initModule();
        }

        // The bitrate module is initialised last and is given the context stored by setAppkey.
        mconfBitrateReportModule.initModule(mContext);
    }

    //退出会议执行函数
    private void _anferExitConf(){

        LOG.debug("_anferExitConf,uninit");

        // Kits are uninitialised here but not destroyed, so the same instances serve the next
        // preJoinConf. This object is detached from the join and leave events, and the talk mode
        // and all five listeners are reset.
        mbInitiativeExitConf = false;
        mconfApi.unInitModule();

        if (null != maudioModuleKitImpl) {
            maudioModuleKitImpl.setAudioModuleKitImplListener(null);
            maudioModuleKitImpl.unInitModule();
        }

        //ANT模块
        if (null != mantModuleKitImpl) {
            mAntInteraction.unInitModule();
            mAntInteraction = null;

            mantModuleKitImpl.unInitModule();
        }

        //视频信息
        if (null != mvideoModuleKitImpl) {
            mvideoModuleKitImpl.unInitModule();
        }

        if (null != mconfSetMainModuleKitImpl) {
            mconfSetMainModuleKitImpl.unInitModule();
            mconfSetMainModuleKitImpl.setConfSetCallbackListener(this);
        }

        //用户列表模块
        if (null != mconfUserListModuleKitImpl) {
            mconfUserListModuleKitImpl.unInitModule();
        }

        //会场toolbar
        if (null != mconfToolbarModuleKitImpl) {
            mconfToolbarModuleKitImpl.unInitModule();
        }

        mconfJoinEvent.setWebConfListener(null);
        mconfLeaveEvent.setLeaveConfSink(null);

        //bitrate report
        mconfBitrateReportModule.unInitModule();
        // ConfInitModule is uninitialised here as well; its parsed fields come from the next
        // initModule or setOption.
        mconfInitModule.unInitModule();

        //初始化变量
        mTalkMode = 0;
        mlistenerConfNotification = null;
        mlistenerSYNC = null;
        mlistenerRole = null;
        mlistenrTalkMode = null;
        mlistenerUserStateChange = null;
    }

    /**
     * getErrorCodeInfo returns an array whose element 1 is sent as text and whose element 0 is
     * parsed with Integer.valueOf, which throws NumberFormatException if that element is not a
     * decimal integer.
     */
    private void _reportLeaveConfReason(long reason) {

        //上报离会原因
        String [] listError = TBConfKitErrorCodeInfo.getErrorCodeInfo(reason);
        mconfBitrateReportModule.TbConfSink_OnMeetingLeft(reason, listError[1], Integer.valueOf(listError[0]));
        LOG.debug("_reportLeaveConfReason,reason,"+reason);

    }

    /**
     * This builds the join report in the same way as the leave report, including the same parse of
     * element 0.
     */
    private void _reportJoinConfReason(long reason){
        //上报加入会议原因
        String [] listError = TBConfKitErrorCodeInfo.getErrorCodeInfo(reason);
        mconfBitrateReportModule.TbConfSink_OnMeetingJoined(reason, listError[1], Integer.valueOf(listError[0]));
        LOG.debug("_reportJoinConfConfReason,reason,"+reason);
    }

    /**
     * Returns 1 without any effect before the server join succeeds, and otherwise applies talkMode
     * from ConfInitModule and returns 0.
     */
    private int _setOptionParms() {

        if (!_serverJoinConfSuccess()) {
            LOG.error("_setOptionParms, not join conf sucess");
            return 1;
        }

        mtbConfMgr.MediaSetTalkMode(mconfInitModule.talkMode);
        return 0;
    }

    /**
     * Only the init state (0) counts as not joined. Every other state, including leaveConf, counts
     * as a join in progress for the guards.
     */
    private boolean _hasNotJoinConf() {
        return mnJoinConfStatus == EJoinConfStatus.EJoinConfStatus_init;
    }

    private boolean _leaveConfStatus() {
        return EJoinConfStatus.EJoinConfStatus_leaveConf == mnJoinConfStatus;
    }

    private boolean  _serverJoinConfSuccess() {
         return  EJoinConfStatus.EJoinConfStatus_serverJoinSuccess == mnJoinConfStatus;
    }

    private void _ConfCallCDNGateway(){
        mtbConfMgr.ConfCallCDNGateway();
    }

    private void _ConfCallCDNGatewayClose(){
        mtbConfMgr.ConfCallCDNGatewayClose();
    }

    /**
     * The null check lets app state changes arrive before initModule or after unInitModule without
     * touching the manager.
     */
    private void _setAppBackground(){
        if (null != mtbConfMgr) {
            mtbConfMgr.MediaSetAppBackground(mbIsBackground);
        }
    }

    /**
     * The stage values are plain int constants compared with ==. Each of them is assigned at just
     * the transition points described on mnJoinConfStatus.
     */
    private class EJoinConfStatus {
        public static final int EJoinConfStatus_init = 0;                  //初始化状态

        public static final int EJoinConfStatus_webJoin = 1;               //创建或加入会议

        public static final int EJoinConfStatus_webJoinSuccess = 2;        //web入会成功

        public static final int EJoinConfStatus_serverJoin = 3;            //真正加入会议，未收到回调前

        public static final int EJoinConfStatus_serverJoinSuccess = 4;     //真正加入会议回调

        public static final int EJoinConfStatus_leaveConf = 5;     //离会状态
    }
}
