/*
 * Declares the parsing side of the server protocol: each method takes a JSONObject response and
 * turns it into a typed result, such as an entity, a List or ArrayList, a paged wrapper like
 * ResultListEntity, a primitive, a String, or nothing. Most methods declare
 * OperationFailedException. Four declare UserRegOperationFailedException instead, and parseWebHost
 * declares only JSONException, so what a caller must handle depends on the method picked. Many
 * names differ only by an ordinal (parseFirstString to parseSeventeenthString, parseFirstVoid to
 * parseSeventeenthVoid), so the method called, not the return type, decides which response layout
 * is read.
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
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.entity.WebHostEntity;
import com.talvetor.talriro.common.push.receiver.ConsultAlert;
import com.talvetor.talriro.common.push.receiver.WeiYiAlert;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.consult.after.followupvisit.AdvertisementEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageResult;
import com.talvetor.talriro.consult.after.followupvisit.ConsultingListHistoryEntity;
import com.talvetor.talriro.consult.after.followupvisit.PageItemResult;
import com.talvetor.talriro.consult.after.followupvisit.RecommendDoctor;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultHistoryEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeOrderInfo;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.doctor.apply.video.DoctorOnlineScheduleEntity;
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
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.patientcase.DiseaseSituationEntity;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionEntity;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields or default methods; every member is an abstract method whose first parameter is
 * a JSONObject.
 */
public interface IRequestResultHandler {

    /**
     * A void parser returns nothing, so a caller learns of a failed response only through the
     * declared OperationFailedException; the same holds for each parse…Void method below.
     */
    public void parseFirstVoid(JSONObject json) throws OperationFailedException;

