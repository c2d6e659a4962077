/*
 * Implements ITalriroServerStub as one shared instance that turns each app call into JSON POSTs or
 * file uploads through a single IServerClient, then hands each response to a parser. Most methods
 * build a request JSONObject, either inline or through jsonObjectGenerator or JsonParamsGenerator.
 * They call serverClient.postJson with an endpoint path and a boolean flag, then return what
 * requestResultHandler, or the lazily built RequestResultHandler, extracts. Login-type calls
 * switch the client's session once the response parses, and logout reconnects it. Consult
 * submissions first upload local image and audio files and put the returned URLs in their place. A
 * few methods loop over pages until the reported page count is reached.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.entity.UploadImageEntity;
import com.talvetor.talriro.common.entity.WebHostEntity;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.ConsultAlert;
import com.talvetor.talriro.common.push.receiver.WeiYiAlert;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IJsonObjectGenerator;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.consult.after.followupvisit.AdvertisementEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListHistoryEntity;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListEntity;
import com.talvetor.talriro.consult.after.followupvisit.PageItemResult;
import com.talvetor.talriro.consult.after.followupvisit.RecommendDoctor;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultResultEntity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoUserInfo;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineScheduleEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyResultEntity;
import com.talvetor.talriro.doctor.apply.video.OnlineScheduleEntity;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;
import com.talvetor.talriro.doctor.home.DoctorNotificationEntity;
import com.talvetor.talriro.doctor.trends.DoctorTrends;
import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;
import com.talvetor.talriro.hospital.home.HospitalEntity;
import com.talvetor.talriro.hospital.prescription.PrescriptionDetailEntity;
import com.talvetor.talriro.hospital.prescription.PrescriptionEntity;
import com.talvetor.talriro.hospital.reports.ReportDetailInfoEntity;
import com.talvetor.talriro.hospital.wait.WaitingDocEntity;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity;
import com.talvetor.talriro.intelligent.DiagnoseResultEntity;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.intelligent.SymptomEntity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.DiseaseSituationEntity;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionEntity;
import com.talvetor.talriro.personal.me.CommentReqEntity;
import com.talvetor.talriro.personal.me.ConsultListEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;
import com.talvetor.talriro.personal.me.OrderMerge;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.AllDeptDoctorEntity;
import com.talvetor.talriro.search.BusinessAdvEntity;
import com.talvetor.talriro.search.ExpertGroupEntity;
import com.talvetor.talriro.search.FindDoctorEntity;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.RelativeConsultList;
import com.talvetor.talriro.search.RelativeDoctorResultListEntity;
import com.talvetor.talriro.search.RelativeMedicineEntity;
import com.talvetor.talriro.search.SearchHospEntity;
import com.talvetor.talriro.search.SearchResultEntity;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method goes through the collaborator fields below on the single instance, so client state
 * changed by one call, such as the session set at login, is seen by every later call.
 */
public class TalriroServerStubImpl implements ITalriroServerStub {

    private static TalriroServerStubImpl instance;
    /**
     * The one client that carries every request and upload in this class; login, bind and logout
     * change its session, and isLoggedIn reads its connection state.
     */
    private IServerClient serverClient = new OkHttpServerClientImpl();
    /**
     * Left null until getResultHandler first runs, because it needs the application object; read
     * it only through that method, since direct use before then would find null.
     */
    private RequestResultHandler resultHandler;
    /**
     * Builds the request bodies that methods do not assemble inline; many builders differ only by
     * suffix, so the exact method chosen decides the field layout sent.
     */
    private IJsonObjectGenerator jsonObjectGenerator = new JsonObjectGeneratorImpl();
    /**
     * Parses most responses; methods that call getResultHandler use a different handler type with
     * its own parse methods, so a parse call cannot be moved from one to the other unchanged.
     */
    private IRequestResultHandler requestResultHandler = new RequestResultHandlerImpl();
    /**
     * Holds the last value passed to setSessionId; starts empty so getSessionId never returns null
     * before a call.
     */
    private String searchKeyword = "";
    /**
     * Holds the last value passed to setDeviceToken; starts empty so getDeviceToken never returns
     * null before a call.
     */
    private String searchArea = "";

    /**
     * Synchronized, so two threads calling this first at the same moment still get one instance;
     * the eagerly initialised fields are created with that instance.
     */
    public static synchronized TalriroServerStubImpl getInstance() {
        if (instance == null) {
            instance = new TalriroServerStubImpl();
        }
        return instance;
    }

    /**
     * Built on first use from TalriroApplication.getInstance(), so the application object must
     * already exist when any method that calls this runs; later calls reuse the same handler.
     */
    private RequestResultHandler getResultHandler() {
        if (resultHandler == null) {
            resultHandler = new RequestResultHandler(TalriroApplication.getInstance());
        }
        return resultHandler;
    }

    @Override
    public void updateField(String password, String newPassword, String checkCode) throws OperationFailedException, IOException, JSONException {
        // Sends the three strings to the register endpoint with the flag false; nothing is
        // returned, so the caller learns of failure only from an exception thrown by the post or
        // by parseSecondVoid.
        JSONObject result = serverClient.postJson("/user/account/register.json",
                jsonObjectGenerator.buildStringTripleRequest(password, newPassword, checkCode), false);
        requestResultHandler.parseSecondVoid(result);
    }

    @Override
    public void saveSetting(String mobile, int codeType) throws OperationFailedException, IOException, JSONException {
        // Requests a check code for mobile; codeType is passed through unchanged, and success
        // means only that parseThirdVoid did not throw.
        JSONObject result = serverClient.postJson("/common/checkcode/getcode.json",
                jsonObjectGenerator.buildStringIntRequest(mobile, codeType), false);
        requestResultHandler.parseThirdVoid(result);
    }

    @Override
    public int getUnreadCount(String key) {
        // Returns 0 for every key and makes no request.
        int unreadCount = 0;
        return unreadCount;
    }

    @Override
    public void saveDraft(String fieldVisit, String s, String chat) throws OperationFailedException, IOException, JSONException {
        // fieldVisit is parsed with Long.parseLong before any request is built, so a null or
        // non-numeric value throws NumberFormatException and nothing is sent.
        JSONObject result = serverClient.postJson("/order/ordermsg/getcheckcode.json",
                jsonObjectGenerator.buildIdTextRequest(Long.parseLong(fieldVisit), s, chat), false);
        requestResultHandler.parseThirdVoid(result);
    }

    @Override
    public void saveSettingValue(String s, String telNumber, int codeType) throws OperationFailedException, IOException, JSONException {
        // Posts the two strings and codeType to the check-code verify endpoint; parseFourthVoid
        // decides success by throwing or returning.
        JSONObject result = serverClient.postJson("/common/checkcode/verify.json",
                jsonObjectGenerator.buildStringPairIntRequest(s, telNumber, codeType), false);
        requestResultHandler.parseFourthVoid(result);
    }

    @Override
    public void saveCustomInfo(String mobile, String password, String newPassword) throws OperationFailedException, IOException, JSONException {
        // Uses the Alt triple builder, not the one updateField uses, so the three strings are laid
        // out differently even though both methods take three strings.
        JSONObject result = serverClient.postJson("/user/account/findpassword.json",
                jsonObjectGenerator.buildStringTripleAltRequest(mobile, password, newPassword), false);
        requestResultHandler.parseFifthVoid(result);
    }

    @Override
    public void updateSetting(String newOldPassword, String newPassword) throws OperationFailedException, IOException, JSONException {
        // Passes true as postJson's flag, unlike the account calls above it; the old and new
        // password go through the pair builder and parseNinthVoid checks the reply.
        JSONObject result = serverClient.postJson("/user/account/modifypassword.json",
                jsonObjectGenerator.buildStringPairRequest(newOldPassword, newPassword), true);
        requestResultHandler.parseNinthVoid(result);
    }

    /**
     * Posts the login request first; the session is switched only after parseFifthVoid accepts the
     * response. If parsing throws, the previous session is left untouched.
     */
    @Override
    public void submitFeedback(String userName, String password, String extraInfo) throws OperationFailedException, IOException, JSONException {
        JSONObject result = serverClient.postJson("/user/account/login.json",
                jsonObjectGenerator.buildFourthStringTripleRequest(userName, password, extraInfo), false);
        requestResultHandler.parseSixthVoid(result);

        // These four client calls run in this order and only after parseSixthVoid returns. If
        // authentication or userId is missing from the response, getString throws JSONException
        // after disconnectFrom has already run, leaving the later steps undone.
        serverClient.disconnectFrom(userName);
        serverClient.connectTo(result.getString("authentication"));
        serverClient.setUserId(result.getString("userId"));
        serverClient.disconnect();
    }

    @Override
    public boolean validateBindCode(String code, String mobile, String password) throws OperationFailedException, IOException, JSONException {
        // Posts the code and credentials to the external-login endpoint; the session changes only
        // when the reply reports a binding, and the boolean tells the caller which case happened.
        JSONObject result = serverClient.postJson("/user/account/extlogin.json",
                jsonObjectGenerator.buildThirdStringTripleRequest(code, mobile, password), false);
        requestResultHandler.parseSixteenthVoid(result);
        // optInt gives 0 for a missing or non-numeric isBind, so such replies count as unbound,
        // leave the session untouched and return false; only the value 1 counts as bound.
        boolean isBind = result.optInt("isBind") == 1;
        if (isBind) {
            // Same order as in the login method but without disconnectFrom: new authentication
            // first, then user id, then disconnect(). A missing field throws JSONException partway
            // through.
            serverClient.connectTo(result.getString("authentication"));
            serverClient.setUserId(result.getString("userId"));
            serverClient.disconnect();
        }
        return isBind;
    }

    @Override
    public DoctorShiftTableEntity getDoctorShiftTable(String doctorId, String extra, String watch, int hour, int isShowTime) throws OperationFailedException, IOException, ParseException, JSONException {
        // Passes 0 as the fourth builder argument and again as parseShiftTable's second argument.
        // getDoctorShiftTableByDate is identical except that both become 1, so the two values must
        // stay paired when either method is changed.
        JSONObject result = serverClient.postJson("/doctor/doctorshiftcase/list.json",
                jsonObjectGenerator.buildStringTripleIntRequest(doctorId, extra, watch, 0, hour, isShowTime), false);
        DoctorShiftTableEntity entity = requestResultHandler
                .parseShiftTable(result, 0);
        return entity;
    }

    @Override
    public VersionInfo getVersionInfo() throws OperationFailedException, IOException, JSONException {

        // Posts an empty body to a path without the .json suffix that most endpoints here carry;
        // parseVersionInfo turns the reply into a VersionInfo.
        JSONObject result = serverClient.postJson("/services/white/app/getversion",
                new JSONObject(), false);
        return requestResultHandler.parseVersionInfo(result);
    }

    @Override
    public ArrayList<PackageEntity> parsePackages(JSONArray files) throws OperationFailedException, IOException, JSONException {
        ArrayList<PackageEntity> packages;

        // The caller's files array is placed under the files key unchanged; the list returned is
        // whatever parsePackageList builds from the reply.
        JSONObject params = new JSONObject();
        params.put("files", files);
        JSONObject result = serverClient.postJson("/common/businessconfig/getlocalh5file.json",
                params, false);
        packages = requestResultHandler.parsePackageList(result);

        return packages;
    }

    @Override
    public String submitJsonRequest(JSONObject requestJson) throws OperationFailedException, IOException, JSONException {
        // The caller's JSONObject is posted as the whole body to the device-collect endpoint;
        // parseFirstString supplies the return value.
        JSONObject result = serverClient.postJson("/common/appdevice/collect.json",
                requestJson, false);
        return requestResultHandler.parseFirstString(result);
    }

    @Override
    public PersonalInfo getPersonalInfo(boolean showRealNameVerify) throws OperationFailedException, IOException, JSONException {
        // showRealNameVerify is added as 1 only when the flag is true; for false the key is left
        // out entirely rather than sent as 0.
        JSONObject params = new JSONObject();
        if (showRealNameVerify) {
            params.put("showRealNameVerify", 1);
        }
        JSONObject result = serverClient.postJson("/user/profile/getinfo.json",
                params, true);
        return requestResultHandler.parsePersonalInfo(result);
    }

    @Override
    public CommentListEntity<Comment> getComments(String entityId, int pageSize, int pageNo, List<Integer> dynamicFilter) throws OperationFailedException, IOException, ParseException, JSONException {
        // The generator receives pageNo before pageSize, the reverse of this method's parameter
        // order; swapping them here would swap paging on the server.
        JSONObject params = jsonObjectGenerator.buildIdListRequest(entityId, pageNo, pageSize, dynamicFilter);
        JSONObject result = serverClient.postJson("/comment/expertcomment/list.json", params, false);
        CommentListEntity<Comment> list = requestResultHandler.parseCommentList(result);

        return list;
    }

    @Override
    public ResultListEntity<OnlineScheduleEntity> getOnlineSchedules(String doctorId, int pageSize, int pageNo) throws OperationFailedException, IOException, JSONException {
        // resultJson is always assigned by postJson before parsing; if postJson throws, the method
        // exits without calling the parser.
        JSONObject resultJson = null;
        JSONObject requestParams = new JSONObject();
        requestParams.put("doctorId", doctorId);
        requestParams.put("pageSize", pageSize);
        requestParams.put("pageNo", pageNo);
        resultJson = serverClient.postJson("/consult/staticschedule/list.json", requestParams, true);
        return requestResultHandler.parseOnlineScheduleResult(resultJson);
    }

