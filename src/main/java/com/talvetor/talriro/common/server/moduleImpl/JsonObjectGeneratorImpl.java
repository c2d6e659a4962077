/*
 * Turns method arguments into org.json request bodies, one builder per server request. Each
 * builder creates a fresh JSONObject and puts its arguments under fixed key names, in argument
 * order. The method names describe only the argument shapes, so the keys tell which request a body
 * is for. Builders share no state. A failing put surfaces as JSONException to the caller. A null
 * String or object value removes its key rather than sending JSON null, because Android's
 * JSONObject.put drops a mapping whose value is null.
 */
package com.talvetor.talriro.common.server.moduleImpl;

import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.common.server.module.IJsonObjectGenerator;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies for TalriroServerStubImpl. Each builder serves one request, so the keys are
 * those of the request it is called for.
 */
public class JsonObjectGeneratorImpl implements IJsonObjectGenerator {

    // 关注医生列表
    @Override
    public JSONObject buildIntPairRequest(int firstValue, int secondValue) throws JSONException {
        // firstValue becomes pageNo and secondValue becomes pageSize, with no range check. For
        // example, (1, 20) sends pageNo 1 and pageSize 20, while zero or negative values pass
        // through unchanged.
        JSONObject json = new JSONObject();
        json.put("pageNo", firstValue);
        json.put("pageSize", secondValue);
        return json;
    }

    // 图文咨询列表
    @Override
    public JSONObject buildIntTripleRequest(int firstValue, int secondValue, int thirdValue) throws JSONException {
        // The same paging pair as buildIntPairRequest, plus consultType taken from thirdValue.
        JSONObject json = new JSONObject();
        json.put("pageNo", firstValue);
        json.put("pageSize", secondValue);
        json.put("consultType", thirdValue);
        return json;
    }

    // 预约订单列表
    @Override
    public JSONObject buildIntQuadRequest(int firstValue, int secondValue, int thirdValue, int fourthValue)
            throws JSONException {
        // The paging pair plus valuableOrder and succeedOrder, from the third and fourth ints in
        // that order. Swapping those two arguments silently swaps the two keys.
        JSONObject json = new JSONObject();
        json.put("pageNo", firstValue);
        json.put("pageSize", secondValue);
        json.put("valuableOrder", thirdValue);
        json.put("succeedOrder", fourthValue);
        return json;
    }

