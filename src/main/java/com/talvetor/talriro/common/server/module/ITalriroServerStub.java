/*
 * Declares the client-side contract for server calls. It covers consultations, orders, doctors,
 * hospitals, search, settings, push messages and account sessions. Each method takes plain values
 * or entity objects and returns a typed entity, a paged wrapper, a list or a primitive. Most
 * methods declare OperationFailedException, IOException and JSONException, so callers must handle
 * all three. A few swap in login-related, parsing or reflection exceptions instead. Session id and
 * device token each have a getter and setter pair. They declare no checked exceptions, unlike the
 * calls that take arguments.
 */
package com.talvetor.talriro.common.server.module;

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
import com.talvetor.talriro.common.entity.WebHostEntity;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.ConsultAlert;
import com.talvetor.talriro.common.push.receiver.WeiYiAlert;
import com.talvetor.talriro.common.server.exception.LoginTokenErrorException;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外的服务接口
 */
public interface ITalriroServerStub {
    /**
     * Takes a single url String and returns a String, so the caller receives a bare value with no
     * wrapper entity; failures surface only through the three declared checked exceptions.
     */
    String getAccessKey(String url) throws OperationFailedException, IOException, JSONException;

    PatientHealthCardsBerifEntity getPatientHealthCard(String patientId) throws OperationFailedException, IOException,
            JSONException;

    ArrayList<ProvinceInfoEntity> getProvinceList(String provinceCode) throws OperationFailedException, IOException,
            JSONException;

    ConsultImagesEntity getConsultImages(String consultId) throws OperationFailedException, IOException, JSONException;

    void clearCache(String gid) throws OperationFailedException, IOException, JSONException;

    void deleteRecord(String orderNo) throws OperationFailedException, IOException, JSONException;