    public VersionInfo parseVersionInfo(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Declared to return ArrayList rather than List, so callers may rely on ArrayList itself and
     * an implementation cannot hand back another List type.
     */
    public ArrayList<PackageEntity> parsePackageList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * This and parseSecondString have identical signatures, so nothing in the parameters
     * distinguishes them; the method chosen decides which part of the response becomes the String.
     */
    public String parseFirstString(JSONObject json) throws OperationFailedException,
            JSONException;

    public String parseSecondString(JSONObject json) throws OperationFailedException,
            JSONException;

    public void parseSecondVoid(JSONObject json) throws OperationFailedException;

    /**
     * Returns ArrayList and declares both exceptions, so a malformed body and a reported failure
     * reach the caller by different exception types.
     */
    public ArrayList<SymptomEntity> parseSymptomList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Unlike parseSymptomList above, JSONException is not in the throws clause; the declared
     * failure path is OperationFailedException alone.
     */
    public DiagnoseQuestionEntity parseDiagnoseQuestion(JSONObject json)
            throws OperationFailedException;

    public DiagnoseResultEntity parseDiagnoseResult(JSONObject json)
            throws OperationFailedException;

    /**
     * Failure is declared as UserRegOperationFailedException, not OperationFailedException.
     * parseSecondConsultMessageResult returns the same type but declares the other exception plus
     * JSONException, so the two cannot be swapped at a call site without changing its catch
     * blocks.
     */
    public ConsultMessageResult parseConsultMessageResult(JSONObject json)
            throws UserRegOperationFailedException;

    /**
     * Typed as List, so callers get only the List interface and should not assume a concrete
     * class.
     */
    public List<WaitingDocEntity> parseWaitingDocList(JSONObject json)
            throws OperationFailedException, JSONException;

    public List<PrescriptionEntity> parsePrescriptionList(JSONObject json)
            throws OperationFailedException, JSONException;

    public List<PrescriptionDetailEntity> parsePrescriptionDetailList(
            JSONObject json) throws OperationFailedException, JSONException;

    public ReportDetailInfoEntity parseReportDetail(JSONObject json)
            throws OperationFailedException, JSONException;

    public CaseHistoryUploadImageEntity parseCaseHistoryImage(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * OrderListEntity is a single wrapper object rather than a List, so the caller reads entries
     * through that entity.
     */
    public OrderListEntity parseOrderList(JSONObject json)
            throws OperationFailedException, JSONException;

    public void parseThirdVoid(JSONObject json) throws OperationFailedException;

    /**
     * Declared without public; interface members are implicitly public, so access matches the
     * surrounding methods.
     */
    ConsultingListHistoryEntity parseConsultingListHistory(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Primitive int result: on success a number is always returned, and failure shows only through
     * the exception, unlike parseFirstInteger whose Integer return type allows null.
     */
    public int parseFirstInt(JSONObject json) throws OperationFailedException;

    public AttentionEntity parseAttention(JSONObject json)
            throws OperationFailedException, JSONException;

    public FindDoctorEntity parseFindDoctor(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Declares both exceptions on one line, like the other entity parsers that read nested fields.
     */
    public DoctorHomePageEntity parseDoctorHomePage(JSONObject json) throws OperationFailedException, JSONException;

    public ShareEntity parseShare(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Third to fifth String parsers declare only OperationFailedException, unlike parseFirstString
     * and parseSecondString, which also declare JSONException.
     */
    public String parseThirdString(JSONObject json) throws OperationFailedException;

    public String parseFourthString(JSONObject json) throws OperationFailedException;

    public String parseFifthString(JSONObject json) throws OperationFailedException;

    /**
     * Also takes a requestId and declares java.text.ParseException, the exception java.text
     * formatters throw when text does not match their pattern, so the caller handles three failure
     * types here.
     */
    public DoctorShiftTableEntity parseShiftTable(JSONObject json,
                                                  int requestId) throws OperationFailedException, ParseException,
            JSONException;

    /**
     * The result depends on a caller-supplied type String as well as the JSON, so the same
     * response may be read differently for different type values.
     */
    public OtherConsultDetailEntity parseOtherConsultDetail(JSONObject json,
                                                            String type) throws OperationFailedException, JSONException;

    /**
     * Takes two JSONObjects to build one HospitalEntity; the caller must supply both, and the
     * signature does not mark either as optional.
     */
    public HospitalEntity parseHospital(JSONObject json, JSONObject json2)
            throws OperationFailedException, JSONException;

    public void parseFourthVoid(JSONObject json) throws OperationFailedException;

    public String parseSixthString(JSONObject json)
            throws OperationFailedException;

    public VideoScheduleEntity parseVideoSchedule(JSONObject json)
            throws OperationFailedException, JSONException;

    public void parseFifthVoid(JSONObject json) throws OperationFailedException;

    /**
     * Returns a List of schedule entries while parseVideoSchedule above returns a single
     * VideoScheduleEntity, so pick the method by whether the response holds one schedule or
     * several.
     */
    public List<VideoConsultScheduleListEntity> parseVideoScheduleList(
            JSONObject json) throws OperationFailedException, JSONException;

    public void parseSixthVoid(JSONObject json) throws OperationFailedException;

    public VideoConsultTimeEntity parseVideoConsultTime(JSONObject json)
            throws OperationFailedException;

    public CommentInfo parseCommentInfo(JSONObject json)
            throws OperationFailedException;

    public void parseSeventhVoid(JSONObject json) throws OperationFailedException;

    /**
     * Returns a plain List of DoctorOnlineScheduleEntity, whereas parseOnlineScheduleResult below
     * wraps a different element type in ResultListEntity.
     */
    public List<DoctorOnlineScheduleEntity> parseOnlineScheduleList(
            JSONObject json) throws OperationFailedException, JSONException;

    public ResultListEntity<OnlineScheduleEntity> parseOnlineScheduleResult(
            JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Boxed Boolean return type admits null, unlike parseFirstBoolean and parseSecondBoolean,
     * which return primitive boolean and so always yield true or false on success.
     */
    public Boolean parseBooleanResult(JSONObject json)
            throws OperationFailedException;

    /**
     * This and parseWeiYiAlert build push-receiver alert objects, yet share the same
     * JSONObject-in, entity-out shape and OperationFailedException as the server response parsers.
     */
    public ConsultAlert parseConsultAlert(JSONObject json)
            throws OperationFailedException;

    public WeiYiAlert parseWeiYiAlert(JSONObject json)
            throws OperationFailedException;

    /**
     * The seventh String parser declares JSONException as well, unlike the String parsers
     * immediately around it.
     */
    public String parseSeventhString(JSONObject json)
            throws OperationFailedException, JSONException;

    public String parseEighthString(JSONObject json)
            throws OperationFailedException;

    public List<AdvertisementEntity> parseAdvertisementList(JSONObject json) throws OperationFailedException,
            JSONException;

    /**
     * ResultListEntity is generic over its element type, so the same wrapper serves expert groups
     * here and hospitals, trends, notifications and articles below.
     */
    public ResultListEntity<ExpertGroupEntity> parseExpertGroupList(JSONObject json) throws OperationFailedException,
            JSONException;

    public ConsultListEntity parseConsultList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns List<String>, while parseSecondStringList near the end returns the same type but
     * also declares JSONException.
     */
    public List<String> parseFirstStringList(JSONObject json)
            throws OperationFailedException;

    public Patientmedical parsePatientMedical(JSONObject json)
            throws OperationFailedException;

    public String parseNinthString(JSONObject json)
            throws OperationFailedException;

    public ScheduleRuleResult parseScheduleRule(JSONObject json)
            throws OperationFailedException;

    public String parseTenthString(JSONObject json)
            throws OperationFailedException;

    public CheckGoodIsWhereEntity parseCheckGoodLocation(JSONObject json)
            throws OperationFailedException, JSONException;

    public DiagnosisAndPrescriptionEntity parseDiagnosisPrescription(
            JSONObject json) throws OperationFailedException, JSONException;

    public String parseEleventhString(JSONObject json)
            throws OperationFailedException;

    /**
     * Primitive boolean with JSONException declared, while parseSecondBoolean declares only
     * OperationFailedException.
     */
    public boolean parseFirstBoolean(JSONObject json)
            throws OperationFailedException, JSONException;

    public ResultListEntity<HospitalEntity> parseHospitalList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Declared to return Object, so callers must cast the result and get no compile-time type
     * check; a wrong cast fails with ClassCastException at run time.
     */
    public Object parseObjectResult(JSONObject json)
            throws OperationFailedException;

    public void parseEighthVoid(JSONObject json) throws OperationFailedException;

    public ResultListEntity<DoctorTrends> parseDoctorTrendsList(JSONObject json) throws OperationFailedException,
            JSONException;

    public ResultListEntity<DoctorNotificationEntity> parseDoctorNotificationList(JSONObject json) throws OperationFailedException,
            JSONException;

    public ResultListEntity<DoctorArticleEntity> parseDoctorArticleList(JSONObject json) throws OperationFailedException,
            JSONException;

    /**
     * Same return type as parseConsultMessageResult but a different exception set:
     * OperationFailedException plus JSONException.
     */
    public ConsultMessageResult parseSecondConsultMessageResult(JSONObject json)
            throws OperationFailedException, JSONException;

    public ResultListEntity<BeforeConsultHistoryEntity> parseBeforeConsultHistoryList(JSONObject json) throws OperationFailedException,
            JSONException;

    /**
     * Single-entity counterpart of parseBeforeConsultHistoryList above; it declares only
     * OperationFailedException where the list form also declares JSONException.
     */
    public BeforeConsultHistoryEntity parseBeforeConsultHistory(JSONObject json)
            throws OperationFailedException;

    public ArrayList<AttentionHospitalEntity> parseAttentionHospitalList(JSONObject json) throws OperationFailedException,
            JSONException;

    public String parseTwelfthString(JSONObject json)
            throws OperationFailedException;

    /**
     * Primitive int like parseFirstInt, but this one also declares JSONException.
     */
    public int parseSecondInt(JSONObject json)
            throws OperationFailedException, JSONException;

    public BeforeOrderInfo parseBeforeOrderInfo(JSONObject json)
            throws OperationFailedException;

    public DoctorVideoApplyResultEntity parseVideoApplyResult(JSONObject json)
            throws OperationFailedException, JSONException;

    public VideoOrderDetailEntity parseVideoOrderDetail(JSONObject json)
            throws OperationFailedException, JSONException;

    public DoctorIsBuyEntity parseDoctorIsBuy(JSONObject json)
            throws OperationFailedException;

    public DoctorConsultTypeEntity parseDoctorConsultType(JSONObject json)
            throws OperationFailedException, JSONException;

    public String parseThirteenthString(JSONObject json)
            throws OperationFailedException;

    public String parseFourteenthString(JSONObject json)
            throws OperationFailedException;

    public UserStatisticsEntity parseUserStatistics(JSONObject json)
            throws OperationFailedException;

    /**
     * Uses PageItemResult rather than ResultListEntity, so paging for recommended doctors comes
     * through a different wrapper type.
     */
    public PageItemResult<RecommendDoctor> parseRecommendDoctorPage(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Takes its response as a parameter named body; it is still the only argument, a JSONObject,
     * like the other parsers.
     */
    public ConsultExpertEntity parseConsultExpert(JSONObject body) throws OperationFailedException, JSONException;

    public boolean parseSecondBoolean(JSONObject json) throws OperationFailedException;

    public int parseThirdInt(JSONObject json)
            throws OperationFailedException;

    public void parseNinthVoid(JSONObject json) throws OperationFailedException;

    /**
     * Integer return type allows null, unlike the primitive int parsers above, so callers should
     * check before unboxing to avoid a NullPointerException.
     */
    public Integer parseFirstInteger(JSONObject json) throws OperationFailedException;

    /**
     * Takes an imageUrl String beside the JSON, so part of the ConsultDetailEntity comes from the
     * caller rather than the response.
     */
    public ConsultDetailEntity parseConsultDetail(JSONObject json,
                                                  String imageUrl) throws OperationFailedException,
            JSONException;

    public void parseTenthVoid(JSONObject json) throws OperationFailedException;

    public MedicineOrderDetailEntity parseMedicineOrderDetail(JSONObject json)
            throws OperationFailedException, JSONException;

    public List<ReceiveAddressEntity> parseReceiveAddressList(JSONObject json)
            throws OperationFailedException, JSONException;

    public String parseFifteenthString(JSONObject json)
            throws OperationFailedException;

    /**
     * Paged list of medicine orders; the single-order form is parseMedicineOrderDetail above.
     */
    public ResultListEntity<MedicineOrderListEntity> parseMedicineOrderList(
            JSONObject json) throws OperationFailedException, JSONException;

    public SubmitConsultResultEntity parseSubmitConsultResult(JSONObject json)
            throws OperationFailedException;

    /**
     * The sixteenth and seventeenth String parsers and parseSecondInteger declare
     * UserRegOperationFailedException, so a catch written for OperationFailedException does not
     * cover them.
     */
    public String parseSixteenthString(JSONObject json)
            throws UserRegOperationFailedException, JSONException;

    public String parseSeventeenthString(JSONObject json) throws UserRegOperationFailedException;

    public Integer parseSecondInteger(JSONObject json) throws UserRegOperationFailedException;

    /**
     * Declares only JSONException and no operation-failure exception, the only method here with
     * that shape, so a malformed body is the only failure its signature reports.
     */
    public WebHostEntity parseWebHost(JSONObject json)
            throws JSONException;

    /**
     * cityCode names the cache file the province list (JSON) is written to.
     */
    public ArrayList<ProvinceInfoEntity> parseProvinceList(JSONObject json,
                                                           String cityCode) throws OperationFailedException;

    /**
     * Three consecutive void parsers with identical signatures; callers tell them apart only by
     * name.
     */
    public void parseEleventhVoid(JSONObject json) throws OperationFailedException;

    public void parseTwelfthVoid(JSONObject json) throws OperationFailedException;

    public void parseThirteenthVoid(JSONObject json) throws OperationFailedException;

    /**
     * Uses RelativeDoctorResultListEntity, a separate generic wrapper from ResultListEntity, with
     * DoctorBriefEntity elements.
     */
    public RelativeDoctorResultListEntity<DoctorBriefEntity> parseRelativeDoctorList(JSONObject json) throws OperationFailedException,
            JSONException;

    public ResultListEntity<RelativeMedicineEntity> parseRelativeMedicineList(JSONObject json) throws OperationFailedException,
            JSONException;

    public AllDeptDoctorEntity parseAllDeptDoctor(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * List of business adverts declared with only OperationFailedException, unlike
     * parseAdvertisementList, which also declares JSONException.
     */
    public List<BusinessAdvEntity> parseBusinessAdvList(JSONObject json)
            throws OperationFailedException;

    public SearchResultEntity parseSearchResult(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * RelativeConsultList is yet another generic wrapper, here over RelativeConsultEntity.
     */
    public RelativeConsultList<RelativeConsultEntity> parseRelativeConsultList(JSONObject json) throws OperationFailedException, JSONException;

    public ArrayList<CityEntity> parseCityList(JSONObject json)
            throws OperationFailedException, JSONException;

    public SubmitOrderResult parseSubmitOrderResult(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Declares only OperationFailedException and returns a plain List of contacts.
     */
    public List<ContactEntity> parseContactList(JSONObject json)
            throws OperationFailedException;

    public ResultListEntity<DiseaseSituationEntity> parseDiseaseSituationList(JSONObject json) throws OperationFailedException,
            JSONException;

    public ResultListEntity<SearchHospEntity> parseSearchHospList(JSONObject json) throws OperationFailedException,
            JSONException;

    public void parseFourteenthVoid(JSONObject json) throws OperationFailedException;

    public void parseFifteenthVoid(JSONObject json)
            throws OperationFailedException;

    /**
     * The profile parser counterpart to the PersonalInfo request builder; it declares both
     * exceptions.
     */
    public PersonalInfo parsePersonalInfo(JSONObject json)
            throws OperationFailedException, JSONException;

    public void parseSixteenthVoid(JSONObject json)
            throws OperationFailedException;

    /**
     * Declares ParseException as well, so an AppointmentOrder can fail on text the java.text
     * parsers reject as well as on JSON or operation errors.
     */
    public AppointmentOrder parseAppointmentOrder(JSONObject json)
            throws OperationFailedException, ParseException, JSONException;

    /**
     * Declares ParseException and OperationFailedException but not JSONException.
     */
    public OrderMerge parseOrderMerge(JSONObject json)
            throws OperationFailedException, ParseException;

    public void parseSeventeenthVoid(JSONObject json) throws OperationFailedException;

    /**
     * Both list parsers here declare JSONException alongside OperationFailedException.
     */
    public List<DiseaseEntity> parseDiseaseList(JSONObject json) throws OperationFailedException, JSONException;

    public List<String> parseSecondStringList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * The only CommentListEntity parser; it declares OperationFailedException, ParseException and
     * JSONException, so a caller must handle all three.
     */
    public CommentListEntity<Comment> parseCommentList(JSONObject json) throws OperationFailedException, ParseException, JSONException;
}
