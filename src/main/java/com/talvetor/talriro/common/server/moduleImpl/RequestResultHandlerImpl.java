/*
 * Converts server answers, already parsed into JSONObject, into the app's entity objects. Each
 * public method handles one kind of call: it first passes the object to check or checkUserReg,
 * which throw when the answer reports failure, and only then reads fields. Field reads mostly use
 * the opt getters, so a missing key becomes 0, false, an empty string or an empty list rather than
 * an error. Where the get getters or getJSONObject are used, a missing or wrongly typed value
 * aborts the parse with JSONException. List answers go through items for the row array, one static
 * read helper per row type, and fillPage for the paging counters. The class has no fields, and its
 * only side effect is parseProvinceList writing raw rows to a file named by its caller.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.CommentUser;
import com.talvetor.talriro.common.entity.CommentListEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorConsultTypeEntity;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.entity.DoctorShiftTableEntity;
import com.talvetor.talriro.common.entity.OrderRule;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.entity.ScheduleRule;
import com.talvetor.talriro.common.entity.ShiftTable;
import com.talvetor.talriro.common.entity.SubmitOrderResult;
import com.talvetor.talriro.common.entity.UploadImageEntity;
import com.talvetor.talriro.common.entity.WebHostEntity;
import com.talvetor.talriro.common.push.receiver.ConsultAlert;
import com.talvetor.talriro.common.push.receiver.WeiYiAlert;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.module.IRequestResultHandler;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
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
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;
import com.talvetor.talriro.consult.before.expert.video.CommentInfo;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultTimeEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertDynamicFilterEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertEntity;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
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
import com.talvetor.talriro.hospital.prescription.PrescriptionListEntity;
import com.talvetor.talriro.hospital.reports.ReportDetailInfoEntity;
import com.talvetor.talriro.hospital.wait.WaitingDocEntity;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity;
import com.talvetor.talriro.intelligent.DiagnoseQuestionEntity$DiagnoseAnswerEntity;
import com.talvetor.talriro.intelligent.DiagnoseResultEntity;
import com.talvetor.talriro.intelligent.HospDep;
import com.talvetor.talriro.intelligent.DiseaseEntity;
import com.talvetor.talriro.intelligent.SymptomEntity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.placeanorder.SubmitConsultResultEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity$GoodSpecificInfo;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;
import com.talvetor.talriro.patientcase.DiseaseSituationEntity;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.AttentionDoctor;
import com.talvetor.talriro.personal.me.AttentionEntity;
import com.talvetor.talriro.personal.me.ConsultListEntity;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.OrderEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;
import com.talvetor.talriro.personal.me.OrderMerge;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.talvetor.talriro.search.AllDeptDoctorEntity;
import com.talvetor.talriro.search.BusinessAdvEntity;
import com.talvetor.talriro.search.DiseaseSkill;
import com.talvetor.talriro.search.ExpertGroupEntity;
import com.talvetor.talriro.search.FindDoctorEntity;
import com.talvetor.talriro.search.RelativeConsultEntity;
import com.talvetor.talriro.search.HotConsult;
import com.talvetor.talriro.search.RelativeConsultList;
import com.talvetor.talriro.search.RelativeDoctorResultListEntity;
import com.talvetor.talriro.search.RelativeMedicineEntity;
import com.talvetor.talriro.search.SearchHospEntity;
import com.talvetor.talriro.search.SearchResultEntity;
import com.talvetor.talriro.search.SearchResultEntity$CommonDisease;
import com.talvetor.talriro.search.SearchResultEntity$Consult;
import com.talvetor.talriro.search.SearchResultEntity$DiseaseInfo;
import com.talvetor.talriro.search.SearchResultEntity$ModuleShow;
import com.talvetor.talriro.setting.update.VersionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers for TalriroServerStubImpl. Every answer is first checked as
 * JSONResponse checks it (code and flag 0, or an OperationFailedException); the data sits at the
 * top level of the answer, list rows under "items", paging in pageNo/pageSize/totalCount/totalPage.
 */
public class RequestResultHandlerImpl implements IRequestResultHandler {

    /**
     * Validates the answer and reads nothing from it. Success is signalled by returning normally
     * and failure by the exception from check, so the caller needs no return value.
     */
    @Override
    public void parseFirstVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Validation runs before readVersionInfo, so an answer reporting failure never produces a
     * VersionInfo built from its error fields. The version fields are read from the same top-level
     * object that check inspected.
     */
    @Override
    public VersionInfo parseVersionInfo(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readVersionInfo(json);
    }

    /**
     * A missing items key yields an empty list through items(). A row that is not a JSON object
     * makes getJSONObject throw JSONException, which aborts the whole list instead of skipping
     * that row.
     */
    @Override
    public ArrayList<PackageEntity> parsePackageList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ArrayList<PackageEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readPackageEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Returns the top-level deviceId. When the key is absent, optString yields an empty string, so
     * callers get "" rather than null.
     */
    @Override
    public String parseFirstString(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.optString("deviceId");
    }

    /**
     * Same single-field shape as parseFirstString, but reads payInfo. A missing key again gives an
     * empty string.
     */
    @Override
    public String parseSecondString(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.optString("payInfo");
    }

    /**
     * Validate-only, with the same contract as parseFirstVoid: returning normally means the server
     * accepted the call.
     */
    @Override
    public void parseSecondVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Each row under items becomes one SymptomEntity through readSymptomEntity, and rows keep
     * their order. A non-object row throws JSONException.
     */
    @Override
    public ArrayList<SymptomEntity> parseSymptomList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ArrayList<SymptomEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readSymptomEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Builds the question header from the top-level fields, then always replaces the answers list
     * with a fresh one, so the returned entity never carries a null or stale answers list. Entries
     * under answers that are not objects are skipped instead of failing the parse. A missing
     * answers array leaves the list empty.
     */
    @Override
    public DiagnoseQuestionEntity parseDiagnoseQuestion(JSONObject json) throws OperationFailedException {
        check(json);
        DiagnoseQuestionEntity entity = readDiagnoseQuestionEntity(json);
        entity.answers = new ArrayList<>();
        JSONArray answers = json.optJSONArray("answers");
        if (answers != null) {
            for (int i = 0; i < answers.length(); i++) {
                JSONObject item = answers.optJSONObject(i);
                if (item != null) {
                    entity.answers.add(readDiagnoseQuestionEntityDiagnoseAnswerEntity(item));
                }
            }
        }
        return entity;
    }

    /**
     * readDiagnoseResultEntity fills both the disease and department lists from the same top-level
     * object after validation.
     */
    @Override
    public DiagnoseResultEntity parseDiagnoseResult(JSONObject json) throws OperationFailedException {
        check(json);
        return readDiagnoseResultEntity(json);
    }

    /**
     * Uses checkUserReg, so a failed answer surfaces as UserRegOperationFailedException.
     * parseSecondConsultMessageResult reads exactly the same fields but lets the plain
     * OperationFailedException through, so the only difference between the two is the exception
     * type callers must catch.
     */
    @Override
    public ConsultMessageResult parseConsultMessageResult(JSONObject json) throws UserRegOperationFailedException {
        checkUserReg(json);
        return readConsultMessageResult(json);
    }