    @Override
    public CommentListEntity<Comment> getDoctorComments(String doctorId, String hospitalId, int commentType, String disease, int pageSize, int pageNo) throws OperationFailedException, IOException, ParseException, JSONException {
        // doctorId travels under the key expertId, to the same comment-list endpoint getComments
        // uses.
        JSONObject params = new JSONObject();
        // doctorId
        params.put("expertId", doctorId);

        // hospitalId
        if (!TextUtils.isEmpty(hospitalId)) {
            params.put("hospitalId", hospitalId);
        }
        // pageNo
        params.put("pageNo", pageNo);
        // pageSize
        params.put("pageSize", pageSize);
        // diseaseId
        params.put("diseaseId", disease);
        // dynamicFilter is fixed at 1 here whatever the caller passes elsewhere.
        params.put("dynamicFilter", 1);
        JSONArray tagArray = new JSONArray();

        JSONObject result = serverClient.postJson("/comment/expertcomment/list.json",
                params, false);
        CommentListEntity<Comment> list = requestResultHandler.parseCommentList(result);

        return list;
    }

    @Override
    public void updatePersonalInfo(PersonalInfo personalInfo) throws OperationFailedException, IOException, JSONException {
        // The whole PersonalInfo is serialized by buildPersonalInfoRequest; this method adds no
        // fields of its own.
        JSONObject json = jsonObjectGenerator.buildPersonalInfoRequest(personalInfo);
        JSONObject result = serverClient.postJson("/user/profile/updateinfo.json",
                json, true);
        requestResultHandler.parseTenthVoid(result);
    }

    @Override
    public void clearCache(String orderId) throws OperationFailedException, IOException, JSONException {
        // Posts orderId to the order-cancel endpoint with the flag true; parseEleventhVoid, also
        // used by removeAttention, checks the reply.
        JSONObject result = serverClient.postJson("/order/cancelorder/cancel.json",
                jsonObjectGenerator.buildStringAltRequest(orderId), true);
        requestResultHandler.parseEleventhVoid(result);
    }

    @Override
    public AppointmentOrder getAppointmentOrder(String orderId) throws OperationFailedException, IOException, ParseException, JSONException {
        // The local pay state is read from StorageManager under the appointment key before the
        // request, so the returned order combines server data with what was stored on the device.
        int payState = StorageManager.getInstance(TalriroApplication.getInstance()).getPayOrderState(orderId, "appointment");
        AppointmentOrder order;

        JSONObject json = jsonObjectGenerator.buildStringRequest(orderId);
        JSONObject result = serverClient.postJson("/order/orderinfo/detail.json",
                json, true);
        order = requestResultHandler.parseAppointmentOrder(result);
        // localPayState becomes true only when the stored state equals 0; any other stored value
        // gives false.
        order.setLocalPayState(payState == 0);

        return order;
    }

