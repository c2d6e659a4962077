/*
 * Turns server JSON answers into the app's entities. Every public parse method first calls
 * RequestResultHandlerImpl.check, so a failure it reports is thrown as OperationFailedException
 * before any field is read. List answers are walked through RequestResultHandlerImpl.items, and
 * paged answers also go through fillPage. Field readers use the opt getters, so a missing key
 * yields 0, false or an empty string instead of an error. JSONException can arise only from
 * getJSONObject or getJSONArray.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import android.content.Context;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.entity.UploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListEntity;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.before.expert.image.ConsultImagesEntity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultResultEntity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.dao.OnlineConsultMessage;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;
import com.talvetor.talriro.personal.me.OrderEntity;
import com.talvetor.talriro.personal.me.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answers of the consult, phone-consult and area requests of TalriroServerStubImpl,
 * with the same checks and layout as RequestResultHandlerImpl.
 */
public class RequestResultHandler {

    private Context context;

    public RequestResultHandler(Context context) {
        this.context = context;
    }

    /**
     * After check passes, the result is read from the top level of the answer itself, not from a
     * nested object.
     */
    public SubmitExpertConsultResultEntity parseSubmitExpertConsultResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readSubmitExpertConsultResultEntity(json);
    }

    /**
     * Delegates to parseAreas, so provinces and child areas share one answer layout; changing
     * parseAreas changes both.
     */
    public List<CityEntity> parseProvinces(JSONObject json) throws OperationFailedException, JSONException {
        return parseAreas(json);
    }

    /**
     * Same reader as parseProvinces.
     */
    public List<CityEntity> parseChildAreas(JSONObject json) throws OperationFailedException, JSONException {
        return parseAreas(json);
    }

    /**
     * Each item is read by RequestResultHandlerImpl.readCityEntity, in array order. getJSONObject
     * throws JSONException if an item is not an object, which aborts the whole list.
     */
    private List<CityEntity> parseAreas(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        List<CityEntity> list = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(RequestResultHandlerImpl.readCityEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Same loop as parseAreas, but each item goes through the local readDiscoveryMenuEntity,
     * keeping array order.
     */
    public List<DiscoveryMenuEntity> parseDiscoveryMenus(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        List<DiscoveryMenuEntity> list = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readDiscoveryMenuEntity(items.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Reads the consult fields from the top level of the answer after check.
     */
    public ConsultImagesEntity parseConsultImages(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readConsultImagesEntity(json);
    }

    public PhoneConsultOrderDetailEntity parsePhoneConsultOrderDetail(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readPhoneConsultOrderDetailEntity(json);
    }

    /**
     * Returns true only when status reads as 1. A missing status reads as 0 and gives false.
     * optInt also converts numeric strings, so "status":"1" counts as true.
     */
    public boolean parseOrderOperateResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return json.optInt("status") == 1;
    }

    /**
     * Same rule as parseOrderOperateResult, applied to the access key.
     */
    public boolean parseAccessResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return json.optInt("access") == 1;
    }

    /**
     * Returns nothing, so the caller learns of success only from the absence of an exception. The
     * three methods below work the same way.
     */
    public void parseCancelOrderResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
    }

    public void parseDeleteOrderResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
    }

    public void parseComplainResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
    }

    public void parseSetOrderReadResult(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
    }

    /**
     * The whole answer is passed to ConsultCountEntity.parseJson after check.
     */
    public ConsultCountEntity parseConsultCount(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return new ConsultCountEntity().parseJson(json);
    }

    /**
     * A missing or non-numeric count gives 0.
     */
    public int parseWaitCount(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return json.optInt("count");
    }

    public OnlineConsultingDetailEntity parseOnlineConsultingDetail(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readOnlineConsultingDetailEntity(json);
    }

    /**
     * fillPage copies the page metadata before the list is built. Messages keep their array order,
     * and a non-object item throws JSONException.
     */
    public ResultListEntity<OnlineConsultMessage> parseReplyList(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        ResultListEntity<OnlineConsultMessage> page = new ResultListEntity<>();
        RequestResultHandlerImpl.fillPage(page, json);
        List<OnlineConsultMessage> list = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readOnlineConsultMessage(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    public OnlineConsultMessage parseReplyMessage(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readOnlineConsultMessage(json);
    }

    /**
     * data must be an array: getJSONArray throws JSONException if it is missing or has another
     * type. Only the first element is read, and an empty array yields a new UploadImageEntity with
     * nothing filled in.
     */
    public UploadImageEntity parseUploadImage(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        JSONArray data = json.getJSONArray("data");
        return data.length() > 0 ? RequestResultHandlerImpl.readUploadImageEntity(data.getJSONObject(0)) : new UploadImageEntity();
    }

    /**
     * Built the same way as parseReplyList: page metadata first, then one MyFollowUpListEntity per
     * item in order.
     */
    public ResultListEntity<MyFollowUpListEntity> parseMyDoctors(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        ResultListEntity<MyFollowUpListEntity> page = new ResultListEntity<>();
        RequestResultHandlerImpl.fillPage(page, json);
        List<MyFollowUpListEntity> list = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(readMyFollowUpListEntity(items.getJSONObject(i)));
        }
        page.setList(list);
        return page;
    }

    /**
     * PatientHealthCardsBerifEntity reads its own fields from the whole answer via fillFromJson.
     */
    public PatientHealthCardsBerifEntity parseHealthRecordState(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return new PatientHealthCardsBerifEntity().fillFromJson(json);
    }

    /**
     * Shares readCounts with parseConsultStatusCount, so both answers must carry the same array
     * layout.
     */
    public List<Integer> parseOrderCount(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readCounts(json);
    }

    /**
     * Same reader as parseOrderCount.
     */
    public List<Integer> parseConsultStatusCount(JSONObject json) throws OperationFailedException {
        RequestResultHandlerImpl.check(json);
        return readCounts(json);
    }

    /**
     * optInt keeps the list as long as the array: a null or non-numeric item becomes 0 instead of
     * being skipped. For example, [2,"x",5] gives [2,0,5], so positions stay aligned with the
     * server's order.
     */
    private List<Integer> readCounts(JSONObject json) {
        List<Integer> list = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            list.add(items.optInt(i));
        }
        return list;
    }

    /**
     * Header fields come from readOrderListEntity first. The order array is then read item by item
     * and set through setOrders, replacing whatever orders that entity held.
     */
    public OrderListEntity parseOfflineOrderList(JSONObject json) throws OperationFailedException, JSONException {
        RequestResultHandlerImpl.check(json);
        OrderListEntity entity = RequestResultHandlerImpl.readOrderListEntity(json);
        ArrayList<OrderEntity> orders = new ArrayList<>();
        JSONArray items = RequestResultHandlerImpl.items(json);
        for (int i = 0; i < items.length(); i++) {
            orders.add(RequestResultHandlerImpl.readOrderEntity(items.getJSONObject(i)));
        }
        entity.setOrders(orders);
        return entity;
    }

    /**
     * A missing consultId or orderId reads as an empty string, not null. message is read as an
     * int.
     */
    private static SubmitExpertConsultResultEntity readSubmitExpertConsultResultEntity(JSONObject json) {
        SubmitExpertConsultResultEntity entity = new SubmitExpertConsultResultEntity();
        entity.consultId = json.optString("consultId");
        entity.payStatus = json.optInt("payStatus");
        entity.orderId = json.optString("orderId");
        entity.message = json.optInt("message");
        entity.status = json.optInt("status");
        return entity;
    }

    /**
     * A missing read flag gives false. optBoolean also accepts the string "true".
     */
    private static DiscoveryMenuEntity readDiscoveryMenuEntity(JSONObject json) {
        DiscoveryMenuEntity entity = new DiscoveryMenuEntity();
        entity.setCode(json.optString("code"));
        entity.setUrl(json.optString("url"));
        entity.setImageUrl(json.optString("imageUrl"));
        entity.setTitle(json.optString("title"));
        entity.setDesc(json.optString("desc"));
        entity.setRead(json.optBoolean("read"));
        entity.setStatus(json.optInt("status"));
        return entity;
    }

    /**
     * patientId is read as a long and age and sex as ints. The remaining fields are strings that
     * default to empty.
     */
    private static ConsultImagesEntity readConsultImagesEntity(JSONObject json) {
        ConsultImagesEntity entity = new ConsultImagesEntity();
        entity.description = json.optString("description");
        entity.consultSource = json.optString("consultSource");
        entity.patientId = json.optLong("patientId");
        entity.patientName = json.optString("patientName");
        entity.patientAge = json.optInt("patientAge");
        entity.patientSex = json.optInt("patientSex");
        entity.content = json.optString("content");
        entity.healthCardId = json.optString("healthCardId");
        entity.diseaseName = json.optString("diseaseName");
        return entity;
    }

    /**
     * The int key weekday and the string key weekDay are separate JSON keys, since lookup is
     * case-sensitive, and they fill different setters. patientSex is read as a string here but as
     * an int in readOnlineConsultMessage.
     */
    private static PhoneConsultOrderDetailEntity readPhoneConsultOrderDetailEntity(JSONObject json) {
        PhoneConsultOrderDetailEntity entity = new PhoneConsultOrderDetailEntity();
        entity.setDoctorPhoto(json.optString("doctorPhoto"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setWeekday(json.optInt("weekday"));
        entity.setConsultDate(json.optString("consultDate"));
        entity.setTimeRange(json.optString("timeRange"));
        entity.setConsultPhone(json.optString("consultPhone"));
        entity.setPayStatus(json.optInt("payStatus"));
        entity.setPayType(json.optString("payType"));
        entity.setFee(json.optInt("fee"));
        entity.setPatientName(json.optString("patientName"));
        entity.setPatientSex(json.optString("patientSex"));
        entity.setPatientAge(json.optInt("patientAge"));
        entity.setDiseaseName(json.optString("diseaseName"));
        entity.setDiseaseDesc(json.optString("diseaseDesc"));
        entity.setStatus(json.optInt("status"));
        entity.setImages(json.optString("images"));
        entity.setOrderNo(json.optString("orderNo"));
        entity.setOrderTime(json.optString("orderTime"));
        entity.setHiteText(json.optString("hiteText"));
        entity.setServiceStatus(json.optInt("serviceStatus"));
        entity.setEvaluateStatus(json.optInt("evaluateStatus"));
        entity.setWeekDay(json.optString("weekDay"));
        entity.setConsultTime(json.optString("consultTime"));
        entity.setPrice(json.optString("price"));
        entity.setConsultName(json.optString("consultName"));
        entity.setConsultId(json.optString("consultId"));
        entity.setHeadImageUrl(json.optString("headImageUrl"));
        return entity;
    }

    /**
     * Only these seven keys are read; any other key in the answer is ignored.
     */
    private static OnlineConsultingDetailEntity readOnlineConsultingDetailEntity(JSONObject json) {
        OnlineConsultingDetailEntity entity = new OnlineConsultingDetailEntity();
        entity.headImageUrl = json.optString("headImageUrl");
        entity.department = json.optString("department");
        entity.status = json.optInt("status");
        entity.mode = json.optInt("mode");
        entity.avatarUrl = json.optString("avatarUrl");
        entity.photoUrl = json.optString("photoUrl");
        entity.acceptClauseFlag = json.optInt("acceptClauseFlag");
        return entity;
    }

    /**
     * Ids are read as longs except doctorId, which is a string. Missing numbers become 0 and
     * missing strings become empty, so an absent id is indistinguishable from 0.
     */
    private static OnlineConsultMessage readOnlineConsultMessage(JSONObject json) {
        OnlineConsultMessage entity = new OnlineConsultMessage();
        entity.setId(json.optLong("id"));
        entity.setConsultId(json.optLong("consultId"));
        entity.setConsultReplyId(json.optLong("consultReplyId"));
        entity.setStatus(json.optInt("status"));
        entity.setConsultType(json.optInt("consultType"));
        entity.setFirstConsult(json.optInt("firstConsult"));
        entity.setUserType(json.optInt("userType"));
        entity.setPatientId(json.optLong("patientId"));
        entity.setPatientName(json.optString("patientName"));
        entity.setPatientSex(json.optInt("patientSex"));
        entity.setPatientAge(json.optInt("patientAge"));
        entity.setDoctorId(json.optString("doctorId"));
        entity.setText(json.optString("text"));
        entity.setImages(json.optString("images"));
        entity.setVoice(json.optString("voice"));
        entity.setConsultDateTime(json.optString("consultDateTime"));
        entity.setExtBizType(json.optInt("extBizType"));
        entity.setExtBizId(json.optString("extBizId"));
        entity.setExtBizDesc(json.optString("extBizDesc"));
        entity.setReadStatus(json.optInt("readStatus"));
        entity.set_expColumn1(json.optString("_expColumn1"));
        entity.set_expColumn2(json.optString("_expColumn2"));
        return entity;
    }

    /**
     * The JSON key photo is stored through setPhotoUrl, so renaming either side breaks the
     * mapping.
     */
    private static MyFollowUpListEntity readMyFollowUpListEntity(JSONObject json) {
        MyFollowUpListEntity entity = new MyFollowUpListEntity();
        entity.setDoctorId(json.optString("doctorId"));
        entity.setDoctorUserId(json.optString("doctorUserId"));
        entity.setDoctorName(json.optString("doctorName"));
        entity.setHospitalName(json.optString("hospitalName"));
        entity.setDeptName(json.optString("deptName"));
        entity.setPhotoUrl(json.optString("photo"));
        return entity;
    }
}