    CheckGoodIsWhereEntity getLogisticsTrace(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    DiagnosisAndPrescriptionEntity getDiagnosisAndPrescription(String orderNo) throws OperationFailedException,
            IOException, JSONException;

    boolean isSubscribed(String id) throws OperationFailedException, IOException, JSONException;

    String getImageUrl(String imageUrl) throws OperationFailedException, IOException, JSONException;

    MedicineOrderDetailEntity getMedicineOrderDetail(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Declares no checked exceptions, unlike the neighbouring calls, so an implementation can
     * report trouble only through the int it returns or an unchecked exception; callers wrap it in
     * no try block for the usual three.
     */
    int getUnreadCount(String token);

    /**
     * Returns a plain int instead of an entity, and isIpd is an int rather than a boolean, so
     * callers pass numeric flag values; whContracts carries extra name and value pairs alongside
     * the fixed doctorId, patientId and price strings.
     */
    int submitRegistration(String doctorId, String patientId, String price, List<NameValuePair> whContracts, int isIpd)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Paged results in this interface come back inside ResultListEntity typed by the item entity;
     * here a numeric type selector comes before page and pageSize.
     */
    ResultListEntity<BeforeConsultHistoryEntity> getBeforeConsultHistory(int type, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * doctorId comes last here, after page and pageSize, whereas getOnlineSchedules puts doctorId
     * first; both orders use String and int, so the compiler cannot catch a caller following the
     * wrong one.
     */
    ResultListEntity<DoctorNotificationEntity> getDoctorNotifications(int page, int pageSize, String doctorId)
            throws OperationFailedException, IOException, JSONException;

    ResultListEntity<ExpertGroupEntity> getExpertGroups(int type, String keyword, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Mixes two long identifiers with int paging values, so a consult id passed in the page slot
     * fails to compile. Swapping consultId with referenceMessageId, both long, compiles silently.
     */
    ResultListEntity<OnlineConsultMessage> getOnlineConsultMessages(long consultId, long referenceMessageId, int page,
            int pageSize) throws OperationFailedException, IOException, JSONException;

    ResultListEntity<RelativeMedicineEntity> getRelativeMedicines(String keyword, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Eight positional parameters, of which keyword, province and city are all String and levelId,
     * categoryId and sortType are all int; for example swapping province and city compiles and
     * silently sends the wrong filter, so keep call sites in this exact order.
     */
    ResultListEntity<SearchHospEntity> searchHospitals(String keyword, int page, int pageSize, String province,
            String city, int levelId, int categoryId, int sortType) throws OperationFailedException, IOException,
            JSONException;

    /**
     * picIds is a list of String ids, while itemCount and flag are ints; the result is the same
     * paged ResultListEntity wrapper used by the other list calls.
     */
    ResultListEntity<DiseaseSituationEntity> getDiseaseSituations(String diseaseSituationId, List<String> picIds,
            String otherId, int itemCount, int flag) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes a java.io.File rather than a path or stream, so the caller must already have the image
     * on disk; the patientId String ties the upload to a patient.
     */
    CaseHistoryUploadImageEntity uploadCaseHistoryImage(File file, String patientId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Puts pageSize before page, the reverse of getDoctorComments and most other paged calls. Both
     * are int, so getComments(id, 1, 20, types) compiles but asks for page 20 of size 1. It also
     * declares ParseException, so callers must catch it too.
     */
    CommentListEntity<Comment> getComments(String doctorId, int pageSize, int page, List<Integer> types)
            throws OperationFailedException, IOException, ParseException, JSONException;

    /**
     * Here page precedes pageSize, matching the majority order; like getComments it returns
     * CommentListEntity of Comment and declares ParseException in addition to the usual three.
     */
    CommentListEntity<Comment> getDoctorComments(String doctorId, String hospitalId, int type, String diseaseName,
            int page, int pageSize) throws OperationFailedException, IOException, ParseException, JSONException;

    /**
     * memberId is a long while doctorId is a String; identifier types differ from call to call in
     * this interface, so callers convert ids to the exact type each signature asks for.
     */
    DoctorIsBuyEntity getDoctorPurchaseStatus(String doctorId, long memberId) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Shares an identical parameter list and return type with getDoctorShiftTableByDate, so the
     * two are interchangeable at compile time and only the method name selects which one runs;
     * both add ParseException.
     */
    DoctorShiftTableEntity getDoctorShiftTable(String doctorId, String hospitalId, String deptId, int page,
            int pageSize) throws OperationFailedException, IOException, ParseException, JSONException;

    /**
     * Takes the same OrderSubmitEntity as submitPrepaidOrder and getOrderPayParams, so one
     * populated entity can be passed to any of them; this one and submitPrepaidOrder return
     * SubmitOrderResult, the pay-params call a String.
     */
    SubmitOrderResult submitOrder(OrderSubmitEntity orderSubmitEntity) throws OperationFailedException, IOException,
            JSONException;

    /**
     * type and messageId are Strings while time is a long; the return is the BaseMessage type from
     * the push message package, so callers may need to check the concrete subtype they receive.
     */
    BaseMessage getPushMessage(String type, String messageId, long time) throws OperationFailedException, IOException,
            JSONException;

    /**
     * The first argument is a String and the second a long identifier, followed by two ints;
     * getOtherConsultDetail has the same shape with a String then long doctorId, so keep the two
     * call orders distinct.
     */
    ConsultDetailEntity getConsultDetail(String other, long otherId, int type, int day)
            throws OperationFailedException, IOException, JSONException;

    ConsultMessageResult sendConsultMessage(ConsultMessageEntity message) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Six positional arguments where title, durationTime and resourceUrl are all String;
     * durationTime is passed as text, while fileSize is an int.
     */
    ConsultMessageResult sendConsultText(String consultId, int type, String title, String durationTime,
            String resourceUrl, int fileSize) throws OperationFailedException, IOException, JSONException;

    /**
     * type and sortName are Strings between the int paging values and a long doctorId; doctorId
     * here is long, unlike the String doctorId used by most doctor calls.
     */
    ConsultingListHistoryEntity getConsultingHistory(int page, int pageSize, String type, String sortName,
            long doctorId) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes a whole ConsultParams object instead of loose arguments, the same input type as
     * submitExpertConsult, so filling one ConsultParams can serve both calls.
     */
    BeforeConsultHistoryEntity getBeforeConsultHistoryByParams(ConsultParams params) throws OperationFailedException, IOException,
            JSONException;

    CommentInfo getCommentInfo(long orderId, String doctorId, long userId, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * users is a list of VideoUserInfo entries, so several participants travel in one call
     * alongside the long orderId.
     */
    VideoConsultTimeEntity getVideoConsultTime(long orderId, List<VideoUserInfo> users)
            throws OperationFailedException, IOException, JSONException;

    VideoOrderDetailEntity getVideoOrderDetail(long orderId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * headCount is declared as ArrayList<Integer>, a concrete class, so callers holding some other
     * List implementation must copy it into an ArrayList first; the ten parameters include four
     * Strings that compile in any order.
     */
    ConsultExpertEntity searchConsultExperts(String keyword, int type, int eventCategoryId, int hospId,
            String province, String city, String district, int recommended, ArrayList<Integer> headCount, int pageNo)
            throws OperationFailedException, IOException, JSONException;

    OnlineConsultMessage sendOnlineMessage(long consultId, String msg, String imgUrl)
            throws OperationFailedException, IOException, JSONException;

    DoctorVideoApplyResultEntity applyDoctorVideo(DoctorVideoApplyReq req) throws OperationFailedException,
            IOException, JSONException;

    DiagnoseResultEntity getDiagnoseResult(String sessionId, long illnessId, int type)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Seven String parameters in a row with no typed fields between them, so any two can be
     * swapped without a compile error; durationTime and msgType are also text here.
     */
    SubmitConsultResultEntity submitConsult(String doctorId, String userId, String doctorName, String userName,
            String content, String msgType, String durationTime)
            throws OperationFailedException, IOException, JSONException;

    AttentionEntity getAttention(int page, int pageSize) throws OperationFailedException, IOException, JSONException;

    /**
     * Both filters are List<Integer>, so one call can ask for several consult types and several
     * statuses at once, then paged by the two trailing ints.
     */
    ConsultListEntity getConsultList(List<Integer> consultType, List<Integer> status, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    OrderListEntity getOrderList(int type, int status, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    /**
     * The boolean argument is the only input; updatePersonalInfo takes back the same PersonalInfo
     * type, so the entity returned here can be edited and passed straight to it.
     */
    PersonalInfo getPersonalInfo(boolean shouldReloadAvatar) throws OperationFailedException, IOException,
            JSONException;

    RelativeConsultList<RelativeConsultEntity> getRelativeConsults(String keyword, int hospId, int sexId, int isOnline)
            throws OperationFailedException, IOException, JSONException;

    RelativeDoctorResultListEntity<DoctorBriefEntity> getRelativeDoctors(int type, int page, String appType,
            String hospitalId, String issueId, String deptId) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Thirteen positional parameters, nine of them String and four int; for example firstDeptId,
     * secondDeptId and thirdDeptId are adjacent Strings, so a shifted argument compiles and
     * silently sends the wrong filter.
     */
    RelativeDoctorResultListEntity<DoctorBriefEntity> searchDoctors(String diseaseName, int type, int page,
            String deptId, String hospital, int hospRankId, int sortType, String orderType, String firstDeptId,
            String secondDeptId, String thirdDeptId, int recommended, String location)
            throws OperationFailedException, IOException, JSONException;

    SearchResultEntity search(String keyword, String placeholder) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Both the argument and the result are boxed Boolean; if null comes back and the caller
     * unboxes it into a boolean, Java throws NullPointerException, so test for null first.
     */
    Boolean getFlagSetting(String type, Boolean enabled) throws OperationFailedException, IOException, JSONException;

    /**
     * Returns a boxed Integer, so as with the other Integer results here, assigning a null result
     * to an int throws NullPointerException.
     */
    Integer getCountByKey(String type, String key, String value, int days) throws OperationFailedException, IOException,
            JSONException;

    String getEncryptedParam(long id, String type) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes and returns the same types as updateReceiveAddress, so only the method name separates
     * saving from updating an address.
     */
    String saveReceiveAddress(ReceiveAddressEntity address) throws OperationFailedException, IOException,
            JSONException;

    String buildH5Url(String codeType, String value, String bizName, String bizType)
            throws OperationFailedException, IOException, JSONException;

    /**
     * keys and values are two separate lists; nothing in the signature ties their lengths, so
     * callers keep them the same size and in matching order.
     */
    String buildQueryString(List<String> keys, List<String> values) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Accepts an org.json JSONObject directly, letting callers send a request body they build
     * themselves; the reply arrives as a String.
     */
    String submitJsonRequest(JSONObject reqJson) throws OperationFailedException, IOException, JSONException;

    /**
     * Takes an already parsed JSONArray yet still declares IOException and
     * OperationFailedException besides JSONException, so callers must handle all three even for
     * this parsing step.
     */
    ArrayList<PackageEntity> parsePackages(JSONArray packageJson) throws OperationFailedException, IOException,
            JSONException;

    List<String> getCodeList(int type) throws OperationFailedException, IOException, JSONException;

    List<DiseaseEntity> getDiseases(String query, int size, String dept)
            throws OperationFailedException, IOException, JSONException;

    /**
     * logout and isLoggedIn declare no checked exceptions, so they can be called from code that
     * does not handle I/O failures.
     */
    void logout();

    /**
     * doctorId is an int here, whereas most calls use a String doctorId and getConsultingHistory
     * uses a long; isSet is an int flag, not a boolean.
     */
    void updateStatus(long userId, int doctorId, int isSet)
            throws OperationFailedException, IOException, JSONException;

    void applyConsultDoctor(ConsultDoctorApplyEntity entity, int type) throws OperationFailedException, IOException,
            JSONException;

    void submitComment(CommentReqEntity comment) throws OperationFailedException, IOException, JSONException;

    void updatePersonalInfo(PersonalInfo info) throws OperationFailedException, IOException, JSONException;

    /**
     * The parameter is a boxed Long, so a null reference compiles; the other id removals, such as
     * removeContact, take a String instead.
     */
    void removeAttention(Long id) throws OperationFailedException, IOException, JSONException;

    /**
     * Same signature as updateSettingInt, both taking a field name and an int; updateSetting takes
     * the value as a String instead, so the value type picks the overload family.
     */
    void saveSetting(String field, int value) throws OperationFailedException, IOException, JSONException;

    /**
     * userId is an int here while checkPermission and getLoginToken take a long userId, so a long
     * id must be narrowed before this call.
     */
    void saveSettingValue(String field, String value, int userId) throws OperationFailedException, IOException,
            JSONException;

    void submitFeedback(String type, String title, String content)
            throws OperationFailedException, IOException, JSONException;

    boolean checkPermission(long userId, int permissionId) throws OperationFailedException, IOException,
            JSONException;

    boolean operatePhoneOrder(long userId, int type, String vcode) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Hospital listings and doctor articles both use page before pageSize; getDoctorArticles
     * appends doctorId last.
     */
    ResultListEntity<HospitalEntity> getHospitalList(int page, int pageSize) throws OperationFailedException, IOException,
            JSONException;

    ResultListEntity<DoctorArticleEntity> getDoctorArticles(int page, int pageSize, String doctorId)
            throws OperationFailedException, IOException, JSONException;

    ResultListEntity<OnlineScheduleEntity> getOnlineSchedules(String doctorId, int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    SubmitOrderResult submitPrepaidOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, IOException, JSONException;

    OtherConsultDetailEntity getOtherConsultDetail(String otherConsultId, long doctorId, int type, int day)
            throws OperationFailedException, IOException, JSONException;

    SubmitExpertConsultResultEntity submitExpertConsult(ConsultParams entity)
            throws OperationFailedException, IOException, JSONException;

    DiagnoseQuestionEntity getNextDiagnoseQuestion(long illinessId, String reply) throws OperationFailedException,
            IOException, JSONException;

    OrderListEntity getOrderListByStatus(int status, int page, int pageSize) throws OperationFailedException,
            IOException, JSONException;

    /**
     * Boxed Integer result; getWaitPeopleCount and getUserLevel also return Integer, so each needs
     * a null check before unboxing.
     */
    Integer getOnlineConsultingWaitCount(long consultId) throws OperationFailedException, IOException, JSONException;

    String updateReceiveAddress(ReceiveAddressEntity address) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Takes both the File and the target url String, unlike uploadCaseHistoryImage which takes a
     * patientId; the result comes back as a String.
     */
    String uploadFile(File f, String url) throws OperationFailedException, IOException, JSONException;

    ArrayList<ContactEntity> getContacts() throws OperationFailedException, IOException, JSONException;

    /**
     * Returns ArrayList<CityEntity>, whereas getCitiesByCode and getAllCities return the List
     * interface, so only this result can be assigned to an ArrayList variable without a cast.
     */
    ArrayList<CityEntity> getCitiesByProvince(String province)
            throws OperationFailedException, IOException, JSONException;

    ArrayList<SymptomEntity> getSymptoms(String symptomWords, String sessionId, int refreshCount)
            throws OperationFailedException, IOException, JSONException;

    ArrayList<AttentionHospitalEntity> getAttentionHospitals(String province, String cityId, String phoneNumber,
            int page, int pageSize) throws OperationFailedException, IOException, JSONException;

    void setConsultStatus(long consultId, int state) throws OperationFailedException, IOException, JSONException;

    void updateSettingInt(String field, int value) throws OperationFailedException, IOException, JSONException;

    void bindUser(String bindingId, long userId) throws OperationFailedException, IOException, JSONException;

    void complainPhoneOrder(String oldPwd, String newPwd) throws OperationFailedException, IOException, JSONException;

    /**
     * successCount and failCount are Strings, not numbers, so callers convert counts to text
     * before calling; imgIds is also a single String.
     */
    void updateField(String imgIds, String successCount, String failCount)
            throws OperationFailedException, IOException, JSONException;

    ResultListEntity<DoctorTrends> getDoctorTrendsPage(int page, int pageSize) throws OperationFailedException,
            IOException, JSONException;

    ResultListEntity<MyFollowUpListEntity> getFollowUpList(int page, int pageSize, String status)
            throws OperationFailedException, IOException, JSONException;

    DoctorShiftTableEntity getDoctorShiftTableByDate(String doctorId, String hospitalId, String deptId, int page,
            int pageSize) throws OperationFailedException, IOException, ParseException, JSONException;

    PhoneConsultOrderDetailEntity getPhoneConsultOrderDetail(long orderId) throws OperationFailedException,
            IOException, JSONException;

    VideoScheduleEntity getVideoSchedule(String doctorId, int page, int pageSize) throws OperationFailedException,
            IOException, JSONException;

    UserStatisticsEntity getUserStatistics() throws OperationFailedException, IOException, JSONException;

    AllDeptDoctorEntity getAllDeptDoctors(String keyword) throws OperationFailedException, IOException, JSONException;

    /**
     * Declares LoginTokenErrorException and UserRegOperationFailedException instead of
     * OperationFailedException, so its failures arrive as those two types and callers need
     * handlers specific to them.
     */
    String getLoginToken(long userId, int platform) throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;

    String getOrderPayParams(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, IOException, JSONException;

    String getTokenByCode(String code, String orderNo) throws OperationFailedException, IOException, JSONException;

    List<CityEntity> getCitiesByCode(String cityCode, int level) throws OperationFailedException, IOException,
            JSONException;

    void cancelPhoneConsultByConsultId(long consultId, String reason) throws OperationFailedException, IOException, JSONException;

    void saveDraft(String type, String key, String value) throws OperationFailedException, IOException,
            JSONException;

    /**
     * Returns PageItemResult rather than the ResultListEntity used by the other paged calls, so
     * code that handles generic paged results must treat this wrapper separately.
     */
    PageItemResult<RecommendDoctor> getRecommendDoctors(int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    Patientmedical getPatientMedical(String patientId, int size)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Adds ParseException to the usual three, as do getAppointmentOrder, the comment calls and
     * both shift table calls; every caller of these must catch it as well.
     */
    OrderMerge getMergedOrder(String doctorId, String orderNo) throws OperationFailedException, IOException,
            ParseException, JSONException;

    List<BusinessAdvEntity> getBusinessAdvs(String position) throws OperationFailedException, IOException,
            JSONException;

    void saveCustomInfo(String type, String id, String value) throws OperationFailedException, IOException, JSONException;

    boolean isLoggedIn();

    boolean accessPhoneConsult(long consultId) throws OperationFailedException, IOException, JSONException;

    ResultListEntity<MedicineOrderListEntity> getMedicineOrders(int page, int pageSize)
            throws OperationFailedException, IOException, JSONException;

    ConsultCountEntity getConsultCount(long doctorId) throws OperationFailedException, IOException, JSONException;

    DiagnoseQuestionEntity getFirstDiagnoseQuestion(String sessionId, String keywords)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Session id access is split into a getter here and setSessionId below; both declare no
     * checked exceptions.
     */
    String getSessionId();

    void cancelOrder(String id) throws OperationFailedException, IOException, JSONException;

    boolean validateBindCode(String username, String password, String vcode) throws OperationFailedException,
            IOException, JSONException;

    Integer getWaitPeopleCount(long userId) throws OperationFailedException, IOException, JSONException;

    ReportDetailInfoEntity getReportDetail(String reportTypeId, String orderNo, String memberId)
            throws OperationFailedException, IOException, JSONException;

    List<String> getHotKeywords() throws OperationFailedException, IOException, JSONException;

    List<PrescriptionDetailEntity> getPrescriptionDetails(String prescriptionCode, String orderNo)
            throws OperationFailedException, IOException, JSONException;

    void setSessionId(String sessionId);

    int countRecords(String type, String status) throws OperationFailedException, IOException, JSONException;

    OnlineConsultingDetailEntity getOnlineConsultingDetail(long consultId)
            throws OperationFailedException, IOException, JSONException;

    AppointmentOrder getAppointmentOrder(String orderNo) throws OperationFailedException, IOException, ParseException,
            JSONException;

    VersionInfo getVersionInfo() throws OperationFailedException, IOException, JSONException;

    String buildOrderSign(String orderId, String androidHash, String iosHash)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Device token access pairs with setDeviceToken; neither declares checked exceptions.
     */
    String getDeviceToken();

    String getUserNickname(long consultId) throws OperationFailedException, IOException, JSONException;

    String getPayUrl(String userId, String sign, String buyerRemarks)
            throws OperationFailedException, IOException, JSONException;

    void markAsRead(String messageId) throws OperationFailedException, IOException, JSONException;

    void updateSetting(String field, String value) throws OperationFailedException, IOException, JSONException;

    ScheduleRuleResult getScheduleRule(String hospitalId, String doctorId, String orderAmPm)
            throws OperationFailedException, IOException, JSONException;

    /**
     * Like getLoginToken it declares the two login-related exceptions rather than
     * OperationFailedException, and returns a boxed Integer that may need a null check before
     * unboxing.
     */
    Integer getUserLevel(long userId) throws LoginTokenErrorException, UserRegOperationFailedException,
            IOException, JSONException;

    String getAuthToken(String consultId) throws OperationFailedException, IOException, JSONException;

    List<AdvertisementEntity> getAdvertisements() throws OperationFailedException, IOException, JSONException;

    void deletePhoneOrder(String resourceId) throws OperationFailedException, IOException, JSONException;

    List<CityEntity> getAllCities() throws OperationFailedException, IOException, JSONException;

    void setPhoneOrderRead(String flag) throws OperationFailedException, IOException, JSONException;

    String getOrderNumber(String itemKey) throws OperationFailedException, IOException, JSONException;

    /**
     * Also declares IllegalAccessException and InstantiationException, the exceptions thrown by
     * reflective instantiation, so callers must catch five checked exceptions here instead of
     * three.
     */
    List<DiscoveryMenuEntity> getDiscoveryMenus() throws OperationFailedException, IOException,
            IllegalAccessException, InstantiationException, JSONException;

    List<Integer> getFollowedIds() throws OperationFailedException, IOException, JSONException;

    List<WaitingDocEntity> getWaitingDoctors(String patientId) throws OperationFailedException, IOException,
            JSONException;

    List<Integer> getFavoriteIds() throws OperationFailedException, IOException, JSONException;

    List<PrescriptionEntity> getPrescriptions(String orderNo) throws OperationFailedException, IOException,
            JSONException;

    HospitalEntity getHospitalDetail(String hospitalId) throws OperationFailedException, IOException, JSONException;

    List<ReceiveAddressEntity> getReceiveAddresses() throws OperationFailedException, IOException, JSONException;

    /**
     * Declares LoginTokenErrorException with IOException and JSONException, but not
     * OperationFailedException, and takes no arguments.
     */
    WebHostEntity getWebHost() throws LoginTokenErrorException, IOException, JSONException;

    FindDoctorEntity findDoctorByMobile(String doctorId) throws OperationFailedException, IOException, JSONException;

    DoctorHomePageEntity getDoctorHomePage(String relativeDoctorId) throws OperationFailedException, IOException,
            JSONException;

    ShareEntity getShareContent(String contentId) throws OperationFailedException, IOException, JSONException;

    void removeContact(String id) throws OperationFailedException, IOException, JSONException;

    BeforeOrderInfo getBeforeOrderInfo(String doctorId) throws OperationFailedException, IOException, JSONException;

    DoctorConsultTypeEntity getDoctorConsultType(String doctorId) throws OperationFailedException, IOException,
            JSONException;

    String getQrCodeUrl(String itemKey) throws OperationFailedException, IOException, JSONException;

    void setDeviceToken(String token);

    List<VideoConsultScheduleListEntity> getVideoScheduleList(String doctorId) throws OperationFailedException,
            IOException, JSONException;

    List<DoctorOnlineScheduleEntity> getDoctorOnlineSchedules(String doctorId) throws OperationFailedException,
            IOException, JSONException;

    String getSignedParams(String type, String status) throws OperationFailedException, IOException, JSONException;

    /**
     * Both alert calls take a single String id and return receiver-side alert types from the push
     * receiver package rather than the BaseMessage returned by getPushMessage.
     */
    WeiYiAlert getAlertMessage(String orderNo) throws OperationFailedException, IOException, JSONException;

    ConsultAlert getConsultComment(String consultId) throws OperationFailedException, IOException, JSONException;
}