    @Override
    public OrderMerge getMergedOrder(String orderId, String orderType) throws OperationFailedException, IOException, ParseException, JSONException {
        OrderMerge order;

        // Both strings go through buildStringPairAltRequest; the parsed OrderMerge is returned
        // without further change.
        JSONObject json = jsonObjectGenerator.buildStringPairAltRequest(orderId, orderType);
        JSONObject result = serverClient.postJson("/order/orderinfo/mergedetail.json",
                json, true);
        order = requestResultHandler.parseOrderMerge(result);

        return order;
    }

    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity entity) throws OperationFailedException, IOException, JSONException {

        // The entity is serialized by buildOrderSubmitRequest; submitPrepaidOrder reuses the same
        // builder and parser with a different path.
        JSONObject result = serverClient.postJson("/order/submitorder/submit.json",
                jsonObjectGenerator.buildOrderSubmitRequest(entity), true);

        return requestResultHandler.parseSubmitOrderResult(result);
    }

    @Override
    public void logout() {
        JSONObject result;
        // Any exception from posting or parsing is printed and dropped, so logout never throws,
        // and serverClient.connect() below runs whether or not the server accepted the logout.
        try {
            result = serverClient.postJson("/user/account/logout.json",
                    new JSONObject(), true);
            requestResultHandler.parseTwelfthVoid(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        serverClient.connect();
    }

    @Override
    public SearchResultEntity search(String keyword, String mArea) throws OperationFailedException, IOException, JSONException {
        SearchResultEntity result;
        JSONObject requestJson = new JSONObject();
        requestJson.put("q", keyword);
        // mArea must not be null because its length is read; an empty area is replaced by the
        // string 0 before it is sent.
        if (mArea.length() == 0) {
            mArea = "0";
        }
        requestJson.put("area", mArea);
        JSONObject responseJson = serverClient.postJson("/common/mergesearch/list.json",
                requestJson, false);
        result = requestResultHandler.parseSearchResult(responseJson);
        return result;
    }

    @Override
    public RelativeDoctorResultListEntity<DoctorBriefEntity> searchDoctors(String mKeyword, int pageNo, int pageSize, String area,
                                                                           String sort, int consult, int contract, String clinicDates,
                                                                           String advanced, String doctorTitle,
                                                                           String hospitalLevel, int dynamicFilter,
                                                                           String standardDepartment) throws OperationFailedException, IOException, JSONException {

        // Optional filters use sentinels: -1 for consult and contract, an empty string for
        // clinicDates, and the string -1 for advanced, doctorTitle and hospitalLevel; a sentinel
        // leaves its key out. For example, consult=-1 and contract=2 send only contract:2. The
        // four String filters are compared with equals, so none may be null.
        RelativeDoctorResultListEntity<DoctorBriefEntity> result;
        JSONObject requestJson = new JSONObject();
        requestJson.put("q", mKeyword);
        requestJson.put("pageNo", pageNo);
        requestJson.put("pageSize", pageSize);
        requestJson.put("area", area);
        // standardDepartment is skipped when null or empty, and sort the same way; keyword, paging
        // and area are always written.
        if (!TextUtils.isEmpty(standardDepartment)) {
            requestJson.put("standardDepartment", standardDepartment);
        }

        if (sort != null && sort.length() > 0) {
            requestJson.put("sort", sort);
        }
        // dynamicFilter is always sent, zero included.
        requestJson.put("dynamicFilter", dynamicFilter);
        if (consult != -1) {
            requestJson.put("consult", consult);
        }
        if (contract != -1) {
            requestJson.put("contract", contract);
        }
        if (!clinicDates.equals("")) {
            requestJson.put("clinicDates", clinicDates);
        }
        // advanced is sent under the key consultTypes, not under its own name.
        if (!advanced.equals("-1")) {
            requestJson.put("consultTypes", advanced);
        }
        if (!doctorTitle.equals("-1")) {
            requestJson.put("doctorTitle", doctorTitle);
        }
        if (!hospitalLevel.equals("-1")) {
            requestJson.put("hospitalLevel", hospitalLevel);
        }

        JSONObject responseJson = serverClient.postJson("/doctor/doctorsearch/list.json",
                requestJson, false);
        result = requestResultHandler.parseRelativeDoctorList(responseJson);
        return result;
    }

    @Override
    public ResultListEntity<RelativeMedicineEntity> getRelativeMedicines(String keyword, int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {

        // Only keyword and the two paging values make up the body; parseRelativeMedicineList
        // builds the returned list.
        JSONObject requestJson = new JSONObject();
        requestJson.put("q", keyword);
        requestJson.put("pageNo", pageNo);
        requestJson.put("pageSize", pageSize);
        JSONObject responseJson = serverClient.postJson("/medicine/medicinesearch/list.json",
                requestJson, false);
        ResultListEntity<RelativeMedicineEntity> relativeList = requestResultHandler
                .parseRelativeMedicineList(responseJson);

        return relativeList;
    }

    @Override
    public AllDeptDoctorEntity getAllDeptDoctors(String area) throws OperationFailedException, IOException, JSONException {
        AllDeptDoctorEntity entity;
        JSONObject requestJson = new JSONObject();
        // The area argument is sent under the key view.
        requestJson.put("view", area);
        JSONObject responseJson = serverClient.postJson(
                "/consult/virtualdoctor/detail.json", requestJson, false);
        entity = requestResultHandler.parseAllDeptDoctor(responseJson);
        return entity;
    }

    @Override
    public List<BusinessAdvEntity> getBusinessAdvs(String type) throws OperationFailedException, IOException, JSONException {
        List<BusinessAdvEntity> advs;

        JSONObject requestJson = new JSONObject();
        // type is sent under the key view, as area is in getAllDeptDoctors.
        requestJson.put("view", type);
        JSONObject responseJson = serverClient.postJson(
                "/businessoperation/detaillist.json", requestJson, false);
        advs = requestResultHandler.parseBusinessAdvList(responseJson);

        return advs;
    }

    @Override
    public RelativeConsultList<RelativeConsultEntity> getRelativeConsults(String keyword, int pageNo, int pageSize, int dynamicFilter) throws OperationFailedException, IOException, JSONException {
        RelativeConsultList<RelativeConsultEntity> relativeConsultList;
        JSONObject requestJson = new JSONObject();
        requestJson.put("q", keyword);
        requestJson.put("pageNo", pageNo);
        requestJson.put("pageSize", pageSize);
        // dynamicFilter is always sent with the query and paging values.
        requestJson.put("dynamicFilter", dynamicFilter);
        JSONObject responseJson = serverClient.postJson(
                "/consult/consultsearch/list.json", requestJson, false);
        relativeConsultList = requestResultHandler
                .parseRelativeConsultList(responseJson);
        return relativeConsultList;
    }

    @Override
    public RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctors(int pageSize, int pageNo, String hospitalId, String deptId,
                                                                                String extra, String area) throws OperationFailedException, IOException,
            JSONException {
        RelativeDoctorResultListEntity<DoctorBriefEntity> relativeDoctorList;
        JSONObject requestJson = new JSONObject();
        // A non-empty hospitalId selects hospital mode: hospital, deptId as standardDepartment and
        // sort=department are sent, and area and extra are ignored. Otherwise area and extra, as
        // standardDepartment, are sent and deptId is ignored. Both modes share searchDoctors'
        // endpoint and parser.
        if (hospitalId != null && hospitalId.length() > 0) {
            requestJson.put("hospital", hospitalId);
            requestJson.put("standardDepartment",
                    deptId);
            requestJson.put("sort",
                    "department");
        } else {
            // 地区
            requestJson.put("area", area);
            // 标准科室
            requestJson.put("standardDepartment",
                    extra);
        }

        // 每页条数
        requestJson.put("pageSize", pageSize);
        // 页数(希望获取的页)
        requestJson.put("pageNo", pageNo);

        JSONObject responseJson = serverClient.postJson(
                "/doctor/doctorsearch/list.json", requestJson, false);
        relativeDoctorList = requestResultHandler
                .parseRelativeDoctorList(responseJson);
        return relativeDoctorList;
    }


    @Override
    public void cancelOrder(String doctorId) throws OperationFailedException, IOException, JSONException {

        // Wraps doctorId in a one-element doctorIds array and posts it to the doctor-favorite add
        // endpoint; the endpoint takes a list, but this method always sends exactly one id.
        JSONObject jsonObject = new JSONObject();
        JSONArray JsonArray = new JSONArray();
        JsonArray.put(doctorId);
        jsonObject.put("doctorIds", JsonArray);

        JSONObject resultJson = serverClient.postJson(
                "/favorite/doctorfavorite/add.json", jsonObject, true);

        requestResultHandler.parseEighthVoid(resultJson);
    }

    @Override
    public ResultListEntity<SearchHospEntity> searchHospitals(
            String keyword, int _pageNo, int _pageSize,
            String area, String mSort,
            int chooseWaitingTime, int chooseHospitalLevel, int chooseHaoyuan)
            throws OperationFailedException, IOException, JSONException {

        ResultListEntity<SearchHospEntity> hosp;
        // As in searchDoctors, -1 in any of the three int filters leaves its key out; sort is
        // skipped when null or empty, while keyword and area are always written.
        JSONObject json = new JSONObject();
        // 页数
        json.put("pageNo", _pageNo);
        // 每页条数
        json.put("pageSize", _pageSize);
        // 排序条件
        if (mSort != null && mSort.length() > 0) {
            json.put("sort", mSort);
        }
        // 查询条件
        json.put("q", keyword);
        // 地区
        json.put("area", area);
        if (chooseWaitingTime != -1) {
            // 等待时间
            json.put("waitTime", chooseWaitingTime);
        }
        if (chooseHospitalLevel != -1) {
            // 医院等级
            json.put("level", chooseHospitalLevel);
        }
        if (chooseHaoyuan != -1) {
            json.put("haoyuan", chooseHaoyuan);
        }
        json.put("area", area);
        JSONObject resultJson = serverClient.postJson(
                "/hospital/hospitalsearch/list.json", json, false);
        hosp = requestResultHandler.parseSearchHospList(resultJson);

        return hosp;
    }

    @Override
    public ArrayList<CityEntity> getCitiesByProvince(String provinceName) throws OperationFailedException, IOException, JSONException {
        ArrayList<CityEntity> cityList;
        JSONObject requestJson = new JSONObject();
        // The request body is fixed at type=1; parseCityList turns the opened-city reply into the
        // returned list.
        requestJson.put("type", 1);
        JSONObject resultJson = serverClient.postJson(
                "/common/area/listopenedcitys.json", requestJson, false);
        cityList = requestResultHandler.parseCityList(resultJson);

        return cityList;
    }

    @Override
    public ArrayList<ContactEntity> getContacts() throws OperationFailedException, IOException, JSONException {
        ArrayList<ContactEntity> contactList;
        JSONObject requestJson = new JSONObject();
        JSONObject resultJson = serverClient.postJson(
                "/patient/list.json", requestJson, true);
        // The raw cast requires parseContactList to return an ArrayList at runtime; any other List
        // type would throw ClassCastException here.
        contactList = (ArrayList) requestResultHandler.parseContactList(resultJson);

        return contactList;
    }

    @Override
    public List<DiseaseEntity> getDiseases(String hospitalId, int departmentId, String diseaseKeyword) throws OperationFailedException, IOException, JSONException {
        List<DiseaseEntity> diseaseList;

        // hospitalId, departmentId and the keyword are combined by the generator; parseDiseaseList
        // turns the suggestions into DiseaseEntity items.
        JSONObject json = jsonObjectGenerator.buildStringIntTextRequest(hospitalId, departmentId, diseaseKeyword);
        JSONObject resultJson = serverClient.postJson(
                "/common/searchsuggest/list.json", json, false);
        diseaseList = requestResultHandler.parseDiseaseList(resultJson);

        return diseaseList;
    }

    @Override
    public List<String> getHotKeywords() throws OperationFailedException, IOException, JSONException {
        List<String> hotWordList;

        JSONObject requestJson = new JSONObject();
        // Sends an empty body; parseFirstStringList produces the keyword strings.
        JSONObject resultJson = serverClient.postJson(
                "/common/searchtopwords/list.json", requestJson, false);
        hotWordList = requestResultHandler.parseFirstStringList(resultJson);

        return hotWordList;
    }

    @Override
    public void markAsRead(String doctorId) throws OperationFailedException, IOException, JSONException {

        // Posts a single doctorId to the doctor-favorite cancel endpoint, the counterpart of
        // cancelOrder's add call, which sends an array instead.
        JSONObject jsonObject = new JSONObject();

        //  医生ID
        jsonObject.put("doctorId", doctorId);

        JSONObject resultJson = serverClient.postJson(
                "/favorite/doctorfavorite/cancel.json", jsonObject, true);

        requestResultHandler.parseFirstVoid(resultJson);
    }

    @Override
    public void removeContact(String hospitalId) throws OperationFailedException, IOException, JSONException {
        // hospitalId goes to the hospital-favorite cancel endpoint; as in markAsRead,
        // parseFirstVoid checks the reply.
        JSONObject json = jsonObjectGenerator.buildThirdStringRequest(hospitalId);

        JSONObject result = serverClient.postJson("/favorite/hospitalfavorite/cancel.json",
                json, true);
        requestResultHandler.parseFirstVoid(result);
    }

    @Override
    public boolean isLoggedIn() {
        // Reports the shared client's connection state; several methods pass this value as
        // postJson's flag, so their requests change with the login state.
        return serverClient.isConnected();
    }

    /**
     * Posts the order number to the alipay prepay endpoint and returns the string parseSecondString
     * extracts.
     */
    @Override
    public String getImageUrl(String s) throws OperationFailedException, IOException, JSONException {
        String imageUrl;
        JSONObject json = new JSONObject().put("orderNo", s);
        JSONObject result = serverClient.postJson("/pay/alipay/prepay.json",
                json, true);
        imageUrl = requestResultHandler.parseSecondString(result);

        return imageUrl;
    }

    @Override
    public void submitComment(CommentReqEntity entity) throws OperationFailedException, IOException, JSONException {
        // The body is exactly what CommentReqEntity.toJson produces; nothing is added here.
        JSONObject json = entity.toJson();

        JSONObject result = serverClient.postJson("/comment/ordercomment/add.json",
                json, true);
        requestResultHandler.parseSeventhVoid(result);
    }

    @Override
    public ArrayList<SymptomEntity> getSymptoms(String hospitalId, String mActionId, int sex) throws OperationFailedException, IOException, JSONException {
        ArrayList<SymptomEntity> symptomList;

        JSONObject requestJson = new JSONObject();

        // hospitalId is added only when non-empty; mActionId is always sent as partId, and sex as
        // given.
        if (hospitalId != null && hospitalId.length() > 0) {
            // hospitalId
            requestJson
                    .put("hospitalId", hospitalId);
        }

        // partId 部位
        requestJson.put("partId", mActionId);
        // sex 性别
        requestJson.put("sex", sex);

        JSONObject responseJson = serverClient.postJson(
                "/diagnose/symptomlist.json", requestJson, false);
        symptomList = requestResultHandler
                .parseSymptomList(responseJson);

        return symptomList;
    }

    @Override
    public DiagnoseQuestionEntity getFirstDiagnoseQuestion(String hospitalId, String symptomId) throws OperationFailedException, IOException, JSONException {
        DiagnoseQuestionEntity questions;

        JSONObject requestJson = new JSONObject();
        // hospitalId is added only when non-empty, while symptomId is always sent, null aside,
        // since put drops a null value.
        if (hospitalId != null && hospitalId.length() > 0) {
            // hospitalId
            requestJson
                    .put("hospitalId", hospitalId);
        }

        // 症状Id
        requestJson.put("symptomId", symptomId);
        JSONObject responseJson = serverClient.postJson(
                "/diagnose/getqabysymptomid.json", requestJson, false);
        questions = requestResultHandler.parseDiagnoseQuestion(responseJson);

        return questions;
    }

    @Override
    public DiagnoseQuestionEntity getNextDiagnoseQuestion(long questionId, String hospitalId) throws OperationFailedException, IOException, JSONException {
        DiagnoseQuestionEntity question;

        JSONObject requestJson = new JSONObject();
        // Same optional hospitalId rule and same parser as getFirstDiagnoseQuestion, so both
        // methods return a DiagnoseQuestionEntity built the same way.
        requestJson.put("questionId", questionId);
        if (hospitalId != null && hospitalId.length() > 0) {
            // hospitalId
            requestJson
                    .put("hospitalId", hospitalId);
        }
        JSONObject responseJson = serverClient.postJson(
                "/diagnose/getqabyquestionid.json", requestJson, false);
        question = requestResultHandler.parseDiagnoseQuestion(responseJson);

        return question;
    }

    @Override
    public DiagnoseResultEntity getDiagnoseResult(String hospitalId, long answerId,
                                                  int age) throws OperationFailedException, IOException, JSONException {
        DiagnoseResultEntity result;
        JSONObject requestJson = new JSONObject();
        // hospitalId is optional as in the other diagnose calls; answerId is always sent and age
        // goes under the key ageType.
        if (hospitalId != null && hospitalId.length() > 0) {
            // hospitalId
            requestJson
                    .put("hospitalId", hospitalId);
        }
        // Answer Id
        requestJson.put("answerId", answerId);
        // 病人年龄
        requestJson.put("ageType", age);
        JSONObject responseJson = serverClient.postJson(
                "/diagnose/getresult.json;", requestJson, false);
        result = requestResultHandler.parseDiagnoseResult(responseJson);

        return result;
    }

    @Override
    public ResultListEntity<DiseaseSituationEntity> getDiseaseSituations(String hospitalId, List<String> patientId, String dossierId, int offset, int limit) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<DiseaseSituationEntity> result;

        // patientId is a list and dossierId a single string; offset and limit go straight to the
        // builder, and the flag passed is true.
        JSONObject json = jsonObjectGenerator.buildStringListRequest(hospitalId, patientId, dossierId, offset, limit);
        JSONObject resultJson = serverClient.postJson("/patientmedical/dossier/list.json",
                json, true);
        result = requestResultHandler.parseDiseaseSituationList(resultJson);

        return result;
    }

    @Override
    public List<WaitingDocEntity> getWaitingDoctors(String hospitalId) throws OperationFailedException, IOException, JSONException {
        List<WaitingDocEntity> list;

        JSONObject requestJson = new JSONObject();

        // hospitalId is sent without an emptiness check; a null value makes put remove the key.
        requestJson.put("hospitalId", hospitalId);

        JSONObject responseJson = serverClient.postJson(
                "/wait/list.json", requestJson, true);

        list = requestResultHandler.parseWaitingDocList(responseJson);

        return list;
    }

    /**
     * Uploads the file through serverClient.uploadFile with the flag true and parses the reply as
     * a CaseHistoryUploadImageEntity. The consult methods below call it once per image or audio
     * file and keep only the url of the first data item.
     */
    private CaseHistoryUploadImageEntity uploadConsultImage(File file, String baseUrl) throws OperationFailedException, IOException, JSONException {
        MultipartEntity multipartEntity = new MultipartEntity();
        FileBody fileBody = new FileBody(file);
        multipartEntity.addPart("upload", fileBody);
        JSONObject result = serverClient.uploadFile(baseUrl, file, true);

        return requestResultHandler.parseCaseHistoryImage(result);
    }

    @Override
    public ConsultMessageResult sendConsultMessage(ConsultMessageEntity entity) throws OperationFailedException, IOException, JSONException {
        // Local image paths are split from one string, uploaded in order, and each is replaced by
        // the first URL returned; an upload reply with no data drops that image. The joined URLs
        // are written back into the entity, so the caller's object is changed even if the final
        // reply post fails.
        String consultImages = entity.getImage();
        List<String> list = UploadImageFormat.split(consultImages);
        List<String> newImages = new ArrayList<>();
        for (String s : list) {
            CaseHistoryUploadImageEntity result = uploadConsultImage(new File(s),
                    "/upload/consultimageandaudio");
            if (result.getData() != null && result.getData().size() > 0) {
                newImages.add(result.getData().get(0).url);
            }
        }
        consultImages = UploadImageFormat.join(newImages);
        entity.setImage(consultImages);

        // Audio is uploaded only when a non-empty path is present; if the upload reply carries no
        // data, the entity keeps its original audio path.
        String audioPath = entity.getAudio();
        if (audioPath != null && !"".equals(audioPath)) {
            CaseHistoryUploadImageEntity audioResult = uploadConsultImage(
                    new File(audioPath), "/upload/consultimageandaudio");
            if (audioResult.getData() != null && audioResult.getData().size() > 0) {
                entity.setAudio(audioResult.getData().get(0).url);
            }
        }
        // The request is built only after both substitutions, so it carries the uploaded URLs
        // rather than local paths.
        JSONObject json = jsonObjectGenerator.buildConsultMessageRequest(entity);
        JSONObject result = serverClient.postJson("/consult/backconsult/reply.json",
                json, true);
        return requestResultHandler.parseConsultMessageResult(result);
    }

    @Override
    public List<PrescriptionEntity> getPrescriptions(String dossierId) throws OperationFailedException, IOException, JSONException {
        List<PrescriptionEntity> list;

        // dossierId goes through the fourth single-string builder; parsePrescriptionList returns
        // the prescriptions for it.
        JSONObject json = jsonObjectGenerator.buildFourthStringRequest(dossierId);
        JSONObject result = serverClient.postJson("/recipe/list.json",
                json, true);
        list = requestResultHandler.parsePrescriptionList(result);

        return list;
    }

    @Override
    public List<PrescriptionDetailEntity> getPrescriptionDetails(String recipeId, String dossierId) throws OperationFailedException, IOException, JSONException {
        List<PrescriptionDetailEntity> list;

        // recipeId and dossierId are both sent; the result is a list of detail rows from
        // parsePrescriptionDetailList.
        JSONObject json = jsonObjectGenerator.buildThirdStringPairRequest(recipeId, dossierId);
        JSONObject result = serverClient.postJson("/recipe/detail.json",
                json, true);
        list = requestResultHandler.parsePrescriptionDetailList(result);

        return list;
    }

    @Override
    public ReportDetailInfoEntity getReportDetail(String reportId, String category, String time) throws OperationFailedException, IOException, JSONException {
        ReportDetailInfoEntity entity;

        // reportId, category and time are passed through the fifth triple builder to the
        // text-detail endpoint.
        JSONObject json = jsonObjectGenerator.buildFifthStringTripleRequest(reportId, category, time);
        JSONObject result = serverClient.postJson("/report/textdetail.json",
                json, true);
        entity = requestResultHandler.parseReportDetail(result);

        return entity;
    }

    @Override
    public CaseHistoryUploadImageEntity uploadCaseHistoryImage(File file, String baseUrl) throws OperationFailedException, IOException, JSONException {
        // Same steps as uploadConsultImage, but the caller picks baseUrl and receives the parsed
        // entity directly.
        JSONObject result = serverClient.uploadFile(baseUrl, file, true);

        return requestResultHandler.parseCaseHistoryImage(result);
    }

    @Override
    public AttentionEntity getAttention(int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        AttentionEntity entity;

        // Only the two paging values are sent; parseAttention builds the AttentionEntity.
        JSONObject json = jsonObjectGenerator.buildIntPairRequest(pageNo, pageSize);
        JSONObject result = serverClient.postJson("/favorite/doctorfavorite/list.json",
                json, true);
        entity = requestResultHandler.parseAttention(result);

        return entity;
    }

    @Override
    public HospitalEntity getHospitalDetail(String mHospitalId) throws OperationFailedException, IOException, JSONException {
        HospitalEntity entity;

        JSONObject json = jsonObjectGenerator.buildFifthStringRequest(mHospitalId);
        // Two requests run in sequence, detail then statistics, each with its own freshly built
        // body; parseHospital merges both replies. If the second request fails, the first reply is
        // discarded and nothing is returned.
        JSONObject detailResult = serverClient.postJson(
                "/hospital/hospitaldetail/getinfobyid.json", json, false);
        JSONObject statisticResult = serverClient.postJson(
                "/hospital/hospitaldetail/getstatbyhospitalid.json",
                jsonObjectGenerator.buildFifthStringRequest(mHospitalId), false);
        entity = requestResultHandler.parseHospital(
                detailResult, statisticResult);

        return entity;
    }

    @Override
    public OrderListEntity getOrderList(int pageNo, int pageSize,
                                        int valuableOrder, int succeedOrder)
            throws OperationFailedException, IOException, JSONException {
        OrderListEntity entity;

        // valuableOrder and succeedOrder are forwarded with the paging values to
        // buildIntQuadRequest.
        JSONObject json = jsonObjectGenerator.buildIntQuadRequest(pageNo, pageSize,
                valuableOrder, succeedOrder);
        JSONObject result = serverClient.postJson(
                "/order/orderinfo/list.json", json, true);
        entity = requestResultHandler.parseOrderList(result);

        return entity;
    }

    /**
     * Fetches pages from pageNo until pageNo passes the pageCount reported by the last response,
     * so a large pageCount means many requests. The entity of the final page is returned with the
     * messages of every page.
     */
    @Override
    public ConsultingListHistoryEntity getConsultingHistory(int pageNo,
                                                            int pageSize, String startDate, String endDate, long consultId)
            throws OperationFailedException, IOException, JSONException {
        List<ConsultHistoryMessage> list = new ArrayList<>();
        ConsultingListHistoryEntity entity;
        do {
            // pageNo is incremented before the loop test, so a start of 1 with pageCount 3 fetches
            // pages 1, 2 and 3; a start above pageCount still fetches that one page.
            JSONObject json = jsonObjectGenerator.buildTimedRequest(pageNo, pageSize, startDate, endDate, consultId);
            JSONObject result = serverClient.postJson(
                    "/consult/backconsult/detaillist.json", json,
                    true);
            entity = requestResultHandler.parseConsultingListHistory(result);
            pageNo++;
            list.addAll(entity.messages);
        } while (entity != null && pageNo <= entity.pageCount);
        // The last page's entity becomes the result, but its messages are replaced by the list
        // gathered across all pages.
        entity.messages = list;

        return entity;
    }

    @Override
    public int countRecords(String mDoctorId, String patientId)
            throws OperationFailedException, IOException, JSONException {
        // The initial 0 is always overwritten by the int parseFirstInt reads from the visit-switch
        // reply for this patient and doctor.
        int count = 0;
        JSONObject requestJson = new JSONObject();
        requestJson
                .put("patientId", patientId);
        requestJson.put("doctorId", mDoctorId);

        JSONObject resultJson = serverClient.postJson(
                "/doctorpatients/dprelationtype/queryvisitswitch.json", requestJson, true);

        count = requestResultHandler.parseFirstInt(resultJson);

        return count;
    }

    @Override
    public BaseMessage getPushMessage(String startDate, String endDate, long orderId) throws OperationFailedException, IOException, JSONException {
        String doctorName = null;
        String doctorAvatar = null;
        String lastContent;

        int page = 1;
        ConsultingListHistoryEntity entity;

        // The loop walks pages from 1 with pageSize 999, testing pageCount the same way
        // getConsultingHistory does.
        int pageSize = 999;

        List<ConsultHistoryMessage> list = new ArrayList<>();
        do {
            JSONObject json = jsonObjectGenerator.buildTimedRequest(page, pageSize, startDate, endDate, orderId);
            JSONObject result = serverClient.postJson("/consult/backconsult/detaillist.json",
                    json, true);

            entity = requestResultHandler.parseConsultingListHistory(result);

            page++;
            // doctorName and doctorPhoto are read from each page's top level with an empty-string
            // default, so values from the last page fetched win.
            doctorName = result.optString("doctorName", "");
            doctorAvatar = result.optString("doctorPhoto", "");
            list.addAll(entity.messages);
        } while (entity != null && page <= entity.pageCount);

        // The preview comes from the last collected message: its text if non-empty, else a fixed
        // image label, else a fixed voice label, else a fixed default sentence. The same default
        // sentence is used when no messages came back.
        if (list.size() > 0) {
            ConsultHistoryMessage lastMessage = list.get(list.size() - 1);
            if (lastMessage.get_text() != null
                    && !lastMessage.get_text().equals("")) {
                lastContent = lastMessage.get_text();
            } else if (lastMessage.get_image() != null
                    && !lastMessage.get_image().equals("")) {
                lastContent = "[图片]";
            } else if (lastMessage.get_audio() != null
                    && !lastMessage.get_audio().equals("")) {
                lastContent = "[语音]";
            } else {
                lastContent = "医生发起了一条诊后随访";
            }
        } else {
            lastContent = "医生发起了一条诊后随访";
        }
        // The BaseMessage carries the doctor name as title, the photo as image and the preview as
        // its message.
        BaseMessage message = new BaseMessage();
        message.setTitle(doctorName);
        message.setImage(doctorAvatar);
        message.setMessage(lastContent);

        return message;
    }

    @Override
    public void applyConsultDoctor(ConsultDoctorApplyEntity target, int status) throws OperationFailedException, IOException, JSONException {
        // target and status are combined by the builder and posted to the favorite apply-status
        // endpoint; parseSeventeenthVoid checks the reply.
        JSONObject json = jsonObjectGenerator.buildConsultDoctorApplyRequest(target, status);
        JSONObject result = serverClient.postJson(
                "/favorite/doctorfavorite/updateapplystatus.json", json, true);
        requestResultHandler.parseSeventeenthVoid(result);
    }

    @Override
    public FindDoctorEntity findDoctorByMobile(String docId) throws OperationFailedException, IOException, JSONException {
        FindDoctorEntity entity;

        // docId goes through the sixth single-string builder to the find-by-mobile endpoint with
        // the flag false.
        JSONObject json = jsonObjectGenerator.buildSixthStringRequest(docId);
        JSONObject result = serverClient.postJson("/common/finddoctor/findbymobile.json", json, false);
        entity = requestResultHandler.parseFindDoctor(result);

        return entity;
    }

    @Override
    public DoctorHomePageEntity getDoctorHomePage(String doctorId) throws OperationFailedException, IOException, JSONException {
        DoctorHomePageEntity entity;

        JSONObject json = new JSONObject().put("doctorId", doctorId);
        // isLoggedIn() supplies the flag, so the same request is sent with true while the client
        // is connected and false otherwise.
        JSONObject result = serverClient.postJson("/doctor/doctordetail/expertinfobyid.json", json, isLoggedIn());
        entity = requestResultHandler.parseDoctorHomePage(result);

        return entity;
    }

    @Override
    public ShareEntity getShareContent(String doctorId) throws OperationFailedException, IOException, JSONException {
        ShareEntity entity;

        JSONObject json = new JSONObject().put("doctorId", doctorId);
        // The share endpoint is called with the flag false whatever the login state.
        JSONObject result = serverClient.postJson("/doctor/doctordetail/expertshare.json", json, false);
        entity = requestResultHandler.parseShare(result);

        return entity;
    }

    @Override
    public String buildH5Url(String hospitalId, String cardId, String patientId, String token) throws OperationFailedException, IOException, JSONException {
        String h5Url;

        // Arguments map to keys by position, not by name: cardId becomes medicalCard, hospitalId
        // is parsed as a long into patientId, and patientId becomes cardType. A non-numeric
        // hospitalId throws NumberFormatException before any request.
        JSONObject json = new JSONObject().put("medicalCard", cardId).
                put("patientId", Long.parseLong(hospitalId)).
                put("cardType", patientId);
        // When the cardType value equals 3, the token argument is also sent as hospitalId; for any
        // other value, null included, it is left out.
        if ("3".equals(patientId)) {
            json.put("hospitalId", token);
        }

        JSONObject result = serverClient.postJson("/card/add.json", json, true);
        h5Url = requestResultHandler.parseThirdString(result);

        return h5Url;

    }

    @Override
    public String getPayUrl(String reportId, String category, String date) throws OperationFailedException, IOException, JSONException {
        String payUrl;

        // All three strings are parsed as longs: reportId into patientId, category into reportId
        // and date into dossierId. Any non-numeric value throws NumberFormatException and nothing
        // is posted.
        JSONObject json = new JSONObject().put("patientId",
                Long.parseLong(reportId)).
                put("reportId", Long.parseLong(category)).
                put("dossierId", Long.parseLong(date));

        JSONObject result = serverClient.postJson("/report/save.json", json, true);
        payUrl = requestResultHandler.parseFourthString(result);

        return payUrl;
    }

    @Override
    public String buildOrderSign(String orderNo, String recipeId, String recipeType) throws OperationFailedException, IOException, JSONException {
        String url;

        // orderNo is sent as patientId and recipeId unchanged, while recipeType is parsed as a
        // long into dossierId.
        JSONObject json = new JSONObject().put("patientId", orderNo).
                put("recipeId", recipeId).
                put("dossierId", Long.parseLong(recipeType));

        JSONObject result = serverClient.postJson("/recipe/save.json", json, true);
        url = requestResultHandler.parseFifthString(result);

        return url;
    }

    @Override
    public ResultListEntity<HospitalEntity> getHospitalList(int pageSize, int pageNo) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<HospitalEntity> result;

        // returnOrderNum is fixed at 1 for every page requested.
        JSONObject json = new JSONObject().put("returnOrderNum", 1).
                put("pageSize", pageSize).put("pageNo", pageNo);
        JSONObject jsonResult = serverClient.postJson("/favorite/hospitalfavorite/list.json", json, true);
        result = requestResultHandler.parseHospitalList(jsonResult);

        return result;
    }

    @Override
    public void updateSettingInt(String orderNo, int offlineType) throws OperationFailedException, IOException, JSONException {

        JSONObject json = new JSONObject().put("orderNo", orderNo);
        // offlineType is sent under orderType; parseObjectResult's return value is not used, so
        // only an exception signals failure.
        json.put("orderType", offlineType);
        JSONObject jsonResult = serverClient.postJson("/order/ordermsg/resendmsg.json", json, true);
        requestResultHandler.parseObjectResult(jsonResult);

    }

    @Override
    public ResultListEntity<DoctorTrends> getDoctorTrendsPage(int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<DoctorTrends> result;

        JSONObject json = new JSONObject();
        // Only paging values are sent; the flag is true, and parseDoctorTrendsList builds the
        // page.
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        JSONObject jsonResult = serverClient.postJson("/doctorpublish/dynamiclistforfavdoctor.json", json, true);
        result = requestResultHandler.parseDoctorTrendsList(jsonResult);

        return result;
    }

    @Override
    public ResultListEntity<DoctorArticleEntity> getDoctorArticles(int pageNo, int pageSize, String doctorId) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<DoctorArticleEntity> result;

        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        // doctorId is wrapped in a one-element doctorIds array, and status in a one-element array
        // holding 0.
        JSONArray jarray = new JSONArray();
        jarray.put(doctorId);
        json.put("doctorIds", jarray);
        JSONArray jarraystate = new JSONArray();
        jarraystate.put(0);
        json.put("status", jarraystate);
        JSONObject jsonResult = serverClient.postJson("/doctorarticle/list.json", json, false);
        result = requestResultHandler.parseDoctorArticleList(jsonResult);

        return result;
    }

    @Override
    public ResultListEntity<DoctorNotificationEntity> getDoctorNotifications(int pageNo, int pageSize, String doctorId) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<DoctorNotificationEntity> result;

        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        // The flag is false, so notifications are fetched the same way whatever the login state.
        json.put("doctorId", doctorId);
        JSONObject jsonResult = serverClient.postJson("/doctorpublish/noticelist.json", json, false);
        result = requestResultHandler.parseDoctorNotificationList(jsonResult);

        return result;
    }

    @Override
    public ConsultMessageResult sendConsultText(String consultId, int orderType, String replyContent,
                                                String replyImage, String replyVoice, int ageType) throws OperationFailedException, IOException, JSONException {
        // Same upload-and-substitute pass as sendConsultMessage, but the results stay in locals
        // instead of being written into an entity.
        String consultImages = replyImage;
        List<String> list = UploadImageFormat.split(consultImages);
        List<String> newImages = new ArrayList<>();
        for (String s : list) {
            CaseHistoryUploadImageEntity result = uploadConsultImage(new File(s),
                    "/upload/consultimageandaudio");
            if (result.getData() != null && result.getData().size() > 0) {
                newImages.add(result.getData().get(0).url);
            }
        }
        consultImages = UploadImageFormat.join(newImages);
        // audio stays null unless a non-empty replyVoice uploads and returns data, whereas
        // sendConsultMessage keeps the local path in that case.
        String audio = null;
        if (replyVoice != null && !"".equals(replyVoice)) {
            CaseHistoryUploadImageEntity audioResult = uploadConsultImage(
                    new File(replyVoice), "/upload/consultimageandaudio");
            if (audioResult.getData() != null && audioResult.getData().size() > 0) {
                audio = audioResult.getData().get(0).url;
            }
        }
        JSONObject json = jsonObjectGenerator.buildMixedSixRequest(consultId, orderType,replyContent,consultImages,audio,ageType);
        JSONObject result = null;

        result = serverClient.postJson("/consult/beforeconsult/reply.json",
                json, true);

        // Parsed with parseSecondConsultMessageResult, not the parser sendConsultMessage uses.
        return requestResultHandler.parseSecondConsultMessageResult(result);
    }

    @Override
    public ConsultDetailEntity getConsultDetail(String hospitalId, long consultId, int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        // The first page's entity becomes the result, and later pages only add their replies.
        // pageCount is read from that first entity each time, so counts reported by later pages
        // are ignored. Example: pageNo 1 and pageCount 2 fetch pages 1 and 2, then stop.
        ConsultDetailEntity resultEntity = null;

        JSONObject result;

        do {
            JSONObject json = jsonObjectGenerator.buildStringLongRequest(hospitalId, consultId, pageNo, pageSize);
            result = serverClient.postJson(
                    "/consult/beforeconsult/detaillist.json", json, false);
            if (resultEntity == null) {
                resultEntity = requestResultHandler.parseConsultDetail(result, hospitalId);
            } else {
                resultEntity.addReplies(requestResultHandler.parseConsultDetail(result, hospitalId).getReplies());
            }
            pageNo++;
        } while (resultEntity != null && pageNo <= resultEntity.getPageCount());

        return resultEntity;
    }

    @Override
    public OtherConsultDetailEntity getOtherConsultDetail(String hospitalId, long consultId, int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        OtherConsultDetailEntity detailEntity;
        JSONObject requestJson = new JSONObject();
        // hospitalId is sent as orderKey and also passed to the parser; a consultId of -1 leaves
        // consultReplyId out.
        requestJson
                .put("orderKey", hospitalId);
        if (consultId != -1) {
            requestJson.put(
                    "consultReplyId", consultId);
        }
        requestJson.put("pageNo", pageNo);
        requestJson.put("pageSize", pageSize);

        JSONObject result = serverClient.postJson(
                "/consult/consultorder/detaillist.json", requestJson, false);
        detailEntity = requestResultHandler.parseOtherConsultDetail(
                result, hospitalId);
        return detailEntity;
    }

    @Override
    public ResultListEntity<BeforeConsultHistoryEntity> getBeforeConsultHistory(
            int status, int pageSize, int pageNo)
            throws OperationFailedException, IOException, JSONException {
        ResultListEntity<BeforeConsultHistoryEntity> resultList;

        // The three ints reach buildIntTripleRequest in the order status, pageSize, pageNo.
        JSONObject json = jsonObjectGenerator.buildIntTripleRequest(status, pageSize, pageNo);
        JSONObject result = serverClient.postJson(
                "/consult/beforeconsult/list.json", json,
                true);
        resultList = requestResultHandler
                .parseBeforeConsultHistoryList(result);

        return resultList;
    }

    @Override
    public BeforeConsultHistoryEntity getBeforeConsultHistoryByParams(
            ConsultParams params) throws OperationFailedException, IOException, JSONException {
        BeforeConsultHistoryEntity resultEntity;

        // Each image entry is handled by kind. A network URL starting with a non-empty staticHost
        // is cut to the part after that host; other network URLs are kept; local paths are
        // uploaded and replaced by the first URL returned. With a 12-character staticHost, a
        // matching URL keeps characters from index 12 on.
        String consultImages = params.getImages();
        List<String> list = UploadImageFormat.split(consultImages);
        List<String> newImages = new ArrayList<>();
        String hostStatic = params.staticHost;
        for (String s : list) {
            if (URLUtil.isNetworkUrl(s)) {
                if (!TextUtils.isEmpty(hostStatic)) {
                    if (s.startsWith(hostStatic)) {
                        s = s.substring(hostStatic.length(), s.length());
                    }
                    newImages.add(s);
                } else {
                    newImages.add(s);
                }
            } else {
                CaseHistoryUploadImageEntity result = uploadConsultImage(new File(s),
                        "/upload/consultimageandaudio");
                if (result.getData() != null && result.getData().size() > 0) {
                    newImages.add(result.getData().get(0).url);
                }
            }
        }

        consultImages = UploadImageFormat.join(newImages);
        // setImages rewrites the caller's params before the request is built, so params holds the
        // relative or uploaded URLs even if the submit fails.
        params.setImages(consultImages);

        JSONObject json = jsonObjectGenerator.buildConsultParamsRequest(params);
        JSONObject result = serverClient.postJson(
                "/consult/beforeconsult/submit.json", json,
                true);


        // Parsed with parseBeforeConsultHistory, although submitExpertConsult posts to the same
        // submit endpoint and parses the reply another way.
        resultEntity = requestResultHandler
                .parseBeforeConsultHistory(result);

        return resultEntity;
    }

    @Override
    public SubmitExpertConsultResultEntity submitExpertConsult(
            ConsultParams params) throws OperationFailedException, IOException, JSONException {
        SubmitExpertConsultResultEntity resultEntity;

        // Same image pass as getBeforeConsultHistoryByParams: host-prefixed URLs are made
        // relative, other URLs are kept, and local files are uploaded, with an empty upload reply
        // dropping the image.
        String consultImages = params.getImages();
        List<String> list = UploadImageFormat.split(consultImages);
        List<String> newImages = new ArrayList<>();
        String hostStatic = params.staticHost;
        for (String s : list) {
            if (URLUtil.isNetworkUrl(s)) {
                if (!TextUtils.isEmpty(hostStatic)) {
                    if (s.startsWith(hostStatic)) {
                        s = s.substring(hostStatic.length(), s.length());
                    }
                    newImages.add(s);
                } else {
                    newImages.add(s);
                }
            } else {
                CaseHistoryUploadImageEntity result = uploadConsultImage(new File(s),
                        "/upload/consultimageandaudio");
                if (result.getData() != null && result.getData().size() > 0) {
                    newImages.add(result.getData().get(0).url);
                }
            }
        }

        consultImages = UploadImageFormat.join(newImages);
        params.setImages(consultImages);

        // Built with buildConsultParamsAltRequest and parsed through getResultHandler, the lazily
        // created handler, rather than requestResultHandler.
        JSONObject json = jsonObjectGenerator.buildConsultParamsAltRequest(params);
        JSONObject result = serverClient.postJson(
                "/consult/beforeconsult/submit.json", json,
                true);

        resultEntity = getResultHandler().parseSubmitExpertConsultResult(result);

        return resultEntity;
    }

    @Override
    public void deleteRecord(String orderId) throws OperationFailedException, IOException, JSONException {

        // orderId is sent as consultId, with userType fixed at 0, to the set-is-read endpoint.
        JSONObject json = new JSONObject().put("consultId", orderId).put("userType",0);
        JSONObject result = serverClient.postJson("/consult/beforeconsult/setisread.json",
                json, true);
        requestResultHandler.parseThirteenthVoid(result);

    }

    @Override
    public ArrayList<AttentionHospitalEntity> getAttentionHospitals(String keyword, String areaName, String sort, int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        ArrayList<AttentionHospitalEntity> list;

        JSONObject json = new JSONObject();
        json.put("q", keyword);
        json.put("areaName", areaName);
        json.put("sort", sort);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        // haoyuan is fixed at 1; keyword, areaName and sort are put as given, and a null among
        // them makes put drop that key.
        json.put("haoyuan", 1);
        JSONObject result = serverClient.postJson(
                "/hospital/hospitalsearch/list.json", json, true);

        list = requestResultHandler.parseAttentionHospitalList(result);

        return list;
    }

    @Override
    public String buildQueryString(List<String> hospitalIds, List<String> hospNames) throws OperationFailedException, IOException, JSONException {
        // Both lists must be non-null; each is copied into its own array in index order, so the
        // ith id pairs with the ith name only if the caller keeps the lists aligned.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < hospitalIds.size(); i++) {
            jsonArray.put(hospitalIds.get(i));
        }
        JSONArray jsonArrayStr = new JSONArray();
        for (int i = 0; i < hospNames.size(); i++) {
            jsonArrayStr.put(hospNames.get(i));
        }
        JSONObject json = new JSONObject();
        json.put("hospitalIds", jsonArray);
        json.put("hospNames", jsonArrayStr);

        JSONObject result = serverClient.postJson(
                "/favorite/hospitalfavorite/add.json", json, true);

        return requestResultHandler.parseSeventhString(result);
    }

    @Override
    public int submitRegistration(String hospitalId, String deptId, String docId, List<NameValuePair> pairList, int payType) throws OperationFailedException, IOException, JSONException {
        int type;

        // pairList and payType are combined by buildFormPairsRequest; the int returned is what
        // parseSecondInt reads from the pay-type reply.
        JSONObject json = jsonObjectGenerator.buildFormPairsRequest(hospitalId, deptId, docId, pairList, payType);
        JSONObject result = serverClient.postJson("/pay/getpaytype.json",
                json, true);
        type = requestResultHandler.parseSecondInt(result);

        return type;
    }

    @Override
    public BeforeOrderInfo getBeforeOrderInfo(String consultId) throws OperationFailedException, IOException, JSONException {
        BeforeOrderInfo info;

        // consultId is sent as the only key to the detail-by-consult-id endpoint.
        JSONObject json = new JSONObject().put("consultId", consultId);
        JSONObject result = serverClient.postJson("/consult/beforeconsult/detailbyconsultid.json", json, true);

        info = requestResultHandler.parseBeforeOrderInfo(result);

        return info;
    }

    @Override
    public DoctorVideoApplyResultEntity applyDoctorVideo(DoctorVideoApplyReq req) throws OperationFailedException, IOException, JSONException {
        DoctorVideoApplyResultEntity result;

        // The whole request object is serialized by buildDoctorVideoApplyRequest and posted to the
        // video submit endpoint.
        JSONObject json = jsonObjectGenerator.buildDoctorVideoApplyRequest(req);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/submit.json",
                json, true);
        result = requestResultHandler.parseVideoApplyResult(resultJson);

        return result;
    }

    @Override
    public VideoOrderDetailEntity getVideoOrderDetail(long consultId) throws OperationFailedException, IOException, JSONException {
        VideoOrderDetailEntity entity;

        JSONObject requestJson = new JSONObject();
        // consultId is sent as a long; parseVideoOrderDetail builds the returned entity.
        requestJson.put("consultId", consultId);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/detailbyconsultid.json",
                requestJson, true);
        entity = requestResultHandler.parseVideoOrderDetail(resultJson);

        return entity;
    }

    @Override
    public DoctorIsBuyEntity getDoctorPurchaseStatus(String doctorId, long patientId) throws OperationFailedException, IOException, JSONException {
        DoctorIsBuyEntity entity;

        JSONObject requestJson = new JSONObject();
        requestJson.put("doctorId", doctorId);
        // The patientId argument is sent under the key scheduleId.
        requestJson.put("scheduleId", patientId);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/iscanapply.json",
                requestJson, true);
        entity = requestResultHandler.parseDoctorIsBuy(resultJson);

        return entity;
    }

    @Override
    public DoctorConsultTypeEntity getDoctorConsultType(String mDoctorId) throws OperationFailedException, IOException, JSONException {
        DoctorConsultTypeEntity entity;

        JSONObject requestJson = new JSONObject();
        requestJson.put("expertId", mDoctorId);
        // source 1 and consultType 2 are fixed; only the expert id varies between calls.
        requestJson.put("source", 1);
        requestJson.put("consultType", 2);
        JSONObject resultJson = serverClient
                .postJson("/consult/consultset/experthomeconfig.json",
                        requestJson, false);
        entity = requestResultHandler
                .parseDoctorConsultType(resultJson);

        return entity;
    }

    @Override
    public PageItemResult<RecommendDoctor> getRecommendDoctors(int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        PageItemResult<RecommendDoctor> result;
        JSONObject requestParams = new JSONObject();
        // rows is fixed at 12 next to the caller's paging values.
        requestParams.put("pageNo", pageNo)
                .put("pageSize", pageSize)
                .put("rows", 12);

        JSONObject resultJson = serverClient.postJson(
                "/consult/beforeconsult/recommenddoctors.json", requestParams, false);
        result = requestResultHandler.parseRecommendDoctorPage(resultJson);

        return result;
    }

    @Override
    public ConsultExpertEntity searchConsultExperts(String keyword, int pageNo, int pageSize, int isVolunteer, String area, String department,
                                                    String sort, int consultType, ArrayList<Integer> titles, int hospitalLevel) throws OperationFailedException, IOException, JSONException {
        ConsultExpertEntity result;

        JSONObject requestJson = new JSONObject();
        // consult 2, hasExec 1 and dynamicFilter 1 are always sent. Other filters are added only
        // when set: keyword non-empty, isVolunteer not negative, department non-empty, consultType
        // not negative, hospitalLevel positive.
        requestJson.put("pageNo", pageNo);
        requestJson.put("pageSize", pageSize);
        requestJson.put("consult", 2);
        requestJson.put("hasExec", 1);
        requestJson.put("dynamicFilter", 1);
        if (keyword != null && keyword.length() > 0) {
            requestJson.put("q", keyword);
        }
        if (isVolunteer >= 0) {
            requestJson.put("volunteerDoctor", isVolunteer);
        }
        requestJson.put("area", area);
        if (!StringUtils.isEmpty(department)) {
            requestJson.put("standardDepartment", department);
        }

        // An empty or default sort is replaced by a custom sort chosen by isVolunteer:
        // volunteer_custom for 1, consult_custom for any other value, -1 included.
        if (StringUtils.isEmpty(sort) || sort.equals("default")) {
            if (isVolunteer == 1) {
                sort = "volunteer_custom";
            } else {
                sort = "consult_custom";
            }
        }

        requestJson.put("sort", sort);
        if (consultType >= 0) {
            requestJson.put("consultTypes", consultType);
        }
        if (titles != null && titles.size() > 0) {

            // titles becomes a comma-separated string of positive values, so [1, 2, 3] gives
            // 1,2,3. A null element makes the unboxing throw; the catch leaves t at 0 and that
            // element is skipped.
            StringBuffer tStr = new StringBuffer();
            int len = titles.size();
            for (int i = 0; i < len; i++) {
                int t = 0;
                try {
                    t = titles.get(i);
                } catch (Exception e) {
                }
                if (t > 0) {
                    tStr.append(t);
                    if (i < len - 1) {
                        tStr.append(",");
                    }
                }
            }

            String tr = tStr.toString();
            // doctorTitle is sent only when at least one positive title was appended.
            if (!StringUtils.isEmpty(tr)) {
                requestJson.put("doctorTitle", tr);
            }
        }

        if (hospitalLevel > 0) {
            requestJson.put("hospitalLevel", hospitalLevel);
        }

        JSONObject resultJson = serverClient.postJson(
                "/doctor/doctorsearch/list.json", requestJson, false);
        result = requestResultHandler.parseConsultExpert(resultJson);

        return result;
    }

    @Override
    public boolean checkPermission(long consultId, int userType) throws OperationFailedException, IOException, JSONException {
        boolean result;

        // Posts to the video set-read endpoint and returns what parseFirstBoolean reads from the
        // reply.
        JSONObject requestJson = new JSONObject().put("consultId", consultId).put("userType", userType);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/setread.json", requestJson, true);
        result = requestResultHandler.parseFirstBoolean(resultJson);

        return result;
    }

    @Override
    public Integer getCountByKey(String doctorUserId, String expertId, String consultObject, int businessType) throws OperationFailedException, IOException, JSONException {
        Integer result;

        // The four arguments are sent under their own names to the consult-limit check;
        // parseThirdInt supplies the boxed count.
        JSONObject json = new JSONObject().put("doctorUserId", doctorUserId).
                put("expertId", expertId).
                put("consultObject", consultObject).
                put("businessType", businessType);
        JSONObject resultJson = serverClient.postJson("/consult/beforeconsult/checkconsultlimit.json", json, true);
        result = requestResultHandler.parseThirdInt(resultJson);

        return result;
    }

    /**
     * Returns the value stored by setSessionId; it makes no network call.
     */
    @Override
    public String getSessionId() {
        return searchKeyword;
    }

    @Override
    public void setSessionId(String keyWord) {
        // Stores keyWord exactly as given, null included, in the field getSessionId returns.
        searchKeyword = keyWord;
    }

    @Override
    public String getOrderNumber(String tag) throws OperationFailedException, IOException, JSONException {
        String result;

        // tag is posted as the query q to the keyword-analysis endpoint; parseSixthString extracts
        // the return value.
        JSONObject json = new JSONObject().put("q", tag);

        JSONObject resultJson = serverClient.postJson("/common/keywordanalysis/detail.json", json, false);

        result = requestResultHandler.parseSixthString(resultJson);

        return result;
    }

    /**
     * Returns the value stored by setDeviceToken; it makes no network call.
     */
    @Override
    public String getDeviceToken() {
        return searchArea;
    }

    @Override
    public void setDeviceToken(String searchArea) {
        // Stores the argument as given, null included, in the field getDeviceToken returns.
        this.searchArea = searchArea;
    }

    @Override
    public Integer getWaitPeopleCount(long orderId) throws OperationFailedException, IOException, JSONException {
        Integer result;

        // orderId is sent under consultId; parseFirstInteger supplies the count.
        JSONObject json = new JSONObject().put("consultId", orderId);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/getwaitcount.json", json, true);

        result = requestResultHandler.parseFirstInteger(resultJson);

        return result;
    }

    @Override
    public VideoScheduleEntity getVideoSchedule(String mHospitalId, int mDetailType, int mItemStatus) throws OperationFailedException, IOException, JSONException {
        VideoScheduleEntity video;

        // mHospitalId is sent as doctorId, mDetailType as rows and mItemStatus as haoyuanType; the
        // flag follows isLoggedIn().
        JSONObject json = new JSONObject().put("doctorId", mHospitalId).
                put("rows", mDetailType).
                put("haoyuanType", mItemStatus);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/lastschedulelist.json", json, isLoggedIn());
        video = requestResultHandler.parseVideoSchedule(resultJson);

        return video;
    }

    @Override
    public List<VideoConsultScheduleListEntity> getVideoScheduleList(String docIds) throws OperationFailedException, IOException, JSONException {
        List<VideoConsultScheduleListEntity> list;
        JSONObject json = new JSONObject().put("doctorId", docIds);
        // docIds is sent as one doctorId value, and the flag follows isLoggedIn() as in
        // getVideoSchedule.
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/schedulelist.json", json, isLoggedIn());
        list = requestResultHandler.parseVideoScheduleList(resultJson);

        return list;
    }

    @Override
    public void updateStatus(long orderId, int orderStatus, int orderType) throws OperationFailedException, IOException, JSONException {

        // orderStatus is sent as action and orderType as userType; parseFourteenthVoid is shared
        // with setConsultStatus.
        JSONObject json = new JSONObject();
        json.put("consultId", orderId);
        json.put("action", orderStatus);
        json.put("userType", orderType);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/myselfactionrecord.json", json, true);
        requestResultHandler.parseFourteenthVoid(resultJson);

    }

    @Override
    public VideoConsultTimeEntity getVideoConsultTime(long orderId, List<VideoUserInfo> list) throws OperationFailedException, IOException, JSONException {
        VideoConsultTimeEntity entity;

        // A null list sends an empty items array; otherwise each VideoUserInfo adds one object
        // with userId and userType, in list order.
        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                VideoUserInfo info = list.get(i);
                JSONObject obj = new JSONObject();
                obj.put("userId", info.getUserId());
                obj.put("userType", info.getUserType());
                jsonArray.put(obj);
            }
        }
        JSONObject dataobject = new JSONObject();
        dataobject.put("consultId", orderId);
        dataobject.put("items", jsonArray);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/returnonlinestafflist.json", dataobject,
                true);
        entity = requestResultHandler.parseVideoConsultTime(resultJson);

        return entity;
    }

    @Override
    public void setConsultStatus(long orderId, int status) throws OperationFailedException, IOException, JSONException {

        // status is sent under userType to the close endpoint.
        JSONObject json = new JSONObject().put("consultId", orderId).
                put("userType", status);
        JSONObject resultJson = serverClient.postJson("/consult/videoconsult/close.json", json, true);
        requestResultHandler.parseFourteenthVoid(resultJson);

    }

    @Override
    public CommentInfo getCommentInfo(long orderId, String id, long id1, int itemType) throws OperationFailedException, IOException, JSONException {
        CommentInfo commentInfo;

        // id is sent as expertId and id1 as patientUserId, next to orderId and itemType as
        // commentType.
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("expertId", id);
        json.put("patientUserId", id1);
        json.put("commentType", itemType);
        JSONObject resultJson = serverClient.postJson("/comment/consultcomment/detailbyorderid.json", json, true);
        commentInfo = requestResultHandler.parseCommentInfo(resultJson);

        return commentInfo;
    }

    @Override
    public void bindUser(String orderId, long mOrderId) throws OperationFailedException, IOException, JSONException {

        // orderId is sent as doctorId and mOrderId as scheduleId to the online-remind endpoint.
        JSONObject registerIdObj = new JSONObject();
        registerIdObj.put("doctorId", orderId);
        registerIdObj.put("scheduleId", mOrderId);
        JSONObject resultJson = serverClient
                .postJson("/consult/videoconsult/setdoctoronlineremind.json",
                        registerIdObj, true);
        requestResultHandler.parseFifteenthVoid(resultJson);

    }

    @Override
    public List<DoctorOnlineScheduleEntity> getDoctorOnlineSchedules(String doctorId) throws OperationFailedException, IOException, JSONException {
        List<DoctorOnlineScheduleEntity> list;

        // doctorId is sent as doctorUserId with the flag false.
        JSONObject json = new JSONObject().put("doctorUserId", doctorId);
        JSONObject result = serverClient.postJson("/consult/treatment/lastschedule.json", json, false);
        list = requestResultHandler.parseOnlineScheduleList(result);

        return list;
    }

    @Override
    public Boolean getFlagSetting(String ids, Boolean isChecked) throws OperationFailedException, IOException, JSONException {
        Boolean result;

        JSONObject jsonChecked = new JSONObject().put("doctorId", ids);
        // isChecked picks the endpoint: true sets the online reminder and false cancels it. A null
        // Boolean throws NullPointerException on unboxing before any request.
        JSONObject resultJson = isChecked ? serverClient.postJson("/consult/treatment/setonlineremind.json", jsonChecked, true) :
                serverClient.postJson("/consult/treatment/cancelonlineremind.json", jsonChecked, true);
        result = requestResultHandler.parseBooleanResult(resultJson);

        return result;
    }

    @Override
    public String getAccessKey(String currentTagPage) throws OperationFailedException, IOException, JSONException {
        String imgUrl;

        // currentTagPage is sent as sceneUrl to the QR-code endpoint; parseEighthString supplies
        // the return value.
        JSONObject json = new JSONObject().put("sceneUrl", currentTagPage);

        JSONObject resultJson = serverClient.postJson("/common/wxqrcode/getqrcodebysceneurl.json", json, false);
        imgUrl = requestResultHandler.parseEighthString(resultJson);

        return imgUrl;
    }

    @Override
    public WeiYiAlert getAlertMessage(String messageId) throws OperationFailedException, IOException, JSONException {
        WeiYiAlert alert;

        // messageId is the only key; the flag is false and parseWeiYiAlert builds the alert.
        JSONObject json = new JSONObject().put("messageId", messageId);
        JSONObject resultJson = serverClient.postJson("/weiyimessage/detail.json", json, false);
        alert = requestResultHandler.parseWeiYiAlert(resultJson);
        return alert;
    }

    @Override
    public ConsultAlert getConsultComment(String consultId) throws OperationFailedException, IOException, JSONException {
        ConsultAlert alert;

        JSONObject json = new JSONObject().put("consultId", consultId);
        // consultId is the only key, sent with the flag true; parseConsultAlert builds the alert.
        JSONObject resultJson = serverClient.postJson("/comment/consultcomment/detail.json", json, true);
        alert = requestResultHandler.parseConsultAlert(resultJson);
        return alert;
    }

    @Override
    public List<AdvertisementEntity> getAdvertisements() throws OperationFailedException, IOException, JSONException {
        List<AdvertisementEntity> ads;

        // An empty body is posted with the flag false; parseAdvertisementList builds the list.
        JSONObject registerIdObj = new JSONObject();
        JSONObject resultJson = serverClient
                .postJson("/ad/consultad/doctorbrand.json",
                        registerIdObj, false);
        ads = requestResultHandler.parseAdvertisementList(resultJson);

        return ads;
    }

    @Override
    public String getAuthToken(String consultId) throws OperationFailedException, IOException, JSONException {
        String tk;

        // consultId goes to the transfer-general-consult endpoint; parseNinthString supplies the
        // returned string.
        JSONObject json = new JSONObject().put("consultId", consultId);
        JSONObject resultJson = serverClient.postJson("/consult/beforeconsult/transfergeneralconsult.json", json, true);
        tk = requestResultHandler.parseNinthString(resultJson);

        return tk;
    }

    @Override
    public List<CityEntity> getAllCities() throws OperationFailedException, IOException, JSONException {
        List<CityEntity> cities;

        // JsonParamsGenerator.emptyParams supplies the body, and the lazily created handler parses
        // the province reply into CityEntity items.
        JSONObject json = JsonParamsGenerator.emptyParams();
        JSONObject result = serverClient.postJson(
                "/common/area/getprovincelist.json", json, false);
        cities = getResultHandler().parseProvinces(result);

        return cities;
    }

    @Override
    public List<CityEntity> getCitiesByCode(String valueCode, int valueType) throws OperationFailedException, IOException, JSONException {
        List<CityEntity> cityList;

        // valueCode and valueType are packaged by buildChildAreaParams; parseChildAreas returns
        // the child areas.
        JSONObject json = JsonParamsGenerator.buildChildAreaParams(valueCode, valueType);
        JSONObject result = serverClient.postJson(
                "/common/area/getchildlist.json", json, false);
        cityList = getResultHandler().parseChildAreas(result);

        return cityList;
    }

    @Override
    public ArrayList<ProvinceInfoEntity> getProvinceList(String area1) throws OperationFailedException, IOException, JSONException {
        ArrayList<ProvinceInfoEntity> provinceList;

        // area1 is not sent; it is passed only to parseProvinceList along with the full area list.
        JSONObject requestJson = new JSONObject();
        JSONObject resultJson = serverClient.postJson(
                "/common/area/allarealist.json", requestJson, false);

        provinceList = requestResultHandler.parseProvinceList(
                resultJson, area1);

        return provinceList;
    }

    @Override
    public List<DiscoveryMenuEntity> getDiscoveryMenus() throws OperationFailedException, IOException, IllegalAccessException, InstantiationException, JSONException {
        List<DiscoveryMenuEntity> menus;

        // The body comes from JsonParamsGenerator.emptyParams; parseDiscoveryMenus on the lazily
        // created handler builds the menus.
        JSONObject result = serverClient.postJson(
                "/common/businessconfig/remindmenulist.json", JsonParamsGenerator.emptyParams(), false);
        menus = getResultHandler().parseDiscoveryMenus(result);

        return menus;
    }

    @Override
    public ConsultImagesEntity getConsultImages(String orderId) throws OperationFailedException, IOException, JSONException {
        ConsultImagesEntity imagesEntity;

        JSONObject json = new JSONObject();
        // orderId is sent under consultId with the flag true.
        json.put("consultId", orderId);
        JSONObject resultJson = serverClient.postJson("/consult/consultorder/getconsultimages.json", json, true);
        imagesEntity = getResultHandler().parseConsultImages(resultJson);

        return imagesEntity;
    }

    @Override
    public PhoneConsultOrderDetailEntity getPhoneConsultOrderDetail(long consultId) throws OperationFailedException, IOException, JSONException {
        PhoneConsultOrderDetailEntity result;

        // buildConsultDetailParams packages consultId; parsePhoneConsultOrderDetail builds the
        // entity.
        JSONObject json = JsonParamsGenerator.buildConsultDetailParams(consultId);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/detailbyconsultid.json", json, true);
        result = getResultHandler().parsePhoneConsultOrderDetail(resultJson);

        return result;
    }

    @Override
    public boolean operatePhoneOrder(long consultId, int code, String reason) throws OperationFailedException, IOException, JSONException {
        boolean result;

        // code and reason are packaged by buildOrderOperateParams; the boolean comes from
        // parseOrderOperateResult.
        JSONObject json = JsonParamsGenerator.buildOrderOperateParams(consultId, code, reason);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/orderoperate.json", json, true);
        result = getResultHandler().parseOrderOperateResult(resultJson);

        return result;
    }

    @Override
    public boolean accessPhoneConsult(long doctorId) throws OperationFailedException, IOException, JSONException {
        boolean result;

        // doctorId is packaged by buildAccessParams; parseAccessResult supplies the boolean.
        JSONObject json = JsonParamsGenerator.buildAccessParams(doctorId);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/access.json", json, true);
        result = getResultHandler().parseAccessResult(resultJson);

        return result;
    }

    @Override
    public void cancelPhoneConsultByConsultId(long consultId, String doctorName) throws OperationFailedException, IOException, JSONException {
        // Delegates with cancel fixed at 0 and consultId turned into its decimal string;
        // doctorName becomes the operate argument.
        cancelPhoneOrderRequest(0, String.valueOf(consultId), doctorName);
    }

    /**
     * Called only from cancelPhoneConsultByConsultId in this class; the parse result is not used,
     * so failure shows only as an exception.
     */
    private void cancelPhoneOrderRequest(int cancel,
                                         String consultId, String operate)
            throws OperationFailedException, IOException, JSONException {
        JSONObject json = JsonParamsGenerator.buildCancelOrderParams(cancel, consultId, operate);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/cancelorder.json", json, true);
        getResultHandler().parseCancelOrderResult(resultJson);
    }

    @Override
    public void deletePhoneOrder(String consultId) throws OperationFailedException, IOException, JSONException {
        // consultId is packaged by buildDeleteOrderParams; parseDeleteOrderResult's result is not
        // used.
        JSONObject json = JsonParamsGenerator.buildDeleteOrderParams(consultId);
        JSONObject resultJson = serverClient.postJson("/consult/consultorder/delete.json", json, true);
        getResultHandler().parseDeleteOrderResult(resultJson);
    }

    @Override
    public void complainPhoneOrder(String consultId, String advice) throws OperationFailedException, IOException, JSONException {
        // consultId and advice are packaged by buildComplainParams and posted to the complain
        // endpoint.
        JSONObject json = JsonParamsGenerator.buildComplainParams(consultId, advice);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/complainorder.json", json, true);
        getResultHandler().parseComplainResult(resultJson);
    }

    @Override
    public String getSignedParams(String type, String status) throws OperationFailedException, IOException, JSONException {
        String urlStr;

        // status is sent as param next to type; parseTenthString supplies the returned string.
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("param", status);

        JSONObject resultJson = serverClient.postJson("/common/businessconfig/geth5url.json", json, false);
        urlStr = requestResultHandler.parseTenthString(resultJson);

        return urlStr;
    }

    @Override
    public String getEncryptedParam(long orderId, String deptId) throws OperationFailedException, IOException, JSONException {
        String s;

        // orderId is sent as teamId and deptId as doctorId.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("teamId", orderId);
        jsonParam.put("doctorId", deptId);
        JSONObject resultJson = serverClient.postJson("/doctor/offlineapply/promptmsg.json", jsonParam, false);
        s = requestResultHandler.parseEleventhString(resultJson);

        return s;
    }

    @Override
    public UserStatisticsEntity getUserStatistics() throws OperationFailedException, IOException, JSONException {
        UserStatisticsEntity entity;

        // An empty body is posted with the flag true; parseUserStatistics builds the entity.
        JSONObject json = new JSONObject();
        JSONObject result = serverClient.postJson("/user/profile/getuserstat.json", json, true);
        entity = requestResultHandler.parseUserStatistics(result);

        return entity;
    }

    @Override
    public void setPhoneOrderRead(String consultId) throws OperationFailedException, IOException, JSONException {
        // consultId is packaged by buildSetOrderReadParams; the parse result is not used.
        JSONObject json = JsonParamsGenerator.buildSetOrderReadParams(consultId);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/setorderread.json", json, true);
        getResultHandler().parseSetOrderReadResult(resultJson);
    }

    @Override
    public ConsultCountEntity getConsultCount(long longDoctorId) throws OperationFailedException, IOException, JSONException {
        ConsultCountEntity attentionPerson;

        // longDoctorId is packaged by buildConsultCountParams and sent with the flag false.
        JSONObject json = JsonParamsGenerator.buildConsultCountParams(longDoctorId);
        JSONObject resultJson = serverClient.postJson("/consult/phoneconsult/consultcount.json", json, false);
        attentionPerson = getResultHandler().parseConsultCount(resultJson);

        return attentionPerson;
    }

    @Override
    public ResultListEntity<ExpertGroupEntity> getExpertGroups(int area, String docNumber, int mListSize, int maxNum) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<ExpertGroupEntity> resultList;

        // docNumber is sent as the query q, mListSize as pageNo and maxNum as pageSize, next to
        // area.
        JSONObject requestJson = new JSONObject();
        requestJson.put("area", area);

        requestJson.put("q", docNumber);
        requestJson.put("pageNo", mListSize);
        requestJson.put("pageSize", maxNum);
        JSONObject resultJson = serverClient
                .postJson("/doctor/doctorteamsearch/list.json", requestJson, false);
        resultList = requestResultHandler.parseExpertGroupList(resultJson);
        return resultList;
    }

    @Override
    public Integer getOnlineConsultingWaitCount(long consultId) throws OperationFailedException, IOException, JSONException {
        // parseWaitCount's int is boxed into the Integer return value.
        int unread;

        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        JSONObject resultJson = serverClient.postJson("/consult/treatment/getwaitcount.json", json, true);
        unread = getResultHandler().parseWaitCount(resultJson);

        return unread;
    }

    @Override
    public OnlineConsultingDetailEntity getOnlineConsultingDetail(long consultId) throws OperationFailedException, IOException, JSONException {
        OnlineConsultingDetailEntity entity;

        // consultId is the only key; parseOnlineConsultingDetail builds the entity.
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        JSONObject resultJson = serverClient.postJson("/consult/treatment/detailbyid.json", json, true);
        entity = getResultHandler().parseOnlineConsultingDetail(resultJson);

        return entity;
    }

    @Override
    public ResultListEntity<OnlineConsultMessage> getOnlineConsultMessages(long consultId, long lastId, int pageNo, int pageSize) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<OnlineConsultMessage> resultList;

        // lastId goes under replyId alongside the paging values.
        JSONObject json = new JSONObject();
        json.put("consultId", consultId);
        json.put("replyId", lastId);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        JSONObject resultJson = serverClient.postJson("/consult/treatment/replydetaillist.json", json, true);
        resultList = getResultHandler().parseReplyList(resultJson);

        return resultList;
    }

    @Override
    public OnlineConsultMessage sendOnlineMessage(long likeCount, String content, String imgInfo) throws OperationFailedException, IOException, JSONException {
        OnlineConsultMessage resultList;

        // likeCount is sent as consultId; content is added only when non-empty, so a message may
        // carry only images.
        JSONObject json = new JSONObject();
        json.put("consultId", likeCount);
        if (!TextUtils.isEmpty(content)) {
            json.put("content", content);
        }

        // Each local image is uploaded to the diagnosis-image endpoint in order and its url taken
        // without a check; an exception from any upload stops the method before the reply is
        // posted.
        if (!TextUtils.isEmpty(imgInfo)) {
            List<String> imgs = UploadImageFormat.split(imgInfo);
            List<String> Urlres = new ArrayList<>();
            for (String loc : imgs) {
                UploadImageEntity result = uploadDiagnosisImage(loc, "/kanoupload/diagnosisimage.json");
                Urlres.add(result.url);
            }
            String str = UploadImageFormat.join(Urlres);
            json.put("images", str);
        }
        JSONObject resultJson = serverClient.postJson("/consult/treatment/reply.json", json, true);
        resultList = getResultHandler().parseReplyMessage(resultJson);

        return resultList;
    }

    /**
     * Uploads the file with the flag true and parses the reply into one UploadImageEntity through
     * the lazily created handler.
     */
    private UploadImageEntity uploadDiagnosisImage(String path, String baseUrl) throws OperationFailedException, IOException, JSONException {
        UploadImageEntity entity;

        File file = new File(path);
        MultipartEntity multipartEntity = new MultipartEntity();
        FileBody fileBody = new FileBody(file);
        multipartEntity.addPart("upload", fileBody);
        JSONObject result = serverClient.uploadFile(baseUrl, file, true);

        entity = getResultHandler().parseUploadImage(result);

        return entity;
    }

    @Override
    public ResultListEntity<MyFollowUpListEntity> getFollowUpList(int pageNo, int pageSize, String keyword) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<MyFollowUpListEntity> resultList;

        // pageNo, pageSize and keyword are packaged by buildMyDoctorsParams; parseMyDoctors builds
        // the page.
        JSONObject json = JsonParamsGenerator.buildMyDoctorsParams(pageNo, pageSize, keyword);
        JSONObject resultJson = serverClient.postJson("/favorite/doctorfavorite/mydoctors.json", json, true);
        resultList = getResultHandler().parseMyDoctors(resultJson);

        return resultList;
    }

    @Override
    public ConsultListEntity getConsultList(List<Integer> consultStatus, List<Integer> textParam, int operateStatus, int offset) throws OperationFailedException, IOException, JSONException {
        ConsultListEntity entity;

        // A null status or consultTypes list leaves that key out, while an empty list sends an
        // empty array. operateStatus is sent as pageNo and offset as pageSize, with sortType fixed
        // at 0. A null element in either list throws NullPointerException at intValue.
        JSONObject json = new JSONObject();
        if (consultStatus != null) {
            JSONArray jArray = new JSONArray();
            for (Integer i : consultStatus) {
                jArray.put(i.intValue());
            }
            json.put("status", jArray);
        }
        if (textParam != null) {
            JSONArray tArray = new JSONArray();
            for (Integer i : textParam) {
                tArray.put(i.intValue());
            }
            json.put("consultTypes", tArray);
        }
        json.put("pageNo", operateStatus)
                .put("pageSize", offset)
                .put("sortType", 0);
        JSONObject result = serverClient.postJson("/consult/consultorder/list.json", json, true);
        entity = requestResultHandler.parseConsultList(result);

        return entity;
    }

    @Override
    public DoctorShiftTableEntity getDoctorShiftTableByDate(String doctorId, String extra, String watch, int hour, int isShowTime) throws OperationFailedException, IOException, ParseException, JSONException {
        DoctorShiftTableEntity entity;

        // Passes 1 to both the builder and parseShiftTable, where getDoctorShiftTable passes 0.
        JSONObject result = serverClient.postJson("/doctor/doctorshiftcase/list.json",
                jsonObjectGenerator.buildStringTripleIntRequest(doctorId, extra, watch, 1, hour, isShowTime), false);
        entity = requestResultHandler
                .parseShiftTable(result, 1);

        return entity;
    }

    @Override
    public SubmitOrderResult submitPrepaidOrder(OrderSubmitEntity entity) throws OperationFailedException, IOException, JSONException {
        SubmitOrderResult result;

        JSONObject json = jsonObjectGenerator.buildOrderSubmitRequest(entity);
        // Same builder and parser as submitOrder, posted to the registration-specific submit path.
        JSONObject response = serverClient.postJson("/order/submitorder/submitorderforguahao.json", json, true);
        result = requestResultHandler.parseSubmitOrderResult(response);

        return result;
    }


    @Override
    public PatientHealthCardsBerifEntity getPatientHealthCard(String patientId) throws OperationFailedException, IOException, JSONException {
        PatientHealthCardsBerifEntity entity;
        JSONObject json = new JSONObject();
        // patientId is the only key; parseHealthRecordState builds the entity.
        json.put("patientId", patientId);
        JSONObject requestJson = serverClient.postJson("/healthrecords/existrecord.json", json, true);
        entity = getResultHandler().parseHealthRecordState(requestJson);

        return entity;
    }

    @Override
    public List<Integer> getFavoriteIds() throws OperationFailedException, IOException, JSONException {
        List<Integer> list;
        JSONObject jsonObject = new JSONObject();
        // Returns the list parseOrderCount reads from the order-statistics reply; an empty body is
        // posted.
        JSONObject result = serverClient.postJson("/order/orderstatistics/ordercount.json", jsonObject, true);
        list = getResultHandler().parseOrderCount(result);

        return list;
    }

    @Override
    public List<Integer> getFollowedIds() throws OperationFailedException, IOException, JSONException {
        List<Integer> list;

        JSONObject jsonObject = new JSONObject();
        // Returns the list parseConsultStatusCount reads from the consult status count reply.
        JSONObject result = serverClient.postJson("/consult/consultorder/consultstatuscount.json", jsonObject, true);
        list = getResultHandler().parseConsultStatusCount(result);

        return list;
    }

    @Override
    public OrderListEntity getOrderListByStatus(int pageNo, int pageSize, int status) throws OperationFailedException, IOException, JSONException {
        OrderListEntity entity;
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        // status is sent under the key offlineType.
        json.put("offlineType", status);
        JSONObject result = serverClient.postJson("/orderoffline/orderlist.json", json, true);
        entity = getResultHandler().parseOfflineOrderList(result);

        return entity;
    }

    @Override
    public void removeAttention(Long orderId) throws OperationFailedException, IOException, JSONException {
        // orderId goes to the offline order-cancel endpoint and is checked by the same
        // parseEleventhVoid as clearCache; a null Long makes put drop the key.
        JSONObject json = new JSONObject().put("orderId", orderId);
        JSONObject result = serverClient.postJson("/orderoffline/ordercancel.json", json, true);
        requestResultHandler.parseEleventhVoid(result);
    }

    @Override
    public List<String> getCodeList(int statusBarHeight) throws OperationFailedException, IOException, JSONException {
        List<String> urlList;

        // statusBarHeight is sent under the key resolution.
        JSONObject json = new JSONObject().put("resolution", statusBarHeight);
        JSONObject jsonObject = serverClient.postJson("/common/appstartpage/getimgurl.json", json, false);
        urlList = requestResultHandler
                .parseSecondStringList(jsonObject);

        return urlList;
    }

    @Override
    public Patientmedical getPatientMedical(String patientId, int cardType) throws OperationFailedException, IOException, JSONException {
        Patientmedical entity;

        JSONObject json = new JSONObject();
        // patientId is sent as orderNo and cardType as orderType.
        json.put("orderNo", patientId);
        json.put("orderType", cardType);
        JSONObject result = serverClient.postJson("/patientmedical/clinic/detail.json", json, true);
        entity = requestResultHandler.parsePatientMedical(result);

        return entity;
    }

    @Override
    public String getOrderPayParams(OrderSubmitEntity entity) throws OperationFailedException, IOException, JSONException {

        String result;

        // Uses the Alt order builder rather than the one submitOrder uses; parseTwelfthString
        // supplies the returned string.
        JSONObject json = jsonObjectGenerator.buildOrderSubmitAltRequest(entity);
        JSONObject responseJson = serverClient.postJson("/order/ordermsg/getpiccode.json", json, true);
        result = requestResultHandler.parseTwelfthString(responseJson);

        return result;
    }

    @Override
    public ScheduleRuleResult getScheduleRule(String hospitalId, String hospitalOfficeId, String doctorId) throws OperationFailedException, IOException, JSONException {

        ScheduleRuleResult result;

        JSONObject requestJson = new JSONObject();
        requestJson.put("hospitalId", hospitalId);
        requestJson.put("hospDeptId", hospitalOfficeId);
        requestJson.put("doctorId", doctorId);
        // hospitalOfficeId is sent as hospDeptId, and the flag follows isLoggedIn().
        JSONObject responseJson = serverClient.postJson(
                "/doctor/doctorshiftcase/rule.json", requestJson, isLoggedIn());
        result = requestResultHandler.parseScheduleRule(responseJson);

        return result;
    }

    @Override
    public CheckGoodIsWhereEntity getLogisticsTrace(String medicineOrderId) throws OperationFailedException, IOException, JSONException {
        CheckGoodIsWhereEntity checkResultEntity;
        // medicineOrderId goes through the seventh single-string builder to the posting-track
        // endpoint.
        JSONObject json = jsonObjectGenerator.buildSeventhStringRequest(medicineOrderId);
        JSONObject result = serverClient.postJson("/logistics/postingtrack/detail.json", json, true);
        checkResultEntity = requestResultHandler.parseCheckGoodLocation(result);

        return checkResultEntity;
    }

    @Override
    public SubmitConsultResultEntity submitConsult(String consultOderId, String doctorId, String consultMsg, String msgId, String consultAge, String consultFee, String consultSex) throws OperationFailedException, IOException, JSONException {
        SubmitConsultResultEntity resultEntity;
        // All seven strings reach buildSevenStringRequest in parameter order.
        JSONObject json = jsonObjectGenerator.buildSevenStringRequest(consultOderId, doctorId, consultMsg,
                msgId, consultAge, consultFee, consultSex);
        JSONObject result = serverClient.postJson("/consult/treatment/add.json", json,
                true);

        resultEntity = requestResultHandler.parseSubmitConsultResult(result);

        return resultEntity;
    }

    @Override
    public String uploadFile(File file, String url) throws OperationFailedException, IOException, JSONException {
        // url is the upload path and file the body; parseSixteenthString returns the string read
        // from the reply.
        JSONObject jsonObject = serverClient.uploadFile(url, file, true);
        String res = requestResultHandler.parseSixteenthString(jsonObject);
        return res;
    }

    @Override
    public DiagnosisAndPrescriptionEntity getDiagnosisAndPrescription(String recipeId) throws OperationFailedException, IOException, JSONException {
        DiagnosisAndPrescriptionEntity entity;
        // recipeId goes through the eighth single-string builder; parseDiagnosisPrescription
        // builds the entity.
        JSONObject requestJson = jsonObjectGenerator.buildEighthStringRequest(recipeId);
        JSONObject result = serverClient.postJson("/recipe/prescription/detail.json",
                requestJson, true);
        entity = requestResultHandler.parseDiagnosisPrescription(result);

        return entity;
    }

    @Override
    public String getTokenByCode(String consultId, String doctorId) throws OperationFailedException, IOException, JSONException {
        String token;

        // consultId and doctorId are posted to the drugs submit endpoint; parseFourteenthString
        // supplies the return value.
        JSONObject json = jsonObjectGenerator.buildFourthStringPairRequest(consultId, doctorId);
        JSONObject result = serverClient.postJson("/medicine/drugs/submit.json", json,
                true);

        token = requestResultHandler.parseFourteenthString(result);

        return token;
    }

    @Override
    public boolean isSubscribed(String orderId) throws OperationFailedException, IOException, JSONException {
        boolean isSubscribed;
        JSONObject json = new JSONObject();
        // orderId is added only when non-empty; otherwise an empty body goes to the drugs cancel
        // endpoint.
        if (!StringUtils.isEmpty(orderId)) {
            json.put("orderId", orderId);
        }
        JSONObject result = serverClient.postJson(
                "/medicine/drugs/cancel.json", json,
                true);
        isSubscribed = requestResultHandler.parseSecondBoolean(result);

        return isSubscribed;
    }


    @Override
    public String getQrCodeUrl(String orderId) throws OperationFailedException, IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        // Same orderId rule as isSubscribed, posted to the drugs delete endpoint.
        if (!StringUtils.isEmpty(orderId)) {
            jsonObject.put("orderId", orderId);
        }
        JSONObject result = serverClient.postJson(
                "/medicine/drugs/delete.json", jsonObject,
                true);

        return requestResultHandler.parseThirteenthString(result);
    }

    @Override
    public MedicineOrderDetailEntity getMedicineOrderDetail(String orderId) throws OperationFailedException, IOException, JSONException {
        MedicineOrderDetailEntity entity;
        JSONObject json = new JSONObject();
        // Same orderId rule, posted to the drugs detail endpoint.
        if (!StringUtils.isEmpty(orderId)) {
            json.put("orderId", orderId);
        }
        JSONObject result = serverClient.postJson(
                "/medicine/drugs/detail.json", json,
                true);

        entity = requestResultHandler.parseMedicineOrderDetail(result);
        return entity;
    }

    @Override
    public ResultListEntity<MedicineOrderListEntity> getMedicineOrders(int pageSize, int offset) throws OperationFailedException, IOException, JSONException {
        ResultListEntity<MedicineOrderListEntity> resultList;
        JSONObject requestJson = new JSONObject();
        // offset is sent as pageNo, not as a row offset.
        requestJson.put("pageNo", offset);
        requestJson.put("pageSize", pageSize);
        JSONObject result = serverClient.postJson("/medicine/drugs/list.json", requestJson,
                true);
        resultList = requestResultHandler.parseMedicineOrderList(result);

        return resultList;
    }

    @Override
    public List<ReceiveAddressEntity> getReceiveAddresses() throws OperationFailedException, IOException, JSONException {
        List<ReceiveAddressEntity> list;

        JSONObject requestJson = new JSONObject();
        // An empty body is posted; parseReceiveAddressList builds the list.
        JSONObject result = serverClient.postJson("/logistics/postingaddress/list.json", requestJson,
                true);
        list = requestResultHandler.parseReceiveAddressList(result);

        return list;
    }

    @Override
    public String saveReceiveAddress(ReceiveAddressEntity entity) throws OperationFailedException, IOException, JSONException {
        String address;

        // The entity is serialized by buildReceiveAddressRequest; parseFifteenthString supplies
        // the returned string.
        JSONObject request = jsonObjectGenerator.buildReceiveAddressRequest(entity);
        JSONObject jsonResult = serverClient.postJson("/logistics/postingaddress/add.json", request,
                true);
        address = requestResultHandler.parseFifteenthString(jsonResult);

        return address;
    }

    @Override
    public String updateReceiveAddress(ReceiveAddressEntity entity) throws OperationFailedException, IOException, JSONException {
        JSONObject json = jsonObjectGenerator.buildReceiveAddressAltRequest(entity);
        JSONObject result = serverClient.postJson("/logistics/postingaddress/update.json", json,
                true);
        // The parsed string is discarded and an empty string is always returned, so callers learn
        // of failure only through an exception.
        requestResultHandler.parseThirteenthString(result);
        return "";

    }

    @Override
    public String getUserNickname(long id) throws OperationFailedException, IOException, JSONException {
        JSONObject request = jsonObjectGenerator.buildIdRequest(id);
        // id goes to the address delete endpoint; as in updateReceiveAddress, the parsed string is
        // dropped and the result is always empty.
        JSONObject result = serverClient.postJson("/logistics/postingaddress/delete.json", request,
                true);
        requestResultHandler.parseThirteenthString(result);
        return "";

    }

    @Override
    public Integer getUserLevel(long consultId) throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {

        Integer level;
        // consultId goes through buildIdAltRequest; parseSecondInteger supplies the level.
        JSONObject json = jsonObjectGenerator.buildIdAltRequest(consultId);
        JSONObject result = serverClient.postJson("/consult/treatment/checkimageslimt.json", json,
                true);

        level = requestResultHandler.parseSecondInteger(result);

        return level;
    }

    @Override
    public String getLoginToken(long consultId, int type) throws LoginTokenErrorException, UserRegOperationFailedException, IOException, JSONException {
        String h5LinkUrl;
        JSONObject json = new JSONObject();
        // consultId and type are posted to the treatment action endpoint; parseSeventeenthString
        // supplies the returned link.
        json.put("consultId", consultId);
        json.put("type", type);
        JSONObject result = serverClient.postJson(
                "/consult/treatment/action.json", json,
                true);
        h5LinkUrl = requestResultHandler.parseSeventeenthString(result);

        return h5LinkUrl;
    }

    @Override
    public WebHostEntity getWebHost() throws LoginTokenErrorException, IOException, JSONException {
        WebHostEntity entity;

        JSONObject json = new JSONObject();
        // Posts an empty body to a fixed path with the flag false; parseWebHost builds the entity.
        JSONObject responseJson = serverClient.postJson("/services/white/common/getserver/app50341869", json,
                false);
        entity = requestResultHandler.parseWebHost(responseJson);
        return entity;
    }

    /**
     * Exposes the shared client, so outside code can change the session that every method here
     * relies on.
     */
    public IServerClient getServerClient() {
        return serverClient;
    }

}
