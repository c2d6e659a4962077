/*
 * Turns the raw JSON payload of an incoming push message into the content string shown for it,
 * with the handler chosen by message type. dispatch switches on the type and hands the message to
 * one private handler. Most handlers parse baseMessage.context, fetch extra details through the
 * injected server stub, and then either merge those details into the JSON or build new JSON by
 * string concatenation. Local consult history and publish state are read and written through
 * StorageManager using the stored Android Context. Handlers catch their own failures and mostly
 * fall back to the original payload. Some handlers also rewrite the message's title or text, so
 * callers should read baseMessage after dispatch returns.
 */
package com.talvetor.talriro.common.push.message;

import android.content.Context;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.push.receiver.ConsultAlert;
import com.talvetor.talriro.common.push.receiver.WeiYiAlert;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.ConsultHistoryMessage;
import com.talvetor.talriro.doctor.trends.DoctorTrends;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingDetailEntity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.me.AppointmentOrder;
import com.talvetor.talriro.personal.me.OrderMerge;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSupplier {
    /**
     * Used only to reach StorageManager for stored consult history and publish state.
     */
    private Context context;
    /**
     * Source of every remote detail lookup. Calls through it can throw, and each handler catches
     * that and degrades to a fallback string.
     */
    private ITalriroServerStub serverStub;

    public ModuleSupplier(ITalriroServerStub serverStub, Context context) {
        this.serverStub = serverStub;
        this.context = context;
    }

    /**
     * Unknown types pass baseMessage.context through unchanged. messageType must not be null,
     * because switching on a null String throws NullPointerException. Labels match exactly and
     * case-sensitively, so "register_Weiyi_Message" matches only with that capitalisation.
     */
    public String dispatch(String messageType, BaseMessage baseMessage) {
        String content = "";
        switch (messageType) {
            case "push_consult":
                content = buildConsultMessage(baseMessage);
                break;
            case "push_order_notify":
                // handle type of order notify
                content = handleOrderNotify(baseMessage.context);
                break;
            case "push_doctor_patient":
                content = handleDoctorPatient(baseMessage);
                break;
            case "push_video_consult_app":
                // video consult
                content = handleVideoConsult(baseMessage);
                break;

            case "push_expert_before_consult":
                // expert before consult
                content = handleExpertBeforeConsult(baseMessage);
                break;
            case "push_consult_comment_notify":
                // consult comment
                content = handleConsultComment(baseMessage);
                break;
            case "register_Weiyi_Message":
                // welcome guide
                content = buildWelcomeMessage(baseMessage);
                break;
            case "notify_contact_verify_message":
                // contact message
                content = buildContactVerify(baseMessage);
                break;
            case "push_weiyi_message_ptp_user":
                // point-to-point user message
                content = handlePtpUser(baseMessage);
                break;
            case "push_consult_refund_notify":
                // refund notify
                content = handleRefundNotify(baseMessage);
                break;
            case "consult_complain_change_msg":
                // complain change msg
                content = handleComplainChange(baseMessage);
                break;
            case "consult_status_change_msg":
                // consult status change msg
                content = handleConsultStatusChange(baseMessage);
                break;
            case "push_consult_refuse_notify":
                // refuse notify
                content = handleRefuseNotify(baseMessage);
                break;
            case "cloud_diagnosis_msg":
                // cloud diagnosis msg
                content = handleCloudDiagnosis(baseMessage);
                break;
            case "push_video_consult_online_remind":
                content = handleVideoOnlineRemind(baseMessage);
                break;
            case "cloud_diagnosis_ready_msg":
                content = handleCloudDiagnosisReady(baseMessage);
                break;
            default:
                content = baseMessage.context;
                break;
        }
        return content;
    }

    /**
     * Builds a fresh JSON object for a consult push from the patient and operating-user ids, using
     * the doctor name and photo returned by the server. As a side effect it rewrites the message
     * title and text.
     */
    private String buildConsultMessage(BaseMessage baseMessage) {
        String content;
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            String patientId = contextObject.optString("patientId", "");
            String operateUserId = contextObject.optString("operateUserId", "");
            // The operator id comes first: operateUserId "12" and patientId "34" give "12_34". The
            // history lookup below finds only entries stored under this exact ordering.
            String sessionId = operateUserId + "_" + patientId;

            ConsultHistoryMessage consultMessage = StorageManager.getInstance(context).getLatestConsultMessage(sessionId);
            // Chooses the id sent to the server: 0 when no history exists, 1 when the latest
            // stored id is 0, and otherwise the stored id unchanged, so a stored 7 sends 7.
            long messageId = 0;
            if (consultMessage != null && consultMessage.get_messageId() != null) {
                messageId = consultMessage.get_messageId() == 0 ? 1 : consultMessage.get_messageId();
            }
            BaseMessage pushMessage = serverStub.getPushMessage(operateUserId, patientId, messageId);
            // A fixed Chinese suffix is appended to the doctor name to form the title.
            baseMessage.setTitle(pushMessage.getTitle() + "医生");
            baseMessage.setMessage(pushMessage.getMessage());

            // Only these five fields are emitted; every other field of the incoming payload is
            // dropped.
            content = "{\"sessionId\":\""
                    + sessionId
                    + "\",\"patientId\":\""
                    + patientId
                    + "\",\"operateUserId\":\""
                    + operateUserId
                    + "\",\"doctorPhoto\":\""
                    + pushMessage.getImage()
                    + "\",\"doctorName\":\""
                    + pushMessage.getTitle()
                    + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;

    }

    /**
     * Adds department, doctor, visit time and hospital to an order notification, using the
     * merged-order lookup or the appointment lookup depending on a derived type code. On any
     * failure the input string is returned untouched.
     */
    private String handleOrderNotify(String content) {
        String result = content;
        try {
            JSONObject jContent = new JSONObject(content);
            String type;
            int orderType = jContent.optInt("orderType");
            //orderType为2时type需要加4
            if (orderType == 2) {
                type = String.valueOf(jContent.optInt("type") + 4);
            } else {
                type = String.valueOf(jContent.optInt("type"));
            }
            // Codes 5 and 6 go to the merged-order lookup, and this includes a payload with
            // orderType 1 whose own type is 5. Every other code, including 0, goes to the
            // appointment lookup.
            if ("5".equals(type)) {
                result = fillOrderMergeDetails(content, type);
            } else if ("6".equals(type)) {
                result = fillOrderMergeDetails(content, type);
            } else {
                result = fillAppointmentDetails(content, type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reparses the payload and overwrites four display fields from the merged order fetched by
     * orderNo; a missing orderNo is sent as an empty string. Exceptions propagate to
     * handleOrderNotify, which then returns the unmodified input. The key spelling "depertment"
     * matches the one used by the other handlers here.
     */
    private String fillOrderMergeDetails(String content, String type) throws OperationFailedException, IOException, ParseException, JSONException {
        JSONObject jContent = new JSONObject(content);
        String orderNo = jContent.optString("orderNo", "");
        OrderMerge orderMergeDetail = serverStub.getMergedOrder(orderNo, "2");
        jContent.put("depertment", orderMergeDetail.getDepartmentName());
        jContent.put("doctor", orderMergeDetail.getDoctorName());
        // doctorDate is the visit date formatted as year-month-day, a space, then the visit time
        // string.
        jContent.put("doctorDate", new SimpleDateFormat("yyyy-MM-dd").format(orderMergeDetail.getVisitDate()) + " " + orderMergeDetail.getVisitTime());
        jContent.put("hospital", orderMergeDetail.getHospitalName());
        return jContent.toString();
    }

    /**
     * Sets the same four fields as fillOrderMergeDetails, sourced from the appointment order
     * looked up by orderNo. Exceptions propagate the same way.
     */
    private String fillAppointmentDetails(String content, String type) throws OperationFailedException, IOException, ParseException, JSONException {
        JSONObject jContent = new JSONObject(content);
        String orderNo = jContent.optString("orderNo", "");
        AppointmentOrder orderData = serverStub.getAppointmentOrder(orderNo);
        jContent.put("depertment", orderData.getDepartmentName());
        jContent.put("doctor", orderData.getDoctorName());
        jContent.put("doctorDate", new SimpleDateFormat("yyyy-MM-dd").format(orderData.getVisitDate()) + " " + orderData.getVisitTime());
        jContent.put("hospital", orderData.getHospitalName());
        return jContent.toString();
    }

    /**
     * When the first page of doctor trends is non-empty, caches that entry's photo and sets the
     * publish read state to true. The returned content is the original payload whether the lookup
     * succeeds or fails.
     */
    private String handleDoctorPatient(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            long doctorId = Long.valueOf(contextObject.optString("id", "0"));

            List<String> doctorIds = new ArrayList<>();
            doctorIds.add(doctorId + "");
            // Page 1 with a page size of 1, so only the first entry returned is used.
            List<DoctorTrends> doctorTrendsList = serverStub.getDoctorTrendsPage(1, 1).getList();
            if (doctorTrendsList.size() > 0) {
                DoctorTrends tempDoctor = doctorTrendsList.get(0);
                StorageManager.getInstance(context).savePublishPhoto(context, tempDoctor.getDoctorPhoto());
                StorageManager.getInstance(context).savePublishReadState(context, true);
            }
            content = baseMessage.context;
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Adds video order details to the payload. consultId must be present and numeric: getString
     * throws for a missing key and Long.valueOf throws for non-digits, and either way the original
     * payload is returned.
     */
    private String handleVideoConsult(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            String consultId = contextObject.getString("consultId");
            VideoOrderDetailEntity orderEntity = serverStub.getVideoOrderDetail(Long.valueOf(consultId));
            contextObject.put("orderId", consultId);
            contextObject.put("consultState", orderEntity.getConsultState());
            contextObject.put("depertment", orderEntity.getDepartment());
            contextObject.put("doctorName", orderEntity.getDoctorName());
            contextObject.put("consultDate", orderEntity.getConsultDate());
            contextObject.put("headImageUrl", orderEntity.getHeadImageUrl());

            content = contextObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }

        return content;
    }

    /**
     * Adds the doctor's photo and a one-line preview of the latest consult message. It also
     * rewrites baseMessage.message to name the replying doctor.
     */
    private String handleExpertBeforeConsult(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            String consultId = contextObject.getString("consultId");
            long messageId = 0;

            BeforeConsultHistoryMessage latestMessage = StorageManager.getInstance(context).getLatestBeforeConsultMessage(consultId);
            // This differs from buildConsultMessage. A stored 0 sends 1, a stored 7 sends 8 (one
            // past the latest), and no local history sends -1.
            if (latestMessage != null && latestMessage.get_messageId() != null) {
                messageId = latestMessage.get_messageId() == 0 ? 1 : latestMessage.get_messageId() + 1;
            } else {
                messageId = -1;
            }

            // Page 1 with a page size of 10000 requests the message list in a single call.
            ConsultDetailEntity consultDetailEntity = serverStub.getConsultDetail(consultId, messageId, 1, 10000);
            List messages = consultDetailEntity.getMessageList();
            String consultMessage = "";

            // The preview comes from the last list element, checked in the order text, image,
            // audio, so non-empty text wins over media. An empty list, or a message with none of
            // the three, gets a fixed generic line. An element that is not a
            // BeforeConsultHistoryMessage makes the cast throw, and the original payload is
            // returned.
            if (messages.size() > 0) {
                BeforeConsultHistoryMessage latest = (BeforeConsultHistoryMessage) messages.get(messages.size() - 1);
                if (latest.get_text() != null && !latest.get_text().equals("")) {
                    consultMessage = latest.get_text();
                } else if (latest.get_image() != null && !latest.get_image().equals("")) {
                    consultMessage = "[图片]";
                } else if (latest.get_audio() != null && !latest.get_audio().equals("")) {
                    consultMessage = "[语音]";
                } else {
                    consultMessage = "医生回复了您的咨询";
                }
            } else {
                consultMessage = "医生回复了您的咨询";
            }
            contextObject.put("headImageUrl", consultDetailEntity.getHeadImageUrl());
            contextObject.put("info", consultMessage);
            // Overwrites the text on the caller's message object. If an earlier step fails, the
            // text is left as it was.
            baseMessage.message = consultDetailEntity.getDoctorName() + "回复了您的问诊";
            content = contextObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Replaces the payload with just consultId and the server's comment info. consultId must be
     * present, or the original payload is returned.
     */
    private String handleConsultComment(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            String consultId = contextObject.getString("consultId");
            ConsultAlert consultAlert = new ConsultAlert();
            consultAlert.setMessage(consultId);

            // consultId is inserted without quotes, so it appears as a bare JSON value such as a
            // number.
            content = "{\"consultId\":" + consultId + ",\"info\":\"" + serverStub.getConsultComment(consultId).getInfo() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Replaces the payload with the expert id plus the doctor's name, photo and department. Other
     * incoming fields are dropped, and a missing expertId is looked up as an empty string.
     */
    private String handleVideoOnlineRemind(BaseMessage baseMessage) {
        String result = "";
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String expertId = jContent.optString("expertId", "");
            DoctorHomePageEntity entity = serverStub.getDoctorHomePage(expertId);
            result = "{\"expertId\":\"" + expertId + "\"," +
                    "\"doctorName\":\"" + entity.getDoctorName() + "\"," +
                    "\"doctorPhoto\":\"" + entity.getDoctorPhoto() + "\"," +
                    "\"depertment\":\"" + entity.getDeptName() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * Produces the same four-field JSON as handleVideoOnlineRemind; the two are reached through
     * different case labels in dispatch.
     */
    private String handleCloudDiagnosisReady(BaseMessage baseMessage) {
        String result = "";
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String expertId = jContent.optString("expertId", "");
            DoctorHomePageEntity entity = serverStub.getDoctorHomePage(expertId);
            result = "{\"expertId\":\"" + expertId + "\"," +
                    "\"doctorName\":\"" + entity.getDoctorName() + "\"," +
                    "\"doctorPhoto\":\"" + entity.getDoctorPhoto() + "\"," +
                    "\"depertment\":\"" + entity.getDeptName() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * Keeps the incoming fields and sets a fixed content, image and title plus the current time.
     * Any keys with the same names already in the payload are overwritten.
     */
    private String buildWelcomeMessage(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            contextObject.put("content", "如果您在使用中遇到了任何问题，可以随时通过联系客服向我们反馈。");
            contextObject.put("imageUrl", "http://img.healthapp.example/portal_upload/appmessage/img/marketingmessage/message_firstlogin.jpg");
            contextObject.put("time", DateUtils.getCurrentTime());
            contextObject.put("title", "欢迎您使用健康助手！");

            content = contextObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Works like buildWelcomeMessage, but sets a fixed verification notice as title and content
     * and adds no image.
     */
    private String buildContactVerify(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            contextObject.put("title", "联系人实名认证通知");
            contextObject.put("content", "为防止黄牛恶意抢占号源，健康助手平台全面升级认证审核体系。对特定专家的【预约挂号】和【在线诊疗】要求患者必须实名认证。请提前认证审核以免影响正常使用。");
            contextObject.put("time", DateUtils.getCurrentTime());

            content = contextObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Looks up the alert by the payload's id and copies its content, image, type, link and title
     * into the payload. The time comes from the push itself, not from the alert.
     */
    private String handlePtpUser(BaseMessage baseMessage) {
        String content = "";
        try {
            JSONObject contextObject = new JSONObject(baseMessage.context);
            WeiYiAlert alert = new WeiYiAlert();
            String messageId = contextObject.optString("id", "");
            alert = serverStub.getAlertMessage(messageId);
            contextObject.put("content", alert.getContent());
            contextObject.put("imageUrl", alert.getImage());
            contextObject.put("messageType", alert.getType());
            contextObject.put("skipUrl", alert.getUrl());
            contextObject.put("time", baseMessage.getTime());
            contextObject.put("title", alert.getTitle());

            content = contextObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = baseMessage.context;
        }
        return content;
    }

    /**
     * Builds new JSON for a refund push. The expertId written out is the doctor id the server
     * returns, not the one received. consultId must be present, because getString throws otherwise
     * and the original payload is returned.
     */
    private String handleRefundNotify(BaseMessage baseMessage) {
        String result = "";
        try {
            JSONObject jContext = new JSONObject(baseMessage.context);
            String expertId = jContext.optString("expertId", "");
            String consultId = jContext.getString("consultId");
            DoctorHomePageEntity entity = serverStub.getDoctorHomePage(expertId);
            result = "{\"expertId\":\"" + entity.getDoctorId() + "\"," +
                    "\"doctorName\":\"" + entity.getDoctorName() + "\"," +
                    "\"doctorPhoto\":\"" + entity.getDoctorPhoto() + "\"," +
                    "\"consultId\":\"" + consultId + "\"," +
                    "\"info\":\"" + "您还可以进行免费咨询，快速得到专业的解答！" + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * Fills consult time, price, doctor and name from the phone consult order. An empty or
     * non-numeric orderId makes Long.parseLong throw, so the original payload is returned.
     */
    private String handleComplainChange(BaseMessage baseMessage) {
        String result = "";
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String orderId = jContent.optString("orderId", "");
            PhoneConsultOrderDetailEntity entity = serverStub.getPhoneConsultOrderDetail(Long.parseLong(orderId));
            // consultTime joins the date, the formatted weekday and the time with single spaces.
            jContent.put("consultTime", entity.getConsultDate() + " " + DateUtils.formatWeekDay(entity.getWeekDay()) + " " + entity.getConsultTime());
            jContent.put("consultPrice", StringUtils.formatPrice("" + entity.getPrice()));
            jContent.put("consultDoctor", entity.getDoctorName());
            jContent.put("consultName", entity.getConsultName());
            jContent.put("consultId", "" + entity.getConsultId());
            result = jContent.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * Routes on orderStatus, where a missing or non-numeric value counts as 2. Statuses 2 and 3
     * are enriched and other values pass through unchanged. Only the JSONException from parsing is
     * caught here, because both fill methods catch their own failures.
     */
    public String handleConsultStatusChange(BaseMessage baseMessage) {
        String result;
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String orderStatus = "" + jContent.optInt("orderStatus", 2);
            if (orderStatus.equals("2")) {
                result = fillConsultDetails(jContent, orderStatus);
            } else if (orderStatus.equals("3")) {
                result = fillConsultNameDetails(jContent, orderStatus);
            } else {
                result = baseMessage.context;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * For status 2, adds date, photo, price and doctor, and writes the consult name under the key
     * "consult". A missing orderId queries order 0 through optLong. On failure it returns the JSON
     * as far as it got, so some fields may already be set, unlike handlers that revert to the
     * original payload.
     */
    private String fillConsultDetails(JSONObject jContent, String orderStatus) {
        String result;
        try {
            long orderId = jContent.optLong("orderId", 0);
            PhoneConsultOrderDetailEntity entity = serverStub.getPhoneConsultOrderDetail(orderId);
            jContent.put("consultDate", entity.getConsultDate() + " " + DateUtils.formatWeekDay(entity.getWeekDay()) + " " + entity.getConsultTime());
            jContent.put("headImageUrl", entity.getHeadImageUrl());
            jContent.put("consultPrice", StringUtils.formatPrice("" + entity.getPrice()));
            jContent.put("doctorName", entity.getDoctorName());
            jContent.put("consult", entity.getConsultName());
            result = jContent.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = jContent.toString();
        }
        return result;
    }

    /**
     * Does the same enrichment as fillConsultDetails for status 3, but writes the consult name
     * under "consultName" and does not print failures.
     */
    private String fillConsultNameDetails(JSONObject jContent, String orderStatus) {
        String result;
        try {
            long orderId = jContent.optLong("orderId", 0);
            PhoneConsultOrderDetailEntity entity = serverStub.getPhoneConsultOrderDetail(orderId);
            jContent.put("consultDate", entity.getConsultDate() + " " + DateUtils.formatWeekDay(entity.getWeekDay()) + " " + entity.getConsultTime());
            jContent.put("headImageUrl", entity.getHeadImageUrl());
            jContent.put("consultPrice", StringUtils.formatPrice("" + entity.getPrice()));
            jContent.put("doctorName", entity.getDoctorName());
            jContent.put("consultName", entity.getConsultName());
            result = jContent.toString();
        } catch (Exception e) {
            result = jContent.toString();
        }
        return result;
    }

    /**
     * Adds doctor id, name and photo for the expert, and copies firstAsk into info. info becomes
     * an empty string when firstAsk is absent.
     */
    private String handleRefuseNotify(BaseMessage baseMessage) {
        String result;
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String expertId = jContent.optString("expertId", "");
            String consultId = jContent.optString("consultId", "");
            DoctorHomePageEntity entity = serverStub.getDoctorHomePage(expertId);
            jContent.put("doctorId", entity.getDoctorId());
            jContent.put("doctorName", entity.getDoctorName());
            jContent.put("headImageUrl", entity.getDoctorPhoto());
            jContent.put("info", jContent.optString("firstAsk"));
            result = jContent.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }

    /**
     * Sets info from the push's message text, copies orderId into consultId, and exposes
     * messageType as a string orderStatus: messageType 4 gives "4" and a missing one gives "0". It
     * then adds photo and department from the online consulting detail.
     */
    private String handleCloudDiagnosis(BaseMessage baseMessage) {
        String result;
        try {
            JSONObject jContent = new JSONObject(baseMessage.context);
            String orderId = jContent.optString("orderId", "");
            jContent.put("info", baseMessage.getMessage());
            jContent.put("consultId", orderId);
            jContent.put("orderStatus", "" + jContent.optInt("messageType", 0));
            // An empty or non-numeric orderId throws here, after the fields above were set. The
            // catch returns the original payload, so those additions are discarded.
            OnlineConsultingDetailEntity detailEntity = serverStub.getOnlineConsultingDetail(Long.parseLong(orderId));
            jContent.put("headImageUrl", detailEntity.headImageUrl);
            jContent.put("depertment", detailEntity.department);
            result = jContent.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = baseMessage.context;
        }
        return result;
    }
}
