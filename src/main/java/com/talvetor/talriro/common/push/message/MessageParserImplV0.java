/*
 * Parses version 0 pushes, where the business details sit in a JSON string under context. The
 * constructor parses that string once into contextJson, which getType and getMessage read.
 * getModule reads the top-level module, and getGroup maps that module to a fixed group name.
 * Results are cached in the inherited fields after the first call.
 */
package com.talvetor.talriro.common.push.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * version 0 消息的解析，类型和内容取自context数据
 */
public class MessageParserImplV0 extends MessageParserImpl {

    private JSONObject contextJson;

    public MessageParserImplV0(JSONObject json) {
        super(json);
        try {
            // getContext is called virtually, so for MessageParserImplV1 and its subclass this
            // parses the data key instead of context. A string that is not a JSON object leaves
            // contextJson empty, so later lookups return their defaults.
            contextJson = new JSONObject((getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            contextJson = new JSONObject();
        }
    }

    @Override
    public String getModule() {

        if (module == null || module.length() == 0) {
            module = json.optString("module", "");
        }

        return module;
    }

    @Override
    public String getGroup() {
        // Unknown modules and the modules listed under Ignore both give Ignore. Example:
        // push_consult gives AfterVisit, and cloud_drug_order_express_msg gives Logistics.
        switch (getModule()) {

            /**
             * 预约服务
             */
            case "push_order_notify": // 有检查、全科
                return "Subscribe";

            /**
             * 速约
             */
            case "weiyi_kuaiyue":
                return "QuickOrder";

            /**
             * 医生课堂
             */
            case "push_apply_notify": // 学术会议
            case "push_doctor_patient": // 就诊提醒
            case "push_disease_nutrition_notify": // 健康饮食管理
            case "cloud_diagnosis_imagetext_msg": // 图文问诊
            case "cloud_video_chat_msg": // 视频问诊
            case "cloud_diagnosis_action_msg":
            case "push_follow_notify": // 慢病随访
                return "Ignore";

             /* 问诊相关 */
            case "push_consult":
                return "AfterVisit";
            case "push_hehealth_consult":
                return "BeforeConsult";
            case "push_video_consult_app":
            case "push_expert_before_consult": // 术前专家会诊
            case "push_consult_comment_notify":
            case "push_video_consult_online_remind":
            case "push_consult_refund_notify":
            case "consult_status_change_msg":
            case "push_consult_refuse_notify":
            case "cloud_diagnosis_msg":
            case "cloud_diagnosis_ready_msg":
                return "DoctorConsult";

            /* 病历提醒 */
            case "medicalRemind":
                return "MedicalHistory";

            /**
             * 通知
             */
            case "register_Weiyi_Message": // 帐号异常区号变更
            case "notify_contact_verify_message": // 联系人实名认证结果消息推送
            case "push_weiyi_message_ptp_user":
            case "push_weiyi_message_ptp_detail":
            case "consult_complain_change_msg":
            case "push_weiyi_message_realname_result":
                return "WeiyiAlert";
            /**
             * 物流相关
             */
            case "cloud_drug_order_express_msg":
                return "Logistics";
        }
        return "Ignore";
    }

    @Override
    public int getType() {

        // Modules not listed below leave type at -1, so the switch runs again on each call and 1
        // is reported.
        if (isUnset(type)) {
            switch (getModule()) {
                case "push_order_notify":
                    // An orderType of 2 shifts the type up by 4, so a context type of 1 becomes 5.
                    // A missing orderType counts as 1 and keeps the type as it is.
                    if (contextJson.optInt("orderType", 1) == 2) {
                        type = contextJson.optInt("type") + 4;
                    } else {
                        type = contextJson.optInt("type");
                    }
                    break;

                case "weiyi_kuaiyue":
                    type = contextJson.optInt("state");
                    break;

                case "cloud_diagnosis_msg":
                    type = contextJson.optInt("messageType", 1);
                    break;

                case "consult_status_change_msg":
                    type = contextJson.optInt("orderStatus", 2);
                    break;

                case "cloud_diagnosis_imagetext_msg":
                    type = contextJson.optInt("type");
                    break;
            }
        }

        // Reports 1 while type still holds the -1 marker.
        return type == -1 ? 1 : type;
    }

    @Override
    public String getMessage() {

        if (isBlank(message)) {
            // An absent message key gives an empty string, which stays blank, so the lookup
            // repeats on later calls.
            message = contextJson.optString("message", "");
        }

        return message;
    }

    @Override
    public String getContext() {
        if (isBlank(data)) {
            // Returns the raw string, not parsed JSON; the constructor parses it to build
            // contextJson.
            data = json.optString("context", "");
        }
        return data;
    }

    @Override
    public String getImage() {
        // Returns the same empty image as the base class.
        return super.getImage();
    }

}