    /**
     * The parameter names do not match the keys. After pageNo and pageSize, timeName is sent as
     * doctorUserId, dayName as patientId and dayTime as messageId. messageId is a long, so it
     * serializes as a JSON number.
     */
    @Override
    public JSONObject buildTimedRequest(int firstValue, int secondValue, String timeName, String dayName,
                                        long dayTime) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageNo", firstValue);
        json.put("pageSize", secondValue);
        json.put("doctorUserId", timeName);
        json.put("patientId", dayName);
        json.put("messageId", dayTime);
        return json;
    }

    // 删除收货地址
    @Override
    public JSONObject buildIdRequest(long id) throws JSONException {
        // id is stored as a long, so it serializes as a JSON number and not as a quoted string.
        JSONObject json = new JSONObject();
        json.put("id", id);
        return json;
    }

    /**
     * id goes out as patientId, str as hospitalId and strName as shiftCaseId. A null String drops
     * its key.
     */
    @Override
    public JSONObject buildIdTextRequest(long id, String str, String strName) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("patientId", id);
        json.put("hospitalId", str);
        json.put("shiftCaseId", strName);
        return json;
    }

    @Override
    public JSONObject buildOrderSubmitRequest(OrderSubmitEntity orderSubmit) throws JSONException {
        return new JSONObject();
    }

    @Override
    public JSONObject buildConsultDoctorApplyRequest(ConsultDoctorApplyEntity docotorApplyEntity, int result)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("applyStatus", result);
        return json;
    }

    @Override
    public JSONObject buildConsultMessageRequest(ConsultMessageEntity consultMessage) throws JSONException {
        // Every value comes from a getter on consultMessage, so a null consultMessage throws
        // NullPointerException before any key is put. Keys match the getter names one to one.
        JSONObject json = new JSONObject();
        json.put("userId", consultMessage.getUserId());
        json.put("patientId", consultMessage.getPatientId());
        json.put("patientName", consultMessage.getPatientName());
        json.put("patientAge", consultMessage.getPatientAge());
        json.put("patientSex", consultMessage.getPatientSex());
        json.put("text", consultMessage.getText());
        json.put("image", consultMessage.getImage());
        json.put("audio", consultMessage.getAudio());
        json.put("state", consultMessage.getState());
        json.put("messageId", consultMessage.getMessageId());
        return json;
    }

    // 提交全科图文咨询
    @Override
    public JSONObject buildConsultParamsRequest(ConsultParams params) throws JSONException {
        // images is read through a getter, but consultSource is read straight from the field. Each
        // is put with whatever type it holds.
        JSONObject json = new JSONObject();
        json.put("patientId", params.getPatientId());
        json.put("age", params.getAge());
        json.put("sex", params.getSex());
        json.put("description", params.getDescription());
        json.put("images", params.getImages());
        json.put("consultSource", params.consultSource);
        return json;
    }

    @Override
    public JSONObject buildDoctorVideoApplyRequest(DoctorVideoApplyReq bodyValue) throws JSONException {
        // Nine fields are copied in getter order. Any getter that returns null leaves its key out
        // of the body.
        JSONObject json = new JSONObject();
        json.put("doctorId", bodyValue.getDoctorId());
        json.put("orderId", bodyValue.getOrderId());
        json.put("patientId", bodyValue.getPatientId());
        json.put("scheduleId", bodyValue.getScheduleId());
        json.put("diseaseTitle", bodyValue.getDiseaseTitle());
        json.put("diseaseDescription", bodyValue.getDiseaseDescription());
        json.put("couponId", bodyValue.getCouponId());
        json.put("cityName", bodyValue.getCityName());
        json.put("imageIds", bodyValue.getImageIds());
        return json;
    }

    // 新增收货地址
    @Override
    public JSONObject buildReceiveAddressRequest(ReceiveAddressEntity addressValue) throws JSONException {
        // Base address body. buildReceiveAddressAltRequest starts from it, so any key added here
        // also reaches that request.
        JSONObject json = new JSONObject();
        json.put("receiverName", addressValue.receiverName);
        json.put("phone", addressValue.phone);
        json.put("provinceCode", addressValue.provinceCode);
        json.put("cityCode", addressValue.cityCode);
        json.put("regionCode", addressValue.regionCode);
        json.put("detailAddress", addressValue.detailAddress);
        return json;
    }

    @Override
    public JSONObject buildPersonalInfoRequest(PersonalInfo info) throws JSONException {
        // Eight profile fields are copied through getters. A null value, such as an unset avatar,
        // omits that key, so the server sees it as absent rather than empty.
        JSONObject json = new JSONObject();
        json.put("name", info.getName());
        json.put("nickname", info.getNickname());
        json.put("sex", info.getSex());
        json.put("birthday", info.getBirthday());
        json.put("address", info.getAddress());
        json.put("cardNumber", info.getCardNumber());
        json.put("medicalRecordNo", info.getMedicalRecordNo());
        json.put("avatar", info.getAvatar());
        return json;
    }

    // 预约订单详情
    @Override
    public JSONObject buildStringRequest(String str) throws JSONException {
        // Sends orderNo alone; the body is identical to the one buildStringAltRequest makes.
        JSONObject json = new JSONObject();
        json.put("orderNo", str);
        return json;
    }

    // 获取验证码
    @Override
    public JSONObject buildStringIntRequest(String firstValue, int secondValue) throws JSONException {
        // mobile plus the int type, sent as a JSON number.
        JSONObject json = new JSONObject();
        json.put("mobile", firstValue);
        json.put("type", secondValue);
        return json;
    }

    @Override
    public JSONObject buildIdListRequest(String doctorId, int flagValue, int intValue, List<Integer> IdList)
            throws JSONException {
        // doctorId is sent as expertId, and the two ints as pageNo and pageSize. dynamicFilter is
        // always present. It is an empty array when IdList is null or empty, and otherwise holds
        // the ids in list order, so [3, 7] gives "dynamicFilter":[3,7].
        JSONObject json = new JSONObject();
        json.put("expertId", doctorId);
        json.put("pageNo", flagValue);
        json.put("pageSize", intValue);
        JSONArray filters = new JSONArray();
        if (IdList != null) {
            for (Integer id : IdList) {
                filters.put(id);
            }
        }
        json.put("dynamicFilter", filters);
        return json;
    }

    // 疾病联想
    @Override
    public JSONObject buildStringIntTextRequest(String str, int i, String stringversion) throws JSONException {
        // str is sent as the query q, i as pageSize and stringversion as hospitalId.
        JSONObject json = new JSONObject();
        json.put("q", str);
        json.put("pageSize", i);
        json.put("hospitalId", stringversion);
        return json;
    }

    // 图文咨询回复
    @Override
    public JSONObject buildMixedSixRequest(String str, int num, String stringversion, String stringversion3,
                                           String str4, int type) throws JSONException {
        // The six positional values map to consultId, userType, content, images, audio and
        // ageType, in that order. The last int, type, fills ageType.
        JSONObject json = new JSONObject();
        json.put("consultId", str);
        json.put("userType", num);
        json.put("content", stringversion);
        json.put("images", stringversion3);
        json.put("audio", str4);
        json.put("ageType", type);
        return json;
    }

    // 图文咨询详情
    @Override
    public JSONObject buildStringLongRequest(String str, long longversion, int intversion, int intversion4)
            throws JSONException {
        // consultId as a string, messageId as a long, then the paging pair.
        JSONObject json = new JSONObject();
        json.put("consultId", str);
        json.put("messageId", longversion);
        json.put("pageNo", intversion);
        json.put("pageSize", intversion4);
        return json;
    }

    // 修改密码
    @Override
    public JSONObject buildStringPairRequest(String str1, String str2) throws JSONException {
        // The first argument is the old password and the second the new one; swapping them
        // reverses the change.
        JSONObject json = new JSONObject();
        json.put("oldPassword", str1);
        json.put("newPassword", str2);
        return json;
    }

    // 校验验证码
    @Override
    public JSONObject buildStringPairIntRequest(String str1, String str2, int num) throws JSONException {
        // mobile, checkCode and the numeric type, in argument order.
        JSONObject json = new JSONObject();
        json.put("mobile", str1);
        json.put("checkCode", str2);
        json.put("type", num);
        return json;
    }

    // 注册
    @Override
    public JSONObject buildStringTripleRequest(String str1, String str2, String str3) throws JSONException {
        // Uses the same three keys as buildStringTripleAltRequest; only the request it is sent
        // with differs.
        JSONObject json = new JSONObject();
        json.put("mobile", str1);
        json.put("checkCode", str2);
        json.put("password", str3);
        return json;
    }

    // 医生排班
    @Override
    public JSONObject buildStringTripleIntRequest(String str1, String str2, String str3, int num1, int num2,
                                                  int num3) throws JSONException {
        // Three id strings, then byDate, startDay and dayCount as numbers from the three ints.
        JSONObject json = new JSONObject();
        json.put("hospitalId", str1);
        json.put("hospDeptId", str2);
        json.put("doctorId", str3);
        json.put("byDate", num1);
        json.put("startDay", num2);
        json.put("dayCount", num3);
        return json;
    }

    // 网络门诊下单
    @Override
    public JSONObject buildSevenStringRequest(String str1, String str2, String str3, String str4, String str5,
                                              String str6, String str7) throws JSONException {
        // Seven strings are mapped by position. Each is sent as a string, and a null one drops its
        // key.
        JSONObject json = new JSONObject();
        json.put("patientId", str1);
        json.put("scheduleId", str2);
        json.put("expertId", str3);
        json.put("content", str4);
        json.put("patientType", str5);
        json.put("areaName", str6);
        json.put("disease", str7);
        return json;
    }

    // 获取支付方式
    @Override
    public JSONObject buildFormPairsRequest(String str1, String str2, String str3, List<NameValuePair> formList,
                                            int num) throws JSONException {
        // payParams is always present, as an object. Each pair's name becomes a key, and a later
        // pair with the same name overwrites an earlier one, so (k,"1") then (k,"2") leaves
        // "k":"2". A null name makes put throw JSONException.
        JSONObject json = new JSONObject();
        json.put("orderId", str1);
        json.put("payChannel", str2);
        json.put("payToken", str3);
        JSONObject payParams = new JSONObject();
        if (formList != null) {
            for (NameValuePair pair : formList) {
                payParams.put(pair.getName(), pair.getValue());
            }
        }
        json.put("payParams", payParams);
        json.put("payMode", num);
        return json;
    }

    // 病情记录列表
    @Override
    public JSONObject buildStringListRequest(String str1, List<String> strList, String str2, int num1, int num2)
            throws JSONException {
        // hospitalIds is added only when strList is non-null, unlike dynamicFilter in
        // buildIdListRequest. An empty list still yields an empty array.
        JSONObject json = new JSONObject();
        json.put("patientId", str1);
        if (strList != null) {
            JSONArray ids = new JSONArray();
            for (String id : strList) {
                ids.put(id);
            }
            json.put("hospitalIds", ids);
        }
        json.put("dossierId", str2);
        json.put("pageNo", num1);
        json.put("pageSize", num2);
        return json;
    }

    // 检查图片张数限制
    @Override
    public JSONObject buildIdAltRequest(long id) throws JSONException {
        // Same numeric id as buildIdRequest, but under the key consultId.
        JSONObject json = new JSONObject();
        json.put("consultId", id);
        return json;
    }

    @Override
    public JSONObject buildOrderSubmitAltRequest(OrderSubmitEntity orderSubmit) throws JSONException {
        return new JSONObject();
    }

    // 提交专家图文咨询
    @Override
    public JSONObject buildConsultParamsAltRequest(ConsultParams params) throws JSONException {
        // Expert variant of buildConsultParamsRequest. It adds expertId, the patient's name, age
        // and sex, diseaseName and content. healthCardId and consultSource are read straight from
        // fields rather than through getters.
        JSONObject json = new JSONObject();
        json.put("expertId", params.getExpertId());
        json.put("patientId", params.getPatientId());
        json.put("patientName", params.getPatientName());
        json.put("patientAge", params.getPatientAge());
        json.put("patientSex", params.getPatientSex());
        json.put("diseaseName", params.getDiseaseName());
        json.put("content", params.getContent());
        json.put("images", params.getImages());
        json.put("healthCardId", params.healthCardId);
        json.put("consultSource", params.consultSource);
        return json;
    }

    // 修改收货地址
    @Override
    public JSONObject buildReceiveAddressAltRequest(ReceiveAddressEntity receiveAddress) throws JSONException {
        // Starts from the add-address body, then adds id. put replaces a key of the same name, so
        // this id wins over any id the base body might set.
        JSONObject json = buildReceiveAddressRequest(receiveAddress);
        json.put("id", receiveAddress.id);
        return json;
    }

    // 取消预约订单
    @Override
    public JSONObject buildStringAltRequest(String string) throws JSONException {
        // Same body as buildStringRequest: orderNo only.
        JSONObject json = new JSONObject();
        json.put("orderNo", string);
        return json;
    }

    // 合并订单详情
    @Override
    public JSONObject buildStringPairAltRequest(String string, String stringtwo) throws JSONException {
        // Both values are sent as strings, including orderType.
        JSONObject json = new JSONObject();
        json.put("orderNo", string);
        json.put("orderType", stringtwo);
        return json;
    }

    // 找回密码
    @Override
    public JSONObject buildStringTripleAltRequest(String fmlid, String fmlperformance, String fmlversion)
            throws JSONException {
        // The keys match buildStringTripleRequest, in the same order: mobile, checkCode, password.
        JSONObject json = new JSONObject();
        json.put("mobile", fmlid);
        json.put("checkCode", fmlperformance);
        json.put("password", fmlversion);
        return json;
    }

    // 取消关注医院
    @Override
    public JSONObject buildThirdStringRequest(String key1) throws JSONException {
        // Sends hospitalId alone, the same body buildFifthStringRequest builds.
        JSONObject json = new JSONObject();
        json.put("hospitalId", key1);
        return json;
    }

    // 处方明细
    @Override
    public JSONObject buildThirdStringPairRequest(String key1, String key2) throws JSONException {
        // recipeId first, then dossierId.
        JSONObject json = new JSONObject();
        json.put("recipeId", key1);
        json.put("dossierId", key2);
        return json;
    }

    // 第三方登录
    @Override
    public JSONObject buildThirdStringTripleRequest(String key1, String key2, String key3) throws JSONException {
        // openId, loginType and deviceId, all as strings.
        JSONObject json = new JSONObject();
        json.put("openId", key1);
        json.put("loginType", key2);
        json.put("deviceId", key3);
        return json;
    }

    // 处方列表
    @Override
    public JSONObject buildFourthStringRequest(String key1) throws JSONException {
        // dossierId alone.
        JSONObject json = new JSONObject();
        json.put("dossierId", key1);
        return json;
    }

    // 药品下单
    @Override
    public JSONObject buildFourthStringPairRequest(String key1, String key2) throws JSONException {
        // prescriptionId and addressId are both sent as strings.
        JSONObject json = new JSONObject();
        json.put("prescriptionId", key1);
        json.put("addressId", key2);
        return json;
    }

    // 登录
    @Override
    public JSONObject buildFourthStringTripleRequest(String key1, String key2, String key3) throws JSONException {
        // The password is put exactly as given, with no transformation in this method.
        JSONObject json = new JSONObject();
        json.put("userName", key1);
        json.put("password", key2);
        json.put("deviceId", key3);
        return json;
    }

    // 医院详情
    @Override
    public JSONObject buildFifthStringRequest(String key1) throws JSONException {
        // hospitalId alone.
        JSONObject json = new JSONObject();
        json.put("hospitalId", key1);
        return json;
    }

    // 检查报告详情
    @Override
    public JSONObject buildFifthStringTripleRequest(String key1, String key2, String key3) throws JSONException {
        // reportId, reportType and hospitalId, all as strings.
        JSONObject json = new JSONObject();
        json.put("reportId", key1);
        json.put("reportType", key2);
        json.put("hospitalId", key3);
        return json;
    }

    // 按手机号找医生
    @Override
    public JSONObject buildSixthStringRequest(String key1) throws JSONException {
        // mobile alone.
        JSONObject json = new JSONObject();
        json.put("mobile", key1);
        return json;
    }

    // 物流跟踪
    @Override
    public JSONObject buildSeventhStringRequest(String key1) throws JSONException {
        // orderId alone, as a string.
        JSONObject json = new JSONObject();
        json.put("orderId", key1);
        return json;
    }

    // 诊断与处方
    @Override
    public JSONObject buildEighthStringRequest(String key1) throws JSONException {
        // recipeId alone; buildThirdStringPairRequest sends the same key together with dossierId.
        JSONObject json = new JSONObject();
        json.put("recipeId", key1);
        return json;
    }
}
