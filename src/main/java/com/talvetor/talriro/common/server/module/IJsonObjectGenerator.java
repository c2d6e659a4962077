/*
 * Declares the contract for building JSON request bodies. Each method takes plain values (ints,
 * longs, Strings, lists) or a domain entity such as an order, consult, address or profile object,
 * and returns an org.json JSONObject. Every method declares JSONException, the exception org.json
 * raises when a value cannot be put. The interface holds no state and needs no call order. Many
 * builders share a parameter shape and differ only in name, so the method chosen, not the argument
 * types, decides which body is produced.
 */
package com.talvetor.talriro.common.server.module;

import com.talvetor.talriro.common.entity.NameValuePair;
import com.talvetor.talriro.common.entity.OrderSubmitEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDoctorApplyEntity;
import com.talvetor.talriro.consult.after.followupvisit.ConsultMessageEntity;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyReq;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过组织请求参数，构造json对象
 *
 */

public interface IJsonObjectGenerator {

    /**
     * 根据两个int参数构造JSONObject
     */
    public JSONObject buildIntPairRequest(int firstValue, int secondValue) throws JSONException;

    /**
     * All three values are plain int, so only argument order tells them apart; swapping two
     * arguments still compiles and silently changes the body.
     */
    public JSONObject buildIntTripleRequest(int firstValue, int secondValue,
                                            int thirdValue) throws JSONException;

    /**
     * Four-int form of the same pattern; the same ordering caution applies, with one more position
     * to get wrong.
     */
    public JSONObject buildIntQuadRequest(int firstValue, int secondValue,
                                          int thirdValue, int fourthValue) throws JSONException;

    /**
     * Adds two String arguments and a long to the two ints; the long lets the caller pass a value
     * above Integer.MAX_VALUE (2147483647), which the int-only builders cannot carry.
     */
    public JSONObject buildTimedRequest(int firstValue, int secondValue,
                                        String timeName, String dayName, long dayTime) throws JSONException;

    /**
     * Takes the id as long, so ids above Integer.MAX_VALUE fit, unlike the int builders above.
     */
    public JSONObject buildIdRequest(long id)
            throws JSONException;

    /**
     * Pairs the long id with two caller-supplied Strings; the signature does not rule out null or
     * empty text for either.
     */
    public JSONObject buildIdTextRequest(long id, String str,
                                         String strName) throws JSONException;

    /**
     * 构造预约订单提交请求json串
     *
     * @throws JSONException
     */
    public JSONObject buildOrderSubmitRequest(OrderSubmitEntity orderSubmit)
            throws JSONException;

    /**
     * Takes an int result beside the entity, so the caller supplies that value separately from the
     * ConsultDoctorApplyEntity it passes.
     */
    public JSONObject buildConsultDoctorApplyRequest(
            ConsultDoctorApplyEntity docotorApplyEntity, int result)
            throws JSONException;

    public JSONObject buildConsultMessageRequest(
            ConsultMessageEntity consultMessage) throws JSONException;

    public JSONObject buildConsultParamsRequest(ConsultParams params)
            throws JSONException;

    public JSONObject buildDoctorVideoApplyRequest(
            DoctorVideoApplyReq bodyValue) throws JSONException;

    public JSONObject buildReceiveAddressRequest(
            ReceiveAddressEntity addressValue) throws JSONException;

    public JSONObject buildPersonalInfoRequest(PersonalInfo info)
            throws JSONException;

    public JSONObject buildStringRequest(String str)
            throws JSONException;

    public JSONObject buildStringIntRequest(String firstValue, int secondValue)
            throws JSONException;

    /**
     * List<Integer> holds boxed elements, so the signature allows null entries as well as an empty
     * list, and nothing here bounds its size.
     */
    public JSONObject buildIdListRequest(String doctorId, int flagValue,
                                         int intValue, List<Integer> IdList)
            throws JSONException;

    public JSONObject buildStringIntTextRequest(String str, int i,
                                                String stringversion)
            throws JSONException;

    public JSONObject buildMixedSixRequest(String str, int num,
                                           String stringversion, String stringversion3,
                                           String str4, int type) throws JSONException;

    public JSONObject buildStringLongRequest(String str, long longversion,
                                             int intversion, int intversion4) throws JSONException;

    public JSONObject buildStringPairRequest(String str1, String str2) throws JSONException;

    public JSONObject buildStringPairIntRequest(String str1, String str2, int num)
            throws JSONException;

    public JSONObject buildStringTripleRequest(String str1, String str2, String str3)
            throws JSONException;

    public JSONObject buildStringTripleIntRequest(String str1, String str2,
                                                  String str3, int num1, int num2, int num3)
            throws JSONException;

    public JSONObject buildSevenStringRequest(String str1, String str2,
                                              String str3, String str4, String str5, String str6,
                                              String str7) throws JSONException;

    /**
     * Takes free-form entries as a List of the project's NameValuePair type, so the number of
     * name/value pairs can vary from call to call.
     */
    public JSONObject buildFormPairsRequest(String str1, String str2, String str3,
                                            List<NameValuePair> formList, int num)
            throws JSONException;

    public JSONObject buildStringListRequest(String str1, List<String> strList,
                                             String str2, int num1, int num2)
            throws JSONException;

    /**
     * The Alt variants repeat the parameter types of earlier builders (buildIdRequest,
     * buildOrderSubmitRequest, buildConsultParamsRequest, buildReceiveAddressRequest and the
     * String builders), so only the method name picks between the two bodies.
     */
    public JSONObject buildIdAltRequest(long id) throws JSONException;

    public JSONObject buildOrderSubmitAltRequest(OrderSubmitEntity orderSubmit)
            throws JSONException;

    public JSONObject buildConsultParamsAltRequest(ConsultParams params)
            throws JSONException;

    public JSONObject buildReceiveAddressAltRequest(
            ReceiveAddressEntity receiveAddress) throws JSONException;

    public JSONObject buildStringAltRequest(String string) throws JSONException;

    public JSONObject buildStringPairAltRequest(String string, String stringtwo)
            throws JSONException;

    public JSONObject buildStringTripleAltRequest(String fmlid,
                                                  String fmlperformance, String fmlversion) throws JSONException;

    /**
     * The Third through Eighth String builders take only String keys, so the compiler cannot catch
     * a call to the wrong one; the caller must choose the method name carefully.
     */
    public JSONObject buildThirdStringRequest(String key1) throws JSONException;

    public JSONObject buildThirdStringPairRequest(String key1, String key2)
            throws JSONException;

    public JSONObject buildThirdStringTripleRequest(String key1, String key2,
                                                    String key3) throws JSONException;

    public JSONObject buildFourthStringRequest(String key1) throws JSONException;

    public JSONObject buildFourthStringPairRequest(String key1, String key2)
            throws JSONException;

    public JSONObject buildFourthStringTripleRequest(String key1, String key2,
                                                     String key3) throws JSONException;

    public JSONObject buildFifthStringRequest(String key1) throws JSONException;

    /**
     * Declared without public, but interface methods are implicitly public, so callers see it
     * exactly like its neighbours.
     */
    JSONObject buildFifthStringTripleRequest(String key1, String key2, String key3) throws JSONException;

    JSONObject buildSixthStringRequest(String key1) throws JSONException;

    JSONObject buildSeventhStringRequest(String key1) throws JSONException;

    JSONObject buildEighthStringRequest(String key1) throws JSONException;
}