    /**
     * Plain list answer with no paging fields. One WaitingDocEntity is made per items row, in
     * server order.
     */
    @Override
    public List<WaitingDocEntity> parseWaitingDocList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<WaitingDocEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readWaitingDocEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Each row goes through readPrescriptionEntity, which also builds that row's nested
     * recipeList. One prescription row can therefore carry several recipes.
     */
    @Override
    public List<PrescriptionEntity> parsePrescriptionList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<PrescriptionEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readPrescriptionEntity(items.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public List<PrescriptionDetailEntity> parsePrescriptionDetailList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<PrescriptionDetailEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readPrescriptionDetailEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * The report fields sit at the top level of the answer, not under items, so the whole
     * validated object goes to the reader.
     */
    @Override
    public ReportDetailInfoEntity parseReportDetail(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readReportDetailInfoEntity(json);
    }

    /**
     * Rows for this answer come from the data key, not items, so items() is not used here. The
     * code field falls back to "0" when absent, so an answer that passed check without a code key
     * still carries "0". Each data element must be an object, or getJSONObject throws.
     */
    @Override
    public CaseHistoryUploadImageEntity parseCaseHistoryImage(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        CaseHistoryUploadImageEntity entity = new CaseHistoryUploadImageEntity();
        entity.code = json.optString("code", "0");
        List<UploadImageEntity> data = new ArrayList<>();
        JSONArray items = json.optJSONArray("data");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                data.add(readUploadImageEntity(items.getJSONObject(i)));
            }
        }
        entity.setData(data);
        return entity;
    }

    /**
     * The paging counters (loadedCount, pageSize, totalCount, pageCount) come from
     * readOrderListEntity rather than fillPage, because OrderListEntity is its own type. The order
     * rows from items are attached afterwards through setOrders.
     */
    @Override
    public OrderListEntity parseOrderList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        OrderListEntity entity = readOrderListEntity(json);
        ArrayList<OrderEntity> orders = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            orders.add(readOrderEntity(items.getJSONObject(i)));
        }
        entity.setOrders(orders);
        return entity;
    }

    @Override
    public void parseThirdVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * The messages field is replaced with a new list before filling. A missing items key therefore
     * leaves an empty list rather than whatever the entity was created with.
     */
    @Override
    public ConsultingListHistoryEntity parseConsultingListHistory(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ConsultingListHistoryEntity entity = readConsultingListHistoryEntity(json);
        entity.messages = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            entity.messages.add(readConsultHistoryMessage(items.getJSONObject(i)));
        }
        return entity;
    }

    /**
     * visitSwitch is read with optInt, so a missing key gives 0 and a numeric string such as "1"
     * is converted to 1.
     */
    @Override
    public int parseFirstInt(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optInt("visitSwitch");
    }

    /**
     * readAttentionEntity supplies only totalPage. The followed doctors come from items and are
     * attached with setDoctorList after the loop.
     */
    @Override
    public AttentionEntity parseAttention(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        AttentionEntity entity = readAttentionEntity(json);
        List<AttentionDoctor> doctors = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            doctors.add(readAttentionDoctor(items.getJSONObject(i)));
        }
        entity.setDoctorList(doctors);
        return entity;
    }

    @Override
    public FindDoctorEntity parseFindDoctor(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readFindDoctorEntity(json);
    }

    /**
     * Parsing is delegated to the entity's own parseFromJson on a new instance. The value that
     * call returns is what the caller receives.
     */
    @Override
    public DoctorHomePageEntity parseDoctorHomePage(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return new DoctorHomePageEntity().parseFromJson(json);
    }

    @Override
    public ShareEntity parseShare(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readShareEntity(json);
    }

    /**
     * Returns the top-level h5Url, or an empty string when the key is absent.
     */
    @Override
    public String parseThirdString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("h5Url");
    }

    /**
     * Reads the top-level url field. parseFifthString, parseTenthString and parseSeventeenthString
     * read the same key and differ only in the validation they run or the call they serve.
     */
    @Override
    public String parseFourthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("url");
    }

    @Override
    public String parseFifthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("url");
    }

    /**
     * Builds two independent lists: shift rows from items and booking rules from orderRules. A
     * missing orderRules key gives an empty rule list rather than null. A ParseException from
     * readShiftTable, raised when a row's date does not match its pattern, aborts the whole table.
     */
    @Override
    public DoctorShiftTableEntity parseShiftTable(JSONObject json, int requestId) throws OperationFailedException, ParseException, JSONException {
        check(json);
        DoctorShiftTableEntity entity = new DoctorShiftTableEntity();
        List<ShiftTable> shiftTables = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            shiftTables.add(readShiftTable(items.getJSONObject(i)));
        }
        entity.setShiftTables(shiftTables);
        List<OrderRule> orderRules = new ArrayList<>();
        JSONArray rules = json.optJSONArray("orderRules");
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                orderRules.add(readOrderRule(rules.getJSONObject(i)));
            }
        }
        entity.setOrderRules(orderRules);
        return entity;
    }

    /**
     * Each history row is mapped field by field in place instead of through a read helper. Numeric
     * fields default to 0 when missing; _messageId is read as a long.
     */
    @Override
    public OtherConsultDetailEntity parseOtherConsultDetail(JSONObject json, String type) throws OperationFailedException, JSONException {
        check(json);
        OtherConsultDetailEntity entity = readOtherConsultDetailEntity(json);
        List<OtherConsultHistory> histories = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject m = items.getJSONObject(i);
            OtherConsultHistory history = new OtherConsultHistory();
            history.set_messageId(m.optLong("_messageId"));
            history.set_sessionId(m.optString("_sessionId"));
            history.set_messageType(m.optInt("_messageType"));
            history.set_userId(m.optString("_userId"));
            history.set_userType(m.optInt("_userType"));
            history.set_sex(m.optInt("_sex"));
            history.set_age(m.optInt("_age"));
            history.set_firstConsult(m.optInt("_firstConsult"));
            // The text, image and audio fields use a null fallback, so a message without that
            // content carries null rather than "". Code reading these fields must test for null,
            // unlike messages built by readConsultHistoryMessage.
            history.set_text(m.optString("_text", null));
            history.set_image(m.optString("_image", null));
            history.set_audio(m.optString("_audio", null));
            history.set_date(m.optString("_date"));
            histories.add(history);
        }
        entity.setHistories(histories);
        return entity;
    }

    /**
     * Takes two separate answers and validates both before reading either. If either reports
     * failure, nothing is built.
     */
    @Override
    public HospitalEntity parseHospital(JSONObject json, JSONObject json2) throws OperationFailedException, JSONException {
        check(json);
        check(json2);
        HospitalEntity entity = readHospitalEntity(json);
        // These setters run after readHospitalEntity, so the values from json2 replace the
        // commentCount, effectScore, attitudeScore and patientNum already read from json. A key
        // missing from json2 resets that field to 0 or "".
        entity.setCommentCount(json2.optInt("commentCount"));
        entity.setEffectScore(json2.optInt("effectScore"));
        entity.setAttitudeScore(json2.optInt("attitudeScore"));
        entity.setPatientNum(json2.optString("patientNum"));
        return entity;
    }

    @Override
    public void parseFourthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Returns the top-level labelFrom string, empty when absent.
     */
    @Override
    public String parseSixthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("labelFrom");
    }

    /**
     * The doctor header fields come from the top level and the schedule rows from items.
     */
    @Override
    public VideoScheduleEntity parseVideoSchedule(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        VideoScheduleEntity entity = readVideoScheduleEntity(json);
        List<VideoConsultScheduleListEntity> schedules = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            schedules.add(readVideoConsultScheduleListEntity(items.getJSONObject(i)));
        }
        entity.setSchedules(schedules);
        // The same list object is passed to both setSchedules and setScheduleList, so both
        // properties are filled from one parse of the rows.
        entity.setScheduleList(schedules);
        return entity;
    }

    @Override
    public void parseFifthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Same row mapping as the schedule list inside parseVideoSchedule, but it returns the bare
     * list without the doctor header.
     */
    @Override
    public List<VideoConsultScheduleListEntity> parseVideoScheduleList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<VideoConsultScheduleListEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readVideoConsultScheduleListEntity(items.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public void parseSixthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    @Override
    public VideoConsultTimeEntity parseVideoConsultTime(JSONObject json) throws OperationFailedException {
        check(json);
        return readVideoConsultTimeEntity(json);
    }

    /**
     * The two ratings are ints and default to 0 when missing. The description and comment time are
     * strings.
     */
    @Override
    public CommentInfo parseCommentInfo(JSONObject json) throws OperationFailedException {
        check(json);
        return readCommentInfo(json);
    }

    @Override
    public void parseSeventhVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Each row contributes only its status through readDoctorOnlineScheduleEntity.
     */
    @Override
    public List<DoctorOnlineScheduleEntity> parseOnlineScheduleList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<DoctorOnlineScheduleEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDoctorOnlineScheduleEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Paging counters are set by fillPage before the rows are read. The list is attached last with
     * setList, so a JSONException on a bad row leaves no partly built page for the caller.
     */
    @Override
    public ResultListEntity<OnlineScheduleEntity> parseOnlineScheduleResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<OnlineScheduleEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<OnlineScheduleEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readOnlineScheduleEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Returns true only when status equals 1. A missing status, or any other value such as 0 or 2,
     * gives false. The result is a boxed Boolean but is never null.
     */
    @Override
    public Boolean parseBooleanResult(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optInt("status") == 1;
    }

    /**
     * The alert's fields are read from the top level of the validated object.
     */
    @Override
    public ConsultAlert parseConsultAlert(JSONObject json) throws OperationFailedException {
        check(json);
        return readConsultAlert(json);
    }

    @Override
    public WeiYiAlert parseWeiYiAlert(JSONObject json) throws OperationFailedException {
        check(json);
        return readWeiYiAlert(json);
    }

    /**
     * Returns the top-level message string, which is empty when absent.
     */
    @Override
    public String parseSeventhString(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.optString("message");
    }

    /**
     * Returns the doctorId field of the answer, empty when absent.
     */
    @Override
    public String parseEighthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("doctorId");
    }

    /**
     * Only linkUrl and imageUrl are taken from each advertisement row.
     */
    @Override
    public List<AdvertisementEntity> parseAdvertisementList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<AdvertisementEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readAdvertisementEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Paged list: fillPage copies the counters, then each items row becomes an ExpertGroupEntity
     * with a long groupId and an int count.
     */
    @Override
    public ResultListEntity<ExpertGroupEntity> parseExpertGroupList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<ExpertGroupEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<ExpertGroupEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readExpertGroupEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Paging here comes from readConsultListEntity (loadedCount, pageSize, totalCount, pageNumber)
     * rather than fillPage. Each row is parsed by the static MyConsultEntity.parseFromJson.
     */
    @Override
    public ConsultListEntity parseConsultList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ConsultListEntity entity = readConsultListEntity(json);
        ArrayList<MyConsultEntity> consults = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            consults.add(MyConsultEntity.parseFromJson(items.getJSONObject(i)));
        }
        entity.setConsults(consults);
        return entity;
    }

    /**
     * The items array is handed straight to readStrings, which tolerates a missing array.
     * Non-string elements are turned into their text form, so a numeric 7 becomes "7".
     */
    @Override
    public List<String> parseFirstStringList(JSONObject json) throws OperationFailedException {
        check(json);
        return readStrings(json.optJSONArray("items"));
    }

    /**
     * The whole validated object is parsed by Patientmedical.fromJson; nothing is read here.
     */
    @Override
    public Patientmedical parsePatientMedical(JSONObject json) throws OperationFailedException {
        check(json);
        return Patientmedical.fromJson(json);
    }

    /**
     * Returns the consultId the server assigned, as a string, or "" when absent.
     */
    @Override
    public String parseNinthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("consultId");
    }

    /**
     * The rules are read from the rules array of the answer by readScheduleRuleResult.
     */
    @Override
    public ScheduleRuleResult parseScheduleRule(JSONObject json) throws OperationFailedException {
        check(json);
        return readScheduleRuleResult(json);
    }

    @Override
    public String parseTenthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("url");
    }

    /**
     * The header fields come from readCheckGoodIsWhereEntity, then both traceList and
     * goodSpecificInfos are filled by the same readGoodInfos helper. Either array may be missing,
     * which gives an empty list.
     */
    @Override
    public CheckGoodIsWhereEntity parseCheckGoodLocation(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        CheckGoodIsWhereEntity entity = readCheckGoodIsWhereEntity(json);
        entity.traceList = readGoodInfos(json.optJSONArray("traceList"));
        entity.goodSpecificInfos = readGoodInfos(json.optJSONArray("goodSpecificInfos"));
        return entity;
    }

    /**
     * The DiagnosisAndPrescriptionEntity constructor parses the whole object itself and may throw
     * JSONException.
     */
    @Override
    public DiagnosisAndPrescriptionEntity parseDiagnosisPrescription(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return new DiagnosisAndPrescriptionEntity(json);
    }

    /**
     * Returns the top-level promptMsg, or "" when absent.
     */
    @Override
    public String parseEleventhString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("promptMsg");
    }

    /**
     * Uses getInt, so a missing or non-numeric status throws JSONException. parseSecondBoolean
     * instead returns false in that case. A status of 1 gives true and any other number gives
     * false.
     */
    @Override
    public boolean parseFirstBoolean(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.getInt("status") == 1;
    }

    /**
     * Each hospital row goes through readHospitalEntity, the same mapping parseHospital uses, but
     * without the second answer that overrides the scores there.
     */
    @Override
    public ResultListEntity<HospitalEntity> parseHospitalList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<HospitalEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<HospitalEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readHospitalEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * opt returns the raw value under result, or null when the key is missing. The caller may
     * receive a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL and must check
     * the type itself.
     */
    @Override
    public Object parseObjectResult(JSONObject json) throws OperationFailedException {
        check(json);
        return json.opt("result");
    }

    @Override
    public void parseEighthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Rows are parsed by the static DoctorTrends.fromJson, one per items element, after fillPage
     * has copied the counters.
     */
    @Override
    public ResultListEntity<DoctorTrends> parseDoctorTrendsList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<DoctorTrends> page = new ResultListEntity<>();
        fillPage(page, json);
        List<DoctorTrends> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(DoctorTrends.fromJson(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * The notification time is read as a long and the title and content as strings, one entity per
     * row.
     */
    @Override
    public ResultListEntity<DoctorNotificationEntity> parseDoctorNotificationList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<DoctorNotificationEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<DoctorNotificationEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDoctorNotificationEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Article rows carry a long id and an int status; the other fields are strings.
     */
    @Override
    public ResultListEntity<DoctorArticleEntity> parseDoctorArticleList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<DoctorArticleEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<DoctorArticleEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDoctorArticleEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Reads the same fields as parseConsultMessageResult, but validates through check, so failures
     * arrive as a plain OperationFailedException.
     */
    @Override
    public ConsultMessageResult parseSecondConsultMessageResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readConsultMessageResult(json);
    }

    /**
     * Each row is parsed by a new BeforeConsultHistoryEntity's own fromJson.
     * parseBeforeConsultHistory applies the same call to a single top-level object.
     */
    @Override
    public ResultListEntity<BeforeConsultHistoryEntity> parseBeforeConsultHistoryList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<BeforeConsultHistoryEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<BeforeConsultHistoryEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(new BeforeConsultHistoryEntity().fromJson(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    @Override
    public BeforeConsultHistoryEntity parseBeforeConsultHistory(JSONObject json) throws OperationFailedException {
        check(json);
        return new BeforeConsultHistoryEntity().fromJson(json);
    }

    /**
     * Plain list of followed hospitals. Rows must be objects, or getJSONObject throws.
     */
    @Override
    public ArrayList<AttentionHospitalEntity> parseAttentionHospitalList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ArrayList<AttentionHospitalEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readAttentionHospitalEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Returns the top-level picCode string, or "" when absent.
     */
    @Override
    public String parseTwelfthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("picCode");
    }

    /**
     * Uses getInt, so a missing or non-numeric payType throws JSONException instead of defaulting
     * to 0.
     */
    @Override
    public int parseSecondInt(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return json.getInt("payType");
    }

    /**
     * The new BeforeOrderInfo parses the validated object itself in parseFrom, and its return
     * value is passed back.
     */
    @Override
    public BeforeOrderInfo parseBeforeOrderInfo(JSONObject json) throws OperationFailedException {
        check(json);
        return new BeforeOrderInfo().parseFrom(json);
    }

    /**
     * Reads the consultId as a long, plus the result string and the two payment ints.
     */
    @Override
    public DoctorVideoApplyResultEntity parseVideoApplyResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readDoctorVideoApplyResultEntity(json);
    }

    @Override
    public VideoOrderDetailEntity parseVideoOrderDetail(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readVideoOrderDetailEntity(json);
    }

    /**
     * The order id is read as a long, so a missing key gives 0.
     */
    @Override
    public DoctorIsBuyEntity parseDoctorIsBuy(JSONObject json) throws OperationFailedException {
        check(json);
        return readDoctorIsBuyEntity(json);
    }

    @Override
    public DoctorConsultTypeEntity parseDoctorConsultType(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readDoctorConsultTypeEntity(json);
    }

    @Override
    public String parseThirteenthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("message");
    }

    /**
     * Returns the orderId as a string, empty when absent. readDoctorIsBuyEntity reads the same key
     * as a long.
     */
    @Override
    public String parseFourteenthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("orderId");
    }

    /**
     * Three counters, each 0 when its key is missing.
     */
    @Override
    public UserStatisticsEntity parseUserStatistics(JSONObject json) throws OperationFailedException {
        check(json);
        return readUserStatisticsEntity(json);
    }

    /**
     * Only items is read. fillPage is not called, so any paging fields of PageItemResult keep
     * their defaults.
     */
    @Override
    public PageItemResult<RecommendDoctor> parseRecommendDoctorPage(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        PageItemResult<RecommendDoctor> page = new PageItemResult<>();
        List<RecommendDoctor> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readRecommendDoctor(items.getJSONObject(i)));
        }
        page.setItems(list);
        return page;
    }

    /**
     * The header holds the filter object and totalPageNumber, and the doctors come from items.
     * readDoctors has no null check, which items() covers by returning an empty array for a
     * missing key.
     */
    @Override
    public ConsultExpertEntity parseConsultExpert(JSONObject body) throws OperationFailedException, JSONException {
        check(body);
        ConsultExpertEntity entity = readConsultExpertEntity(body);
        entity.setDoctors(readDoctors(items(body)));
        return entity;
    }

    /**
     * Same test as parseBooleanResult, status equal to 1, but it returns a primitive boolean. A
     * missing status gives false.
     */
    @Override
    public boolean parseSecondBoolean(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optInt("status") == 1;
    }

    /**
     * Returns count, or 0 when absent.
     */
    @Override
    public int parseThirdInt(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optInt("count");
    }

    @Override
    public void parseNinthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Boxes the int from optInt, so the Integer is never null; a missing count arrives as 0.
     */
    @Override
    public Integer parseFirstInteger(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optInt("count");
    }

    /**
     * The detail, including the messages array, is read from the top level by
     * readConsultDetailEntity.
     */
    @Override
    public ConsultDetailEntity parseConsultDetail(JSONObject json, String imageUrl) throws OperationFailedException, JSONException {
        check(json);
        return readConsultDetailEntity(json);
    }

    @Override
    public void parseTenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * The order header comes first, then medicineList replaces the entity's medicine list. A
     * missing array gives an empty list.
     */
    @Override
    public MedicineOrderDetailEntity parseMedicineOrderDetail(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        MedicineOrderDetailEntity entity = readMedicineOrderDetailEntity(json);
        entity.medicineList = readMedicines(json.optJSONArray("medicineList"));
        return entity;
    }

    /**
     * Address rows map to ReceiveAddressEntity with a long id and an int isDefault.
     */
    @Override
    public List<ReceiveAddressEntity> parseReceiveAddressList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<ReceiveAddressEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readReceiveAddressEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Returns the top-level id as a string, even when the server sends a number; 42 becomes "42".
     */
    @Override
    public String parseFifteenthString(JSONObject json) throws OperationFailedException {
        check(json);
        return json.optString("id");
    }

    /**
     * Each row goes through readMedicineOrder, which also fills that order's own medicines list
     * from the row's medicines array.
     */
    @Override
    public ResultListEntity<MedicineOrderListEntity> parseMedicineOrderList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<MedicineOrderListEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<MedicineOrderListEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readMedicineOrder(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Submission result fields are read from the top level.
     */
    @Override
    public SubmitConsultResultEntity parseSubmitConsultResult(JSONObject json) throws OperationFailedException {
        check(json);
        return readSubmitConsultResultEntity(json);
    }

    /**
     * Validated with checkUserReg, so failures arrive as UserRegOperationFailedException.
     */
    @Override
    public String parseSixteenthString(JSONObject json) throws UserRegOperationFailedException, JSONException {
        checkUserReg(json);
        // getJSONArray throws JSONException when data is missing or is not an array; there is no
        // empty fallback here.
        JSONArray data = json.getJSONArray("data");
        // Only the first element's url is returned. An empty data array gives null, and a first
        // element that is not an object throws JSONException.
        return data.length() > 0 ? data.getJSONObject(0).optString("url") : null;
    }

    /**
     * Returns the top-level url after the user-registration check.
     */
    @Override
    public String parseSeventeenthString(JSONObject json) throws UserRegOperationFailedException {
        checkUserReg(json);
        return json.optString("url");
    }

    /**
     * Returns level boxed from optInt, so 0 stands in for a missing key.
     */
    @Override
    public Integer parseSecondInteger(JSONObject json) throws UserRegOperationFailedException {
        checkUserReg(json);
        return json.optInt("level");
    }

    /**
     * Runs no check at all. The host fields are read whatever code or flag the answer carries, and
     * only JSONException is declared.
     */
    @Override
    public WebHostEntity parseWebHost(JSONObject json) throws JSONException {
        return readWebHostEntity(json);
    }

    /**
     * Builds the province list from items, skipping entries that are not objects, before the cache
     * file is considered.
     */
    @Override
    public ArrayList<ProvinceInfoEntity> parseProvinceList(JSONObject json, String cityCode) throws OperationFailedException {
        check(json);
        ArrayList<ProvinceInfoEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                list.add(readProvinceInfoEntity(item));
            }
        }
        // the caller (GetProvinceDatasTask) passes the cache file ProvinceInfoManager reads the areas from
        if (cityCode != null && cityCode.length() > 0 && list.size() > 0) {
            // Writing happens only when cityCode is non-empty and at least one province row
            // parsed. The stream is opened without append, so each write replaces the file's
            // earlier contents, and try-with-resources closes it even when the write fails.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(cityCode)) {
                // The whole raw items array is serialized and written as UTF-8, including any
                // non-object entries the loop above skipped.
                out.write(items.toString().getBytes("UTF-8"));
            } catch (java.io.IOException e) {
                // The IOException becomes an OperationFailedException carrying only its message,
                // so a file failure reaches callers through the same exception as a server
                // failure, and the parsed list is not returned.
                throw new OperationFailedException(e.getMessage());
            }
        }
        return list;
    }

    @Override
    public void parseEleventhVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    @Override
    public void parseTwelfthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    @Override
    public void parseThirteenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Paging counters go through fillPage, and doctors come from items via readDoctors. filterIds
     * is a string list that may be missing, which gives an empty list.
     */
    @Override
    public RelativeDoctorResultListEntity<DoctorBriefEntity> parseRelativeDoctorList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        RelativeDoctorResultListEntity<DoctorBriefEntity> page = new RelativeDoctorResultListEntity<>();
        fillPage(page, json);
        page.setList(readDoctors(items(json)));
        page.setFilterIds(readStrings(json.optJSONArray("filterIds")));
        // The filter item and secondary filter lists are always set to fresh empty lists; nothing
        // in the answer fills them.
        page.setFilterItems(new ArrayList<>());
        page.setSecondaryFilters(new ArrayList<>());
        return page;
    }

    /**
     * Paged medicine list; each row carries only a url and a name.
     */
    @Override
    public ResultListEntity<RelativeMedicineEntity> parseRelativeMedicineList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<RelativeMedicineEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<RelativeMedicineEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readRelativeMedicineEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * The fields sit at the top level. enabled is false when missing.
     */
    @Override
    public AllDeptDoctorEntity parseAllDeptDoctor(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readAllDeptDoctorEntity(json);
    }

    /**
     * Entries that are not objects are skipped rather than throwing, and only the url of each
     * entry is kept.
     */
    @Override
    public List<BusinessAdvEntity> parseBusinessAdvList(JSONObject json) throws OperationFailedException {
        check(json);
        List<BusinessAdvEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                list.add(readBusinessAdvEntity(item));
            }
        }
        return list;
    }

    /**
     * Each section of the search answer is optional and parsed on its own. A missing array still
     * sets an empty list, while a missing object leaves the matching setter uncalled. Array
     * elements that are not objects make getJSONObject throw and abort the whole result.
     */
    @Override
    public SearchResultEntity parseSearchResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        SearchResultEntity entity = new SearchResultEntity();
        List<SearchResultEntity$ModuleShow> modules = new ArrayList<>();
        JSONArray moduleShows = json.optJSONArray("moduleShows");
        if (moduleShows != null) {
            for (int i = 0; i < moduleShows.length(); i++) {
                modules.add(readSearchResultEntityModuleShow(moduleShows.getJSONObject(i)));
            }
        }
        entity.setModuleShows(modules);
        // diseaseInfo is set only when present, so the entity's default stays when the answer has
        // no diseaseInfo object.
        JSONObject diseaseInfo = json.optJSONObject("diseaseInfo");
        if (diseaseInfo != null) {
            entity.setDiseaseInfo(readSearchResultEntityDiseaseInfo(diseaseInfo));
        }
        ArrayList<SearchResultEntity$CommonDisease> diseases = new ArrayList<>();
        JSONArray commonDiseaseList = json.optJSONArray("commonDiseaseList");
        if (commonDiseaseList != null) {
            for (int i = 0; i < commonDiseaseList.length(); i++) {
                diseases.add(readSearchResultEntityCommonDisease(commonDiseaseList.getJSONObject(i)));
            }
        }
        entity.setCommonDiseaseList(diseases);
        ArrayList<SearchResultEntity$Consult> consults = new ArrayList<>();
        JSONArray consultList = json.optJSONArray("consultList");
        if (consultList != null) {
            for (int i = 0; i < consultList.length(); i++) {
                consults.add(readSearchResultEntityConsult(consultList.getJSONObject(i)));
            }
        }
        entity.setConsultList(consults);
        ArrayList<SearchResultEntity.Expert> experts = new ArrayList<>();
        JSONArray expertList = json.optJSONArray("expertList");
        // The null test sits in the loop condition, so a missing expertList skips the loop and an
        // empty list is still set below.
        for (int i = 0; expertList != null && i < expertList.length(); i++) {
            experts.add(readSearchResultEntityExpert(expertList.getJSONObject(i)));
        }
        entity.setExpertList(experts);
        // expertGroup and expertGroupAdv are single objects, not arrays. Each is set only when
        // present, through setExpertGroups and setExpertGroupAdvs.
        JSONObject expertGroup = json.optJSONObject("expertGroup");
        if (expertGroup != null) {
            entity.setExpertGroups(readSearchResultEntityExpertGroup(expertGroup));
        }
        JSONObject expertGroupAdv = json.optJSONObject("expertGroupAdv");
        if (expertGroupAdv != null) {
            entity.setExpertGroupAdvs(readSearchResultEntityExpertGroupAdv(expertGroupAdv));
        }
        ArrayList<SearchHospEntity> hospitals = new ArrayList<>();
        JSONArray hospitalList = json.optJSONArray("hospitalList");
        for (int i = 0; hospitalList != null && i < hospitalList.length(); i++) {
            hospitals.add(readSearchHospEntity(hospitalList.getJSONObject(i)));
        }
        entity.setHospitalList(hospitals);
        ArrayList<RelativeMedicineEntity> medicines = new ArrayList<>();
        JSONArray medicineList = json.optJSONArray("medicineList");
        // Medicines in the search answer reuse readRelativeMedicineEntity, the same mapping
        // parseRelativeMedicineList uses for its rows.
        for (int i = 0; medicineList != null && i < medicineList.length(); i++) {
            medicines.add(readRelativeMedicineEntity(medicineList.getJSONObject(i)));
        }
        entity.setMedicineList(medicines);
        return entity;
    }

    /**
     * Paging comes from fillPage, and consults come from items through readConsults, which skips
     * entries that are not objects. Hot consults are built inline.
     */
    @Override
    public RelativeConsultList<RelativeConsultEntity> parseRelativeConsultList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        RelativeConsultList<RelativeConsultEntity> page = new RelativeConsultList<>();
        fillPage(page, json);
        page.setList(readConsults(items(json)));
        List<HotConsult> hotConsults = new ArrayList<>();
        JSONArray hotArray = json.optJSONArray("hotConsults");
        for (int i = 0; hotArray != null && i < hotArray.length(); i++) {
            HotConsult hotConsult = new HotConsult();
            // Both name and count are read as strings, so a numeric count of 12 is stored as "12".
            // A hotConsults element that is not an object throws JSONException.
            hotConsult.setName(hotArray.getJSONObject(i).optString("name"));
            hotConsult.setCount(hotArray.getJSONObject(i).optString("count"));
            hotConsults.add(hotConsult);
        }
        page.setHotConsults(hotConsults);
        return page;
    }

    /**
     * City rows keep their order. local is false when missing.
     */
    @Override
    public ArrayList<CityEntity> parseCityList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ArrayList<CityEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readCityEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * The order result is read from the top level; success is false when absent.
     */
    @Override
    public SubmitOrderResult parseSubmitOrderResult(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readSubmitOrderResult(json);
    }

    /**
     * Entries that are not objects are skipped, and each of the rest is parsed by a new
     * ContactEntity's own fromJson.
     */
    @Override
    public List<ContactEntity> parseContactList(JSONObject json) throws OperationFailedException {
        check(json);
        List<ContactEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                list.add(new ContactEntity().fromJson(item));
            }
        }
        return list;
    }

    /**
     * Paged list; illnessState and visitCount are ints and the other fields are strings.
     */
    @Override
    public ResultListEntity<DiseaseSituationEntity> parseDiseaseSituationList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<DiseaseSituationEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<DiseaseSituationEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDiseaseSituationEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * Each row goes through readSearchHospEntity, the same mapping the search result uses for its
     * hospitalList.
     */
    @Override
    public ResultListEntity<SearchHospEntity> parseSearchHospList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        ResultListEntity<SearchHospEntity> page = new ResultListEntity<>();
        fillPage(page, json);
        List<SearchHospEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readSearchHospEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    @Override
    public void parseFourteenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    @Override
    public void parseFifteenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Profile fields sit at the top level; age, height, visitCount and completeStatus default to
     * 0.
     */
    @Override
    public PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readPersonalInfo(json);
    }

    @Override
    public void parseSixteenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * Can throw ParseException, because readAppointmentOrder parses visitDate into a Date.
     */
    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        check(json);
        return readAppointmentOrder(json);
    }

    /**
     * The merged order is read first, then createTime is parsed into a Date on top of it.
     */
    @Override
    public OrderMerge parseOrderMerge(JSONObject json) throws OperationFailedException, ParseException {
        check(json);
        OrderMerge merge = readOrderMerge(json);
        // has() is true even for an empty or malformed createTime, and in that case parse throws
        // ParseException. A missing key leaves the create time unset. The pattern includes
        // seconds, unlike the date-only pattern used for visitDate.
        if (json.has("createTime")) {
            merge.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(json.optString("createTime")));
        }
        return merge;
    }

    @Override
    public void parseSeventeenthVoid(JSONObject json) throws OperationFailedException {
        check(json);
    }

    /**
     * The same readDiseaseEntity mapping is used for the disease list inside a diagnosis result.
     */
    @Override
    public List<DiseaseEntity> parseDiseaseList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        List<DiseaseEntity> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDiseaseEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Reads items as strings exactly as parseFirstStringList does, so a missing array gives an
     * empty list.
     */
    @Override
    public List<String> parseSecondStringList(JSONObject json) throws OperationFailedException, JSONException {
        check(json);
        return readStrings(json.optJSONArray("items"));
    }

    /**
     * Paging is copied by fillPage and the rows by readComment; the top-level feature string is
     * set last.
     */
    @Override
    public CommentListEntity<Comment> parseCommentList(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        check(json);
        CommentListEntity<Comment> page = new CommentListEntity<>();
        fillPage(page, json);
        List<Comment> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readComment(items.getJSONObject(i)));
        }
        page.setList(list);
        page.setFeature(json.optString("feature"));
        return page;
    }

    /**
     * Builds a JSONResponse only for the checks its constructor makes. Any rejection leaves as an
     * OperationFailedException from that constructor, and the object is not kept.
     */
    static void check(JSONObject json) throws OperationFailedException {
        new JSONResponse(json);
    }

    /**
     * A UserRegOperationFailedException raised inside check passes through unchanged. Any other
     * OperationFailedException is rebuilt as UserRegOperationFailedException with the same
     * message, code and flag, so callers of this path catch a single type. The UserReg catch must
     * stay before the general one or it would never be reached.
     */
    static void checkUserReg(JSONObject json) throws UserRegOperationFailedException {
        try {
            check(json);
        } catch (UserRegOperationFailedException e) {
            throw e;
        } catch (OperationFailedException e) {
            throw new UserRegOperationFailedException(e.getMessage(), e.getCode(), e.getFlag());
        }
    }

    /**
     * Returns an empty array when items is missing or is not an array, so callers can loop without
     * a null test. It does not check the elements' types.
     */
    static JSONArray items(JSONObject json) {
        JSONArray items = json.optJSONArray("items");
        return items != null ? items : new JSONArray();
    }

    /**
     * pageNo is written to both pageNo and currentPage. For example
     * {"pageNo":3,"pageSize":20,"totalCount":45,"totalPage":3} gives pageNo 3, currentPage 3,
     * pageSize 20, totalCount 45 and totalPage 3. Any missing counter becomes 0.
     */
    static void fillPage(ResultListEntity<?> page, JSONObject json) {
        page.setPageNo(json.optInt("pageNo"));
        page.setCurrentPage(json.optInt("pageNo"));
        page.setPageSize(json.optInt("pageSize"));
        page.setTotalCount(json.optInt("totalCount"));
        page.setTotalPage(json.optInt("totalPage"));
    }

    /**
     * Null-tolerant: a missing array gives an empty list. Each element is taken as text, so true
     * becomes "true" and 5 becomes "5".
     */
    static List<String> readStrings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Has no null check on the array, so callers pass items(), which is never null. An element
     * that is not an object throws JSONException.
     */
    static List<DoctorBriefEntity> readDoctors(JSONArray array) throws JSONException {
        List<DoctorBriefEntity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new DoctorBriefEntity().fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Each medicine is built by the ChuFangMedicineEntity constructor from its object. A missing
     * array gives an empty list, and a non-object element throws.
     */
    static List<ChuFangMedicineEntity> readMedicines(JSONArray array) throws JSONException {
        List<ChuFangMedicineEntity> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new ChuFangMedicineEntity(array.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Reads the order header, then replaces the entity's medicines with that row's medicines
     * array, or with an empty list when the row has none.
     */
    static MedicineOrderListEntity readMedicineOrder(JSONObject json) throws JSONException {
        MedicineOrderListEntity entity = readMedicineOrderListEntity(json);
        entity.medicines = readMedicines(json.optJSONArray("medicines"));
        return entity;
    }

    /**
     * Shared by traceList and goodSpecificInfos. Each element must be an object, while the array
     * itself may be missing.
     */
    static List<CheckGoodIsWhereEntity$GoodSpecificInfo> readGoodInfos(JSONArray array) throws JSONException {
        List<CheckGoodIsWhereEntity$GoodSpecificInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(readCheckGoodIsWhereEntityGoodSpecificInfo(array.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Unlike readDoctors, both a missing array and non-object entries are tolerated; such entries
     * are skipped, not counted.
     */
    static List<RelativeConsultEntity> readConsults(JSONArray array) {
        List<RelativeConsultEntity> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new RelativeConsultEntity().parseJson(item));
                }
            }
        }
        return list;
    }

    static AdvertisementEntity readAdvertisementEntity(JSONObject json) {
        AdvertisementEntity entity = new AdvertisementEntity();
        entity.setLinkUrl(json.optString("linkUrl"));
        entity.setImageUrl(json.optString("imageUrl"));
        return entity;
    }

    static AllDeptDoctorEntity readAllDeptDoctorEntity(JSONObject json) {
        AllDeptDoctorEntity entity = new AllDeptDoctorEntity();
        entity.setEnabled(json.optBoolean("enabled"));
        entity.setImageUrl(json.optString("imageUrl"));
        entity.setTitle(json.optString("title"));
        entity.setContent(json.optString("content"));
        return entity;
    }

    /**
     * Mostly flat copies where missing strings become "" and missing ints 0. visitDate is the only
     * field converted to a Date.
     */
    static AppointmentOrder readAppointmentOrder(JSONObject json) throws ParseException {
        AppointmentOrder entity = new AppointmentOrder();
        entity.setDoctorName(json.optString("doctorName"));
        entity.setPatientName(json.optString("patientName"));
        entity.setPatientPhone(json.optString("patientPhone"));
        entity.setRemark(json.optString("remark"));
        entity.setPayType(json.optInt("payType"));
        entity.setStatus(json.optInt("status"));
        entity.setDepartmentName(json.optString("departmentName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setPayStatus(json.optString("payStatus"));
        entity.setCheckInCode(json.optString("checkInCode"));
        entity.setClinicName(json.optString("clinicName"));
        entity.setClinicAddress(json.optString("clinicAddress"));
        entity.setTips(json.optString("tips"));
        entity.setReservedMsg(json.optString("reservedMsg"));
        entity.setDoctorId(json.optString("doctorId"));
        entity.setPatientId(json.optString("patientId"));
        entity.setScheduleId(json.optString("scheduleId"));
        entity.setVisitTime(json.optString("visitTime"));
        // The date is parsed only when the string is non-empty, so a missing or empty visitDate
        // leaves the field unset instead of throwing. A non-empty value that does not fit
        // yyyy-MM-dd throws ParseException. A new formatter is made per call, so no
        // SimpleDateFormat instance is shared between calls.
        if (!json.optString("visitDate").isEmpty()) {
            entity.setVisitDate(new SimpleDateFormat("yyyy-MM-dd").parse(json.optString("visitDate")));
        }
        entity.setFee(json.optString("fee"));
        entity.setOrderTime(json.optString("orderTime"));
        entity.setHospitalId(json.optString("hospitalId"));
        entity.setDeptId(json.optString("deptId"));
        entity.setDoctorPhoto(json.optString("doctorPhoto"));
        entity.setDoctorTitle(json.optString("doctorTitle"));
        entity.setSequence(json.optInt("sequence"));
        entity.setTotal(json.optInt("total"));
        entity.setCancelReason(json.optString("cancelReason"));
        entity.setCardNo(json.optString("cardNo"));
        entity.setMedicalRecordNo(json.optString("medicalRecordNo"));
        entity.setAddress(json.optString("address"));
        entity.setVisitPeriod(json.optString("visitPeriod"));
        entity.setStatusText(json.optString("statusText"));
        entity.setExtraText(json.optString("extraText"));
        entity.setOrderNo(json.optString("orderNo"));
        entity.setCount(json.optInt("count"));
        entity.setCancelable(json.optBoolean("cancelable"));
        entity.setLocalPayState(json.optBoolean("localPayState"));
        return entity;
    }

    /**
     * The two patient counts and the two status fields are ints, while score is kept as a string.
     */
    static AttentionDoctor readAttentionDoctor(JSONObject json) {
        AttentionDoctor entity = new AttentionDoctor();
        entity.setDoctorId(json.optString("doctorId"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setAcademicTitle(json.optString("academicTitle"));
        entity.setDoctorTitle(json.optString("doctorTitle"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDeptName(json.optString("deptName"));
        entity.setSpecialty(json.optString("specialty"));
        entity.setScore(json.optString("score"));
        entity.setPhoto(json.optString("photo"));
        entity.setOrderStatus(json.optInt("orderStatus"));
        entity.setConsultStatus(json.optInt("consultStatus"));
        entity.setOrderPatientCount(json.optInt("orderPatientCount"));
        entity.setConsultPatientCount(json.optInt("consultPatientCount"));
        return entity;
    }

    /**
     * Only totalPage is read here; parseAttention attaches the doctor list.
     */
    static AttentionEntity readAttentionEntity(JSONObject json) {
        AttentionEntity entity = new AttentionEntity();
        entity.setTotalPage(json.optInt("totalPage"));
        return entity;
    }

    static AttentionHospitalEntity readAttentionHospitalEntity(JSONObject json) {
        AttentionHospitalEntity entity = new AttentionHospitalEntity();
        entity.setChecked(json.optBoolean("checked"));
        entity.setPhotoUrl(json.optString("photoUrl"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setHospitalDetail(json.optString("hospitalDetail"));
        entity.setPatientNumber(json.optString("patientNumber"));
        entity.setCommentCount(json.optInt("commentCount"));
        return entity;
    }

    static BusinessAdvEntity readBusinessAdvEntity(JSONObject json) {
        BusinessAdvEntity entity = new BusinessAdvEntity();
        entity.setUrl(json.optString("url"));
        return entity;
    }

    /**
     * Header fields of the logistics answer are all strings; the two info lists are attached by
     * parseCheckGoodLocation.
     */
    static CheckGoodIsWhereEntity readCheckGoodIsWhereEntity(JSONObject json) {
        CheckGoodIsWhereEntity entity = new CheckGoodIsWhereEntity();
        entity.status = json.optString("status");
        entity.comeFrom = json.optString("comeFrom");
        entity.courierNumber = json.optString("courierNumber");
        entity.mobile = json.optString("mobile");
        entity.logisticsStatus = json.optString("logisticsStatus");
        return entity;
    }

    static CheckGoodIsWhereEntity$GoodSpecificInfo readCheckGoodIsWhereEntityGoodSpecificInfo(JSONObject json) {
        CheckGoodIsWhereEntity$GoodSpecificInfo entity = new CheckGoodIsWhereEntity$GoodSpecificInfo();
        entity.address = json.optString("address");
        entity.time = json.optString("time");
        entity.deliveryTime = json.optString("deliveryTime");
        return entity;
    }

    static CityEntity readCityEntity(JSONObject json) {
        CityEntity entity = new CityEntity();
        entity.setAreaId(json.optString("areaId"));
        entity.setAreaName(json.optString("areaName"));
        entity.setParentId(json.optString("parentId"));
        entity.setProvinceName(json.optString("provinceName"));
        entity.setLocal(json.optBoolean("local"));
        return entity;
    }

    /**
     * The user block is nested under user. When that object is absent, entity.user is not assigned
     * and keeps whatever Comment starts with.
     */
    static Comment readComment(JSONObject json) {
        Comment entity = new Comment();
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            entity.user = new CommentUser();
            entity.user.userName = user.optString("userName");
            entity.user.date = user.optString("date");
            entity.user.content = user.optString("content");
        }
        // start is copied as a string, so a numeric 4 becomes "4".
        entity.start = json.optString("start");
        return entity;
    }

    static CommentInfo readCommentInfo(JSONObject json) {
        CommentInfo entity = new CommentInfo();
        entity.setFirstRating(json.optInt("firstRating"));
        entity.setSecondRating(json.optInt("secondRating"));
        entity.setDescription(json.optString("description"));
        entity.setCommentTime(json.optString("commentTime"));
        return entity;
    }

    /**
     * Builds the message list inline with the positional BeforeConsultHistoryMessage constructor,
     * so the argument order must match that constructor exactly. A missing messages array gives an
     * empty list.
     */
    static ConsultDetailEntity readConsultDetailEntity(JSONObject json) {
        ConsultDetailEntity entity = new ConsultDetailEntity();
        entity.setPageCount(json.optInt("pageCount"));
        entity.setHeadImageUrl(json.optString("headImageUrl"));
        entity.setDoctorName(json.optString("doctorName"));
        ArrayList<BeforeConsultHistoryMessage> messages = new ArrayList<>();
        JSONArray array = json.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject m = array.optJSONObject(i);
            // The first constructor argument is passed as null. _unique, _text, _image, _audio and
            // both _expColumn values use a null fallback, while the other strings fall back to "".
            // Numeric fields, including the long _messageId, default to 0.
            messages.add(new BeforeConsultHistoryMessage(null, m.optString("_unique", null), m.optLong("_messageId"),
                    m.optString("_sessionId"), m.optInt("_messageType"), m.optString("_userId"), m.optInt("_userType"),
                    m.optString("_patientId"), m.optString("_patientName"), m.optString("_patientSex"),
                    m.optString("_patientAge"), m.optInt("_sex"), m.optInt("_age"), m.optInt("_firstConsult"),
                    m.optString("_text", null), m.optString("_image", null), m.optString("_audio", null),
                    m.optInt("_audioState"), m.optInt("_state"), m.optString("_date"), m.optString("_expColumn1", null),
                    m.optString("_expColumn2", null)));
        }
        entity.setMessages(messages);
        return entity;
    }

    static ConsultExpertEntity readConsultExpertEntity(JSONObject json) {
        ConsultExpertEntity entity = new ConsultExpertEntity();
        // The filter object may be absent, in which case optJSONObject passes null to
        // ConsultExpertDynamicFilterEntity.parse.
        entity.setFilter(ConsultExpertDynamicFilterEntity.parse(json.optJSONObject("filter")));
        entity.setTotalPageNumber(json.optInt("totalPageNumber"));
        return entity;
    }

    /**
     * Unlike the inline history rows, text, image and audio here fall back to "" rather than null,
     * so callers of this path test for empty strings.
     */
    static ConsultHistoryMessage readConsultHistoryMessage(JSONObject json) {
        ConsultHistoryMessage entity = new ConsultHistoryMessage();
        entity.set_messageId(json.optLong("_messageId"));
        entity.set_orderId(json.optString("_orderId"));
        entity.set_sessionId(json.optString("_sessionId"));
        entity.set_userId(json.optString("_userId"));
        entity.set_userType(json.optInt("_userType"));
        entity.set_patientId(json.optString("_patientId"));
        entity.set_patientName(json.optString("_patientName"));
        entity.set_patientSex(json.optString("_patientSex"));
        entity.set_patientAge(json.optString("_patientAge"));
        entity.set_text(json.optString("_text"));
        entity.set_image(json.optString("_image"));
        entity.set_audio(json.optString("_audio"));
        entity.set_audioState(json.optInt("_audioState"));
        entity.set_state(json.optInt("_state"));
        entity.set_date(json.optString("_date"));
        entity.set_expColumn1(json.optString("_expColumn1"));
        entity.set_expColumn2(json.optString("_expColumn2"));
        return entity;
    }

    /**
     * Paging for the consult list uses pageNumber, not pageNo, and also carries loadedCount.
     */
    static ConsultListEntity readConsultListEntity(JSONObject json) {
        ConsultListEntity entity = new ConsultListEntity();
        entity.setLoadedCount(json.optInt("loadedCount"));
        entity.setPageSize(json.optInt("pageSize"));
        entity.setTotalCount(json.optInt("totalCount"));
        entity.setPageNumber(json.optInt("pageNumber"));
        return entity;
    }

    static ConsultMessageResult readConsultMessageResult(JSONObject json) {
        ConsultMessageResult entity = new ConsultMessageResult();
        entity.setMessageId(json.optString("messageId"));
        entity.setSessionId(json.optString("sessionId"));
        entity.setPatientId(json.optString("messageId"));
        entity.setUserId(json.optString("userId"));
        entity.setText(json.optString("text"));
        entity.setImage(json.optString("image"));
        entity.setAudio(json.optString("audio"));
        entity.setPatientAvatar(json.optString("createTime"));
        entity.setDoctorAvatar(json.optString("doctorAvatar"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setCreateTime(json.optString("createTime"));
        entity.setUpdateTime(json.optString("updateTime"));
        entity.setStatus(json.optString("status"));
        entity.setType(json.optInt("type"));
        return entity;
    }

    /**
     * Patient age and sex are ints here, while the report reader keeps sex as a string.
     */
    static ConsultingListHistoryEntity readConsultingListHistoryEntity(JSONObject json) {
        ConsultingListHistoryEntity entity = new ConsultingListHistoryEntity();
        entity.patientName = json.optString("patientName");
        entity.patientAge = json.optInt("patientAge");
        entity.patientSex = json.optInt("patientSex");
        entity.doctorAvatar = json.optString("doctorAvatar");
        entity.patientAvatar = json.optString("patientAvatar");
        entity.doctorName = json.optString("doctorName");
        entity.pageCount = json.optInt("pageCount");
        return entity;
    }

    /**
     * The answers list is not read here; parseDiagnoseQuestion builds it.
     */
    static DiagnoseQuestionEntity readDiagnoseQuestionEntity(JSONObject json) {
        DiagnoseQuestionEntity entity = new DiagnoseQuestionEntity();
        entity.selectedIndex = json.optInt("selectedIndex");
        entity.id = json.optLong("id");
        entity.title = json.optString("title");
        return entity;
    }

    /**
     * nextQuestionId is 0 when missing, and isLast is false when missing.
     */
    static DiagnoseQuestionEntity$DiagnoseAnswerEntity readDiagnoseQuestionEntityDiagnoseAnswerEntity(JSONObject json) {
        DiagnoseQuestionEntity$DiagnoseAnswerEntity entity = new DiagnoseQuestionEntity$DiagnoseAnswerEntity();
        entity.id = json.optLong("id");
        entity.title = json.optString("title");
        entity.isLast = json.optBoolean("isLast");
        entity.nextQuestionId = json.optLong("nextQuestionId");
        return entity;
    }

    /**
     * Builds the disease list and then the department list from two separate arrays. Either array
     * may be missing, which leaves that list empty.
     */
    static DiagnoseResultEntity readDiagnoseResultEntity(JSONObject json) {
        DiagnoseResultEntity entity = new DiagnoseResultEntity();
        entity.description = json.optString("description");
        ArrayList<DiseaseEntity> diseases = new ArrayList<>();
        JSONArray items = json.optJSONArray("diseases");
        for (int i = 0; items != null && i < items.length(); i++) {
            diseases.add(readDiseaseEntity(items.optJSONObject(i)));
        }
        entity.diseases = diseases;
        // The department list is created before its loop, so it is an empty list rather than unset
        // when depts is missing.
        entity.depts = new ArrayList<>();
        items = json.optJSONArray("depts");
        for (int i = 0; items != null && i < items.length(); i++) {
            HospDep dept = new HospDep();
            dept.departmentCode = items.optJSONObject(i).optString("departmentCode");
            dept.departmentName = items.optJSONObject(i).optString("departmentName");
            entity.depts.add(dept);
        }
        return entity;
    }

    static DiseaseEntity readDiseaseEntity(JSONObject json) {
        DiseaseEntity entity = new DiseaseEntity();
        entity.url = json.optString("url");
        entity.id = json.optString("id");
        entity.name = json.optString("name");
        return entity;
    }

    static DiseaseSituationEntity readDiseaseSituationEntity(JSONObject json) {
        DiseaseSituationEntity entity = new DiseaseSituationEntity();
        entity.setId(json.optString("id"));
        entity.setDiseaseId(json.optString("diseaseId"));
        entity.setDiseaseName(json.optString("diseaseName"));
        entity.setIllnessState(json.optInt("illnessState"));
        entity.setMainSuitPic(json.optString("mainSuitPic"));
        entity.setMainSuitValue(json.optString("mainSuitValue"));
        entity.setSymptom(json.optString("symptom"));
        entity.setPatientName(json.optString("patientName"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setVisitCount(json.optInt("visitCount"));
        entity.setClinicDate(json.optString("clinicDate"));
        entity.setClinicWeek(json.optString("clinicWeek"));
        entity.setClinicName(json.optString("clinicName"));
        return entity;
    }

    /**
     * The id is read as a long and the status as an int; the other fields stay strings.
     */
    static DoctorArticleEntity readDoctorArticleEntity(JSONObject json) {
        DoctorArticleEntity entity = new DoctorArticleEntity();
        entity.setId(json.optLong("id"));
        entity.setTitle(json.optString("title"));
        entity.setUrl(json.optString("url"));
        entity.setStatus(json.optInt("status"));
        entity.setAuthor(json.optString("author"));
        entity.setSummary(json.optString("summary"));
        entity.setDate(json.optString("date"));
        entity.setCover(json.optString("cover"));
        return entity;
    }

    static DoctorConsultTypeEntity readDoctorConsultTypeEntity(JSONObject json) {
        DoctorConsultTypeEntity entity = new DoctorConsultTypeEntity();
        return entity;
    }

    static DoctorIsBuyEntity readDoctorIsBuyEntity(JSONObject json) {
        DoctorIsBuyEntity entity = new DoctorIsBuyEntity();
        entity.setStatus(json.optInt("status"));
        entity.setMessage(json.optString("message"));
        entity.setOrderId(json.optLong("orderId"));
        return entity;
    }

    /**
     * time is read as a long, 0 when missing.
     */
    static DoctorNotificationEntity readDoctorNotificationEntity(JSONObject json) {
        DoctorNotificationEntity entity = new DoctorNotificationEntity();
        entity.setTitle(json.optString("title"));
        entity.setTime(json.optLong("time"));
        entity.setContent(json.optString("content"));
        return entity;
    }

    static DoctorOnlineScheduleEntity readDoctorOnlineScheduleEntity(JSONObject json) {
        DoctorOnlineScheduleEntity entity = new DoctorOnlineScheduleEntity();
        entity.setStatus(json.optInt("status"));
        return entity;
    }

    /**
     * The fields are assigned directly instead of through setters; consultId is a long.
     */
    static DoctorVideoApplyResultEntity readDoctorVideoApplyResultEntity(JSONObject json) {
        DoctorVideoApplyResultEntity entity = new DoctorVideoApplyResultEntity();
        entity.consultId = json.optLong("consultId");
        entity.result = json.optString("result");
        entity.payStatus = json.optInt("payStatus");
        entity.payType = json.optInt("payType");
        return entity;
    }

    static ExpertGroupEntity readExpertGroupEntity(JSONObject json) {
        ExpertGroupEntity entity = new ExpertGroupEntity();
        entity.setName(json.optString("name"));
        entity.setCode(json.optString("code"));
        entity.setGroupId(json.optLong("groupId"));
        entity.setCount(json.optInt("count"));
        entity.setSummary(json.optString("summary"));
        entity.setNote(json.optString("note"));
        entity.setIntro(json.optString("intro"));
        return entity;
    }

    static FindDoctorEntity readFindDoctorEntity(JSONObject json) {
        FindDoctorEntity entity = new FindDoctorEntity();
        entity.setDoctorId(json.optString("doctorId"));
        return entity;
    }

    /**
     * The full hospital mapping is shared by parseHospital and parseHospitalList. updateTime is a
     * long, the scores and commentCount are ints, and patientNum is a string.
     */
    static HospitalEntity readHospitalEntity(JSONObject json) {
        HospitalEntity entity = new HospitalEntity();
        entity.setSummary(json.optString("summary"));
        entity.setName(json.optString("name"));
        entity.setAlias(json.optString("alias"));
        entity.setCode(json.optString("code"));
        entity.setDistrict(json.optString("district"));
        entity.setLevel(json.optString("level"));
        entity.setRank(json.optString("rank"));
        entity.setCategory(json.optString("category"));
        entity.setPhone(json.optString("phone"));
        entity.setEmail(json.optString("email"));
        entity.setIntro(json.optString("intro"));
        entity.setPhotoUrl(json.optString("photoUrl"));
        entity.setRegion(json.optString("region"));
        entity.setSubtitle(json.optString("subtitle"));
        entity.setPatientNum(json.optString("patientNum"));
        entity.setWebsite(json.optString("website"));
        entity.setUpdateTime(json.optLong("updateTime"));
        entity.setEffectScore(json.optInt("effectScore"));
        entity.setAttitudeScore(json.optInt("attitudeScore"));
        entity.setCommentCount(json.optInt("commentCount"));
        return entity;
    }

    /**
     * The money fields are read with optInt, so a decimal such as 12.5 is truncated to 12, and a
     * missing key gives 0. The medicine list is attached separately by parseMedicineOrderDetail.
     */
    static MedicineOrderDetailEntity readMedicineOrderDetailEntity(JSONObject json) {
        MedicineOrderDetailEntity entity = new MedicineOrderDetailEntity();
        entity.addressId = json.optLong("addressId");
        entity.receiverName = json.optString("receiverName");
        entity.receiverMobile = json.optString("receiverMobile");
        entity.receiverAddress = json.optString("receiverAddress");
        entity.orderId = json.optString("orderId");
        entity.drugStoreName = json.optString("drugStoreName");
        entity.medicineKindCount = json.optInt("medicineKindCount");
        entity.totalMoney = json.optInt("totalMoney");
        entity.peisongMoney = json.optInt("peisongMoney");
        entity.receiverPhone = json.optString("receiverPhone");
        entity.orderStatus = json.optInt("orderStatus");
        entity.payDeadline = json.optString("payDeadline");
        entity.orderNo = json.optString("orderNo");
        entity.placeOrderTime = json.optString("placeOrderTime");
        entity.payTime = json.optString("payTime");
        return entity;
    }

    /**
     * Header of one order row; its medicines are attached by readMedicineOrder.
     */
    static MedicineOrderListEntity readMedicineOrderListEntity(JSONObject json) {
        MedicineOrderListEntity entity = new MedicineOrderListEntity();
        entity.drugStoreName = json.optString("drugStoreName");
        entity.freight = json.optInt("freight");
        entity.totalMoney = json.optInt("totalMoney");
        entity.medicineCount = json.optInt("medicineCount");
        entity.status = json.optInt("status");
        entity.orderId = json.optString("orderId");
        return entity;
    }

    /**
     * maxNumber is kept as a string, so a numeric 30 becomes "30".
     */
    static OnlineScheduleEntity readOnlineScheduleEntity(JSONObject json) {
        OnlineScheduleEntity entity = new OnlineScheduleEntity();
        entity.setDate(json.optString("date"));
        entity.setWeek(json.optString("week"));
        entity.setStartTime(json.optString("startTime"));
        entity.setEndTime(json.optString("endTime"));
        entity.setMaxNumber(json.optString("maxNumber"));
        return entity;
    }

    /**
     * Only sequence and timeSlot are ints; the dates, times and status of the order stay strings
     * as sent.
     */
    static OrderEntity readOrderEntity(JSONObject json) {
        OrderEntity entity = new OrderEntity();
        entity.setSequence(json.optInt("sequence"));
        entity.setPayStatus(json.optString("payStatus"));
        entity.setServiceType(json.optString("serviceType"));
        entity.setCardNo(json.optString("cardNo"));
        entity.setConsultContent(json.optString("consultContent"));
        entity.setOrderId(json.optString("orderId"));
        entity.setPatientName(json.optString("patientName"));
        entity.setOrderDate(json.optString("orderDate"));
        entity.setOrderTime(json.optString("orderTime"));
        entity.setDoctorId(json.optString("doctorId"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDepartmentName(json.optString("departmentName"));
        entity.setVisitDate(json.optString("visitDate"));
        entity.setVisitTime(json.optString("visitTime"));
        entity.setOrderStatus(json.optString("orderStatus"));
        entity.setPatientPhone(json.optString("patientPhone"));
        entity.setPatientId(json.optString("patientId"));
        entity.setRemark(json.optString("remark"));
        entity.setTimeSlot(json.optInt("timeSlot"));
        return entity;
    }

    /**
     * Paging uses pageCount here, not totalPage.
     */
    static OrderListEntity readOrderListEntity(JSONObject json) {
        OrderListEntity entity = new OrderListEntity();
        entity.setLoadedCount(json.optInt("loadedCount"));
        entity.setPageSize(json.optInt("pageSize"));
        entity.setTotalCount(json.optInt("totalCount"));
        entity.setPageCount(json.optInt("pageCount"));
        return entity;
    }

    /**
     * Flat copy of the merged order. createTime is not read here but parsed afterwards in
     * parseOrderMerge.
     */
    static OrderMerge readOrderMerge(JSONObject json) {
        OrderMerge entity = new OrderMerge();
        entity.setOrderType(json.optInt("orderType"));
        entity.setOrderNo(json.optString("orderNo"));
        entity.setPatientName(json.optString("patientName"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setStartTime(json.optString("startTime"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDepartmentName(json.optString("departmentName"));
        entity.setDoctorId(json.optString("doctorId"));
        entity.setVisitDate(json.optString("visitDate"));
        entity.setVisitTime(json.optString("visitTime"));
        entity.setHospitalAddress(json.optString("hospitalAddress"));
        entity.setHospitalPhone(json.optString("hospitalPhone"));
        entity.setRemark(json.optString("remark"));
        entity.setPatientPhone(json.optString("patientPhone"));
        entity.setPatientId(json.optString("patientId"));
        entity.setTimeSlot(json.optInt("timeSlot"));
        entity.setServiceType(json.optString("serviceType"));
        entity.setConsultContent(json.optString("consultContent"));
        entity.setDiseaseDesc(json.optString("diseaseDesc"));
        entity.setReportUrl(json.optString("reportUrl"));
        entity.setPayUrl(json.optString("payUrl"));
        entity.setRefundStatus(json.optString("refundStatus"));
        entity.setRefundReason(json.optString("refundReason"));
        entity.setPayType(json.optInt("payType"));
        entity.setRefundType(json.optInt("refundType"));
        entity.setCancelReason(json.optString("cancelReason"));
        entity.setQrCodeUrl(json.optString("qrCodeUrl"));
        entity.setVisitType(json.optInt("visitType"));
        entity.setOrderKind(json.optInt("orderKind"));
        entity.setChannel(json.optInt("channel"));
        entity.setQueueNo(json.optInt("orderState"));
        entity.setExtraInfo(json.optString("extraInfo"));
        entity.setExpireSeconds(json.optInt("expireSeconds"));
        entity.setEndTime(json.optString("endTime"));
        entity.setOrderMemo(json.optString("orderMemo"));
        return entity;
    }

    /**
     * Every rule part, including ruleValue, is kept as a string.
     */
    static OrderRule readOrderRule(JSONObject json) {
        OrderRule entity = new OrderRule();
        entity.setRuleKey(json.optString("ruleKey"));
        entity.setRuleValue(json.optString("ruleValue"));
        entity.setRuleUnit(json.optString("ruleUnit"));
        entity.setRuleOperator(json.optString("ruleOperator"));
        entity.setRuleNote(json.optString("ruleNote"));
        return entity;
    }

    static OtherConsultDetailEntity readOtherConsultDetailEntity(JSONObject json) {
        OtherConsultDetailEntity entity = new OtherConsultDetailEntity();
        entity.setPageCount(json.optInt("pageCount"));
        return entity;
    }

    /**
     * A package row is just a version string and a download URL.
     */
    static PackageEntity readPackageEntity(JSONObject json) {
        PackageEntity entity = new PackageEntity();
        entity.setFileVersion(json.optString("fileVersion"));
        entity.setDownloadUrl(json.optString("downloadUrl"));
        return entity;
    }

    /**
     * Mostly strings; age, height, visitCount and completeStatus are ints.
     */
    static PersonalInfo readPersonalInfo(JSONObject json) {
        PersonalInfo entity = new PersonalInfo();
        entity.setMedicalRecordNo(json.optString("medicalRecordNo"));
        entity.setRegion(json.optString("region"));
        entity.setEmail(json.optString("email"));
        entity.setNickname(json.optString("nickname"));
        entity.setOccupation(json.optString("occupation"));
        entity.setName(json.optString("name"));
        entity.setSex(json.optString("sex"));
        entity.setBirthday(json.optString("birthday"));
        entity.setAddress(json.optString("address"));
        entity.setAge(json.optInt("age"));
        entity.setHometown(json.optString("hometown"));
        entity.setHeight(json.optInt("height"));
        entity.setBloodType(json.optString("bloodType"));
        entity.setVisitCount(json.optInt("visitCount"));
        entity.setCardNumber(json.optString("cardNumber"));
        entity.setAvatar(json.optString("avatar"));
        entity.setInsuranceNo(json.optString("insuranceNo"));
        entity.setIdCardCertified(json.optInt("idCardCertified"));
        entity.setAuthStatus(json.optInt("idCardCertified"));
        entity.setCompleteStatus(json.optInt("completeStatus"));
        return entity;
    }

    static PrescriptionDetailEntity readPrescriptionDetailEntity(JSONObject json) {
        PrescriptionDetailEntity entity = new PrescriptionDetailEntity();
        entity.setName(json.optString("name"));
        entity.setNum(json.optInt("num"));
        entity.setUnit(json.optString("unit"));
        return entity;
    }

    /**
     * The nested recipeList is read inline into PrescriptionListEntity objects. A missing array
     * leaves an empty recipe list.
     */
    static PrescriptionEntity readPrescriptionEntity(JSONObject json) {
        PrescriptionEntity entity = new PrescriptionEntity();
        entity.setPatientId(json.optString("patientId"));
        entity.setPatientName(json.optString("patientName"));
        List<PrescriptionListEntity> recipes = new ArrayList<>();
        JSONArray items = json.optJSONArray("recipeList");
        for (int i = 0; items != null && i < items.length(); i++) {
            PrescriptionListEntity recipe = new PrescriptionListEntity();
            recipe.setRecipeId(items.optJSONObject(i).optString("recipeId"));
            recipe.setExpertName(items.optJSONObject(i).optString("expertName"));
            recipe.setFeeDate(items.optJSONObject(i).optString("feeDate"));
            recipes.add(recipe);
        }
        entity.setRecipeList(recipes);
        return entity;
    }

    /**
     * A province row is just a code and a name.
     */
    static ProvinceInfoEntity readProvinceInfoEntity(JSONObject json) {
        ProvinceInfoEntity entity = new ProvinceInfoEntity();
        entity.setCode(json.optString("code"));
        entity.setName(json.optString("name"));
        return entity;
    }

    /**
     * Both the short address fields (name, mobile, address) and the detailed receiver and region
     * fields are copied. isDefault is an int.
     */
    static ReceiveAddressEntity readReceiveAddressEntity(JSONObject json) {
        ReceiveAddressEntity entity = new ReceiveAddressEntity();
        entity.id = json.optLong("id");
        entity.name = json.optString("name");
        entity.mobile = json.optString("mobile");
        entity.address = json.optString("address");
        entity.isDefault = json.optInt("isDefault");
        entity.receiverName = json.optString("receiverName");
        entity.phone = json.optString("phone");
        entity.detailAddress = json.optString("detailAddress");
        entity.provinceCode = json.optString("provinceCode");
        entity.cityCode = json.optString("cityCode");
        entity.regionCode = json.optString("regionCode");
        entity.cityName = json.optString("cityName");
        entity.provinceName = json.optString("provinceName");
        entity.regionName = json.optString("regionName");
        return entity;
    }

    static RecommendDoctor readRecommendDoctor(JSONObject json) {
        RecommendDoctor entity = new RecommendDoctor();
        entity.setDoctorId(json.optString("doctorId"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDepartmentName(json.optString("departmentName"));
        entity.setDoctorTitle(json.optString("doctorTitle"));
        entity.setDoctorPhoto(json.optString("doctorPhoto"));
        entity.setConsultPrice(json.optString("consultPrice"));
        entity.setGoodAt(json.optString("goodAt"));
        entity.setIntroduction(json.optString("introduction"));
        return entity;
    }

    /**
     * Used for relative medicine rows and for the search result's medicineList.
     */
    static RelativeMedicineEntity readRelativeMedicineEntity(JSONObject json) {
        RelativeMedicineEntity entity = new RelativeMedicineEntity();
        entity.setUrl(json.optString("url"));
        entity.setName(json.optString("name"));
        return entity;
    }

    /**
     * patientAge is an int and patientSex a string.
     */
    static ReportDetailInfoEntity readReportDetailInfoEntity(JSONObject json) {
        ReportDetailInfoEntity entity = new ReportDetailInfoEntity();
        entity.patientName = json.optString("patientName");
        entity.patientSex = json.optString("patientSex");
        entity.patientAge = json.optInt("patientAge");
        entity.checkResult = json.optString("checkResult");
        entity.checkDate = json.optString("checkDate");
        entity.projectName = json.optString("projectName");
        return entity;
    }

    /**
     * Rules come from the rules array; a missing array gives an empty rule list.
     */
    static ScheduleRuleResult readScheduleRuleResult(JSONObject json) {
        ScheduleRuleResult entity = new ScheduleRuleResult();
        List<ScheduleRule> rules = new ArrayList<>();
        JSONArray items = json.optJSONArray("rules");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ScheduleRule rule = new ScheduleRule();
            rule.setName(item.optString("name"));
            rule.setRemark(item.optString("remark"));
            rule.setHospitalRule(item.optString("hospitalRule"));
            rule.setDepartmentRule(item.optString("departmentRule"));
            rule.setDoctorRule(item.optString("doctorRule"));
            rules.add(rule);
        }
        entity.setRules(rules);
        return entity;
    }

    /**
     * The tags, features and services lists all go through readStrings, so each is empty rather
     * than null when missing.
     */
    static SearchHospEntity readSearchHospEntity(JSONObject json) {
        SearchHospEntity entity = new SearchHospEntity();
        entity.setExpanded(json.optBoolean("expanded"));
        entity.setDescription(json.optString("description"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setAddress(json.optString("address"));
        entity.setPhone(json.optString("phone"));
        entity.setWebsite(json.optString("website"));
        entity.setIntro(json.optString("intro"));
        entity.setOpenTime(json.optString("openTime"));
        entity.setNotice(json.optString("notice"));
        entity.setLevel(json.optInt("level"));
        entity.setDistance(json.optInt("distance"));
        entity.setTags(readStrings(json.optJSONArray("tags")));
        entity.setFeatures(readStrings(json.optJSONArray("features")));
        entity.setServices(readStrings(json.optJSONArray("services")));
        return entity;
    }

    /**
     * A common disease row is just an id and a name.
     */
    static SearchResultEntity$CommonDisease readSearchResultEntityCommonDisease(JSONObject json) {
        SearchResultEntity$CommonDisease entity = new SearchResultEntity$CommonDisease();
        entity.id = json.optString("id");
        entity.name = json.optString("name");
        return entity;
    }

    static SearchResultEntity$Consult readSearchResultEntityConsult(JSONObject json) {
        SearchResultEntity$Consult entity = new SearchResultEntity$Consult();
        entity.id = json.optString("id");
        entity.consultType = json.optInt("consultType");
        entity.doctorId = json.optString("doctorId");
        entity.doctorName = json.optString("doctorName");
        entity.doctorPhoto = json.optString("doctorPhoto");
        entity.doctorPros = json.optString("doctorPros");
        entity.hospitalId = json.optString("hospitalId");
        entity.hospitalLevel = json.optString("hospitalLevel");
        entity.imageUrl = json.optString("imageUrl");
        entity.answer = json.optString("answer");
        return entity;
    }

    /**
     * score falls back to 0 and is narrowed from double to float, so 4.75 becomes 4.75f.
     * orderCount, hasOrder and hasConsult are ints, 0 when missing.
     */
    static SearchResultEntity.Expert readSearchResultEntityExpert(JSONObject json) {
        SearchResultEntity.Expert entity = new SearchResultEntity.Expert();
        entity.doctorId = json.optString("doctorId");
        entity.name = json.optString("name");
        entity.photoUrl = json.optString("photoUrl");
        entity.hospital = json.optString("hospital");
        entity.department = json.optString("department");
        entity.technical = json.optString("technical");
        entity.score = (float) json.optDouble("score", 0);
        entity.skilled = json.optString("skilled");
        entity.orderCount = json.optInt("orderCount");
        entity.hasOrder = json.optInt("hasOrder");
        entity.hasConsult = json.optInt("hasConsult");
        return entity;
    }

    static SearchResultEntity.ExpertGroup readSearchResultEntityExpertGroup(JSONObject json) throws JSONException {
        SearchResultEntity.ExpertGroup entity = new SearchResultEntity.ExpertGroup();
        entity.name = json.optString("name");
        entity.description = json.optString("description");
        entity.iconUrl = json.optString("iconUrl");
        entity.homeUrl = json.optString("homeUrl");
        entity.areaId = json.optString("areaId");
        entity.skills = new ArrayList<>();
        // skills may be missing, which leaves the list created just above empty. An element that
        // is not an object throws JSONException from getJSONObject.
        JSONArray skills = json.optJSONArray("skills");
        for (int i = 0; skills != null && i < skills.length(); i++) {
            DiseaseSkill skill = new DiseaseSkill();
            skill.setName(skills.getJSONObject(i).optString("name"));
            entity.skills.add(skill);
        }
        // The member photo URLs are read as strings; a missing array gives an empty list.
        entity.memberPhotoUrls = readStrings(json.optJSONArray("memberPhotoUrls"));
        return entity;
    }

    static SearchResultEntity.ExpertGroupAdv readSearchResultEntityExpertGroupAdv(JSONObject json) {
        SearchResultEntity.ExpertGroupAdv entity = new SearchResultEntity.ExpertGroupAdv();
        entity.name = json.optString("name");
        entity.introduction = json.optString("introduction");
        entity.iconUrl = json.optString("iconUrl");
        entity.areaId = json.optString("areaId");
        return entity;
    }

    static SearchResultEntity$DiseaseInfo readSearchResultEntityDiseaseInfo(JSONObject json) {
        SearchResultEntity$DiseaseInfo entity = new SearchResultEntity$DiseaseInfo();
        entity.name = json.optString("name");
        entity.department = json.optString("department");
        entity.description = json.optString("description");
        return entity;
    }

    /**
     * showCount and visible are booleans, false when missing.
     */
    static SearchResultEntity$ModuleShow readSearchResultEntityModuleShow(JSONObject json) {
        SearchResultEntity$ModuleShow entity = new SearchResultEntity$ModuleShow();
        entity.moduleName = json.optString("moduleName");
        entity.moduleTitle = json.optString("moduleTitle");
        entity.showCount = json.optBoolean("showCount");
        entity.visible = json.optBoolean("visible");
        return entity;
    }

    /**
     * shareType is an int and the rest are strings.
     */
    static ShareEntity readShareEntity(JSONObject json) {
        ShareEntity entity = new ShareEntity();
        entity.setTitle(json.optString("title"));
        entity.setTitle2(json.optString("title2"));
        entity.setText(json.optString("text"));
        entity.setUrl(json.optString("url"));
        entity.setShareIconUrl(json.optString("shareIconUrl"));
        entity.setShareType(json.optInt("shareType"));
        return entity;
    }

    /**
     * Only date is converted to a Date. startTime, quota, statusCode, remaining and sortIndex are
     * ints; the rest are strings.
     */
    static ShiftTable readShiftTable(JSONObject json) throws ParseException {
        ShiftTable entity = new ShiftTable();
        entity.setSlotId(json.optString("slotId"));
        // Parsed only when non-empty, so a slot without a date keeps the field unset. A value that
        // does not fit yyyy-MM-dd throws ParseException, which parseShiftTable passes on.
        if (!json.optString("date").isEmpty()) {
            entity.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(json.optString("date")));
        }
        entity.setStartTime(json.optInt("startTime"));
        entity.setShiftDesc(json.optString("shiftDesc"));
        entity.setLocationName(json.optString("locationName"));
        entity.setTimeLabel(json.optString("timeLabel"));
        entity.setQuota(json.optInt("quota"));
        entity.setStatusCode(json.optInt("statusCode"));
        entity.setCode(json.optString("code"));
        entity.setNote(json.optString("note"));
        entity.setRemaining(json.optInt("remaining"));
        entity.setMemo(json.optString("memo"));
        entity.setSortIndex(json.optInt("sortIndex"));
        entity.setSlotTitle(json.optString("slotTitle"));
        return entity;
    }

    static SubmitConsultResultEntity readSubmitConsultResultEntity(JSONObject json) {
        SubmitConsultResultEntity entity = new SubmitConsultResultEntity();
        entity.type = json.optInt("type");
        entity.consultId = json.optString("consultId");
        entity.payInfo = json.optString("payInfo");
        entity.needPay = json.optInt("needPay");
        entity.message = json.optInt("message");
        return entity;
    }

    /**
     * success is read as a boolean, false when missing; payStatus stays a string.
     */
    static SubmitOrderResult readSubmitOrderResult(JSONObject json) {
        SubmitOrderResult entity = new SubmitOrderResult();
        entity.setOrderId(json.optString("orderId"));
        entity.setOrderNo(json.optString("orderNo"));
        entity.setPayUrl(json.optString("payUrl"));
        entity.setPayToken(json.optString("payToken"));
        entity.setPayStatus(json.optString("payStatus"));
        entity.setSuccess(json.optBoolean("success"));
        entity.setPayTime(json.optString("payTime"));
        entity.setMessage(json.optString("message"));
        return entity;
    }

    /**
     * A symptom row is just an id and a name.
     */
    static SymptomEntity readSymptomEntity(JSONObject json) {
        SymptomEntity entity = new SymptomEntity();
        entity.id = json.optString("id");
        entity.name = json.optString("name");
        return entity;
    }

    static UploadImageEntity readUploadImageEntity(JSONObject json) {
        UploadImageEntity entity = new UploadImageEntity();
        entity.url = json.optString("url");
        return entity;
    }

    /**
     * Each of the three counters is 0 when its key is missing.
     */
    static UserStatisticsEntity readUserStatisticsEntity(JSONObject json) {
        UserStatisticsEntity entity = new UserStatisticsEntity();
        entity.setFamilyMemberCount(json.optInt("familyMemberCount"));
        entity.setDoctorAttentionCount(json.optInt("doctorAttentionCount"));
        entity.setOtherAttentionCount(json.optInt("otherAttentionCount"));
        return entity;
    }

    /**
     * lowestVersion uses optDouble without a fallback, so a missing key gives NaN rather than 0.
     * versionCode is an int.
     */
    static VersionInfo readVersionInfo(JSONObject json) {
        VersionInfo entity = new VersionInfo();
        entity.setDownloadUrl(json.optString("downloadUrl"));
        entity.setLowestVersion(json.optDouble("lowestVersion"));
        entity.setVersionCode(json.optInt("versionCode"));
        entity.setVersionName(json.optString("versionName"));
        entity.setUpdateContent(json.optString("updateContent"));
        return entity;
    }

    /**
     * scheduleId and orderId are longs. The fee and price fields and all flags are ints, and date,
     * startTime, endTime, dayLabel and weekDay stay strings.
     */
    static VideoConsultScheduleListEntity readVideoConsultScheduleListEntity(JSONObject json) {
        VideoConsultScheduleListEntity entity = new VideoConsultScheduleListEntity();
        entity.setDate(json.optString("date"));
        entity.setStartTime(json.optString("startTime"));
        entity.setEndTime(json.optString("endTime"));
        entity.setRemainCount(json.optInt("remainCount"));
        entity.setScheduleId(json.optLong("scheduleId"));
        entity.setOrderId(json.optLong("orderId"));
        entity.setPrice(json.optInt("price"));
        entity.setDuration(json.optInt("duration"));
        entity.setFreePayFlag(json.optInt("freePayFlag"));
        entity.setFreePayIconUrl(json.optString("freePayIconUrl"));
        entity.setNeedPay(json.optInt("needPay"));
        entity.setAvailable(json.optInt("available"));
        entity.setRemindStatus(json.optInt("remindStatus"));
        entity.setRemainingPlaces(json.optInt("remainingPlaces"));
        entity.setDayLabel(json.optString("dayLabel"));
        entity.setRealFee(json.optInt("realFee"));
        entity.setDiscountFlag(json.optInt("discountFlag"));
        entity.setOriginalFee(json.optInt("originalFee"));
        entity.setConsultable(json.optInt("consultable"));
        entity.setMaxSpeakTime(json.optInt("maxSpeakTime"));
        entity.setFee(json.optInt("fee"));
        entity.setWeekDay(json.optString("weekDay"));
        return entity;
    }

    static VideoConsultTimeEntity readVideoConsultTimeEntity(JSONObject json) {
        VideoConsultTimeEntity entity = new VideoConsultTimeEntity();
        return entity;
    }

    /**
     * orderId and patientId are longs, while expertId stays a string. images is copied as one
     * string.
     */
    static VideoOrderDetailEntity readVideoOrderDetailEntity(JSONObject json) {
        VideoOrderDetailEntity entity = new VideoOrderDetailEntity();
        entity.setOrderId(json.optLong("orderId"));
        entity.setStatus(json.optInt("status"));
        entity.setExpertName(json.optString("expertName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDeptName(json.optString("deptName"));
        entity.setExpertPhoto(json.optString("expertPhoto"));
        entity.setPatientName(json.optString("patientName"));
        entity.setPatientSex(json.optInt("patientSex"));
        entity.setPatientAge(json.optInt("patientAge"));
        entity.setChargeType(json.optInt("chargeType"));
        entity.setPrice(json.optInt("price"));
        entity.setMaxDuration(json.optInt("maxDuration"));
        entity.setPayStyle(json.optString("payStyle"));
        entity.setDiseaseName(json.optString("diseaseName"));
        entity.setDiseaseDescription(json.optString("diseaseDescription"));
        entity.setOrderDate(json.optString("orderDate"));
        entity.setOrderNo(json.optString("orderNo"));
        entity.setBackFeeDescription(json.optString("backFeeDescription"));
        entity.setImages(json.optString("images"));
        entity.setBackFeeType(json.optInt("backFeeType"));
        entity.setExpertId(json.optString("expertId"));
        entity.setPatientId(json.optLong("patientId"));
        entity.setConsultState(json.optInt("consultState"));
        entity.setDepartment(json.optString("department"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setConsultDate(json.optString("consultDate"));
        entity.setHeadImageUrl(json.optString("headImageUrl"));
        return entity;
    }

    /**
     * onlineStatus is an int; the other doctor fields are strings.
     */
    static VideoScheduleEntity readVideoScheduleEntity(JSONObject json) {
        VideoScheduleEntity entity = new VideoScheduleEntity();
        entity.setDoctorName(json.optString("doctorName"));
        entity.setDoctorId(json.optString("doctorId"));
        entity.setOnlineStatus(json.optInt("onlineStatus"));
        entity.setTechTitle(json.optString("techTitle"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDeptName(json.optString("deptName"));
        entity.setPhotoUrl(json.optString("photoUrl"));
        return entity;
    }

    /**
     * Every waiting-room field, including the sequence numbers, is kept as a string.
     */
    static WaitingDocEntity readWaitingDocEntity(JSONObject json) {
        WaitingDocEntity entity = new WaitingDocEntity();
        entity.setName(json.optString("name"));
        entity.setState(json.optString("state"));
        entity.setCurrentSeq(json.optString("currentSeq"));
        entity.setMySeq(json.optString("mySeq"));
        entity.setWaitingNum(json.optString("waitingNum"));
        entity.setWaitingRoomAddr(json.optString("waitingRoomAddr"));
        entity.setPredictTime(json.optString("predictTime"));
        return entity;
    }

    /**
     * hostType is an int. The three host strings are copied as sent, with no check on the answer's
     * code.
     */
    static WebHostEntity readWebHostEntity(JSONObject json) {
        WebHostEntity entity = new WebHostEntity();
        entity.setHostType(json.optInt("hostType"));
        entity.setHost(json.optString("host"));
        entity.setWebHost(json.optString("webHost"));
        entity.setImageHost(json.optString("imageHost"));
        return entity;
    }

    static ConsultAlert readConsultAlert(JSONObject json) {
        ConsultAlert entity = new ConsultAlert();
        entity.setMessage(json.optString("consultId"));
        entity.setInfo(json.optString("info"));
        return entity;
    }

    /**
     * type is an int and the other alert fields are strings.
     */
    static WeiYiAlert readWeiYiAlert(JSONObject json) {
        WeiYiAlert entity = new WeiYiAlert();
        entity.setTitle(json.optString("title"));
        entity.setContent(json.optString("content"));
        entity.setType(json.optInt("type"));
        entity.setTime(json.optString("time"));
        entity.setDetail(json.optString("detail"));
        entity.setUrl(json.optString("url"));
        entity.setImage(json.optString("image"));
        return entity;
    }
}
