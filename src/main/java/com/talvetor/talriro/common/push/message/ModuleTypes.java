/*
 * Maps each push module code received from the server to an enum constant whose overridable
 * methods decide how that message is handled. fromCode resolves a constant by its typeCode and
 * falls back to NONSUPPORT. The resolved constant then supplies the storage key (buildKey), the UI
 * payload (buildPayload), whether confirmation is needed (requiresConfirm), whether the message
 * may be shown or notified (canShow, canNotify) and how the system notification is posted
 * (showNotification). Constants override only the defaults they change. Many share one
 * buildPayload override that passes the message and server stub to a ModuleSupplier keyed by their
 * own typeCode.
 */
package com.talvetor.talriro.common.push.message;

import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.push.receiver.NotificationUtil;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * message type definitions
 */
public enum ModuleTypes {

	/**
	 * Suppressed module: canShow and canNotify both return false for any type argument, while key,
	 * payload and notification keep the defaults.
	 */
	IGNORE("push_ignore") {
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		@Override
		public boolean canShow(int type) {
			return false;
		}
	},

	/**
	 * fromCode returns this for any unmatched or null code. It keeps every default, so an unknown
	 * message is still showable and notifiable, with its raw context as payload.
	 */
	NONSUPPORT("nonsupport") {
	},

	/**
	 * 挂号
	 */
	PUSH_CONSULT("push_consult") {
		@Override
		public String buildPayload(BaseMessage msg,ITalriroServerStub stub) {
			// The payload comes from a new ModuleSupplier built with the given stub and the
			// application instance, dispatched on this constant's typeCode. The same override
			// recurs in many constants below.
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		@Override
		public void showNotification(Context context,BaseMessage msg){
			NotificationUtil util=NotificationUtil.getInstance(context);
			Intent intent=new Intent("com.talvetor.talriro.push");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("page", 2);
			// Unlike the default, the text joins title and message with a colon, so title "A" and
			// message "B" give "A:B".
			util.notify(msg.getTitle() + ":"+msg.getMessage(), intent);	
			}
		},

	/**
	 * 用药提醒
	 */
	PUSH_MEDICAL_REMIND("medicalRemind") {
	
	},

	/**
	 * 医检报告
	 */
	PUSH_REPORT_REMIND("reportRemind") {
	},
	/**
	 * 预约推送
	 */
	PUSH_ORDER_NOTIFY("push_order_notify") {
		@Override
		public String buildPayload(BaseMessage msg,ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
	},

	/**
	 * 加号
	 */
	PUSH_APPLY_NOTIFY("push_apply_notify") {
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		@Override
		public void showNotification(Context context,BaseMessage msg){
			try {
				// The text is the "message" key of the JSON context, or a fixed default text when
				// that key is absent. If context is not valid JSON, the catch falls back to the
				// base notification built from msg.getMessage().
				JSONObject json=new JSONObject(msg.context);
				NotificationUtil util=NotificationUtil.getInstance(context);
				Intent intent=new Intent("com.talvetor.talriro.push");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("page", 2);
				util.notify(json.optString("message","加号通知"), intent);
			} catch (JSONException e) {
				super.showNotification(context, msg);
			}
		}
	},

	/**
	 * 医生病患关系消息
	 */
	PUSH_DOCTOR_PATIENT("push_doctor_patient") {

		@Override
		public boolean canNotify(int type) {
			return false;
		}

		@Override
		public void showNotification(Context context, BaseMessage msg) {
			// builds the intent but shows no notification
			NotificationUtil util=NotificationUtil.getInstance(context);
			Intent intent=new Intent("com.talvetor.talriro.push");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("page", 1);
		}

		@Override
		public String buildPayload(BaseMessage msg,ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
	},
	
	/**
	 * 结束问诊后的反馈
	 */
	PUSH_HEHEALTH_CONSULT("push_hehealth_consult") {
		@Override
		public boolean canNotify(int type) {
			return false;
		}
	},

	/**
	 * 专病营养指导
	 */
	PUSH_DISEASE_NUTRITION_NOTIFY("push_disease_nutrition_notify") {
		@Override
		public boolean canNotify(int type) {
			return false;
		}

		@Override
		public void showNotification(Context context, BaseMessage msg) {
			NotificationUtil util=NotificationUtil.getInstance(context);
			Intent intent=new Intent("com.talvetor.talriro.push");
			intent.putExtra("page", 1);
			try {
				JSONObject json=new JSONObject(msg.context);
				// The URL is the context's "url" key, or empty if absent. When the current user's
				// token is non-empty, it is URL-encoded as UTF-8 and appended as a token
				// parameter. The result is then wrapped in a WebShareActivity intent stored under
				// "detail".
				String url = json.optString("url", "");
				String token = ((TalriroApplication) context
						.getApplicationContext()).getUserData().getToken();
				if (token != null && !token.equals("")) {
					try {
						url += "&token=" + URLEncoder.encode(token, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				intent.putExtra("detail", WebShareActivity.createIntent(context, url, false, 2));
				util.notify(msg.getMessage(), intent);
			} catch (JSONException e) {
				// If context is not valid JSON, nothing is posted, because this override has no
				// fallback to the base notification.
				e.printStackTrace();
			}
		}
	},
	/**
	 * 消息在线咨询(预约的)
	 */
	PUSH_VIDEO_CONSULT_NOTIFY("push_video_consult_app") {
		@Override
		public String buildPayload(BaseMessage msg,ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}

	},

	PUSH_BEFORE_CONSULT_EXPERT("push_expert_before_consult") {

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub, TalriroApplication.getInstance())
					.dispatch(typeCode, msg);
		}

		@Override
		public String buildKey(BaseMessage msg) {
			// The key adds the consultId from the JSON context, so module m, type 2, consultId 55
			// gives "m_2_55". getString throws when consultId is missing, so a missing id or
			// invalid JSON leaves extra empty and the key ends in an underscore, "m_2_".
			String extra = "";
			try {
				JSONObject json = new JSONObject(msg.context);
				extra = json.getString("consultId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return msg.module + "_" + msg.type + "_" + extra;
		}
		
		@Override
		public boolean requiresConfirm(int status) {
			// Every message of this module needs confirmation, whatever the status argument.
			return true;
		}
	},

	/**
	 * 提醒晚些点评
	 */
	PUSH_BEFORE_CONSULT_COMMIT_NOTIFY("push_consult_comment_notify") {
		@Override
		public String buildPayload(BaseMessage msg,ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
	},
	
	/**
	 * 预约时间提醒
	 */
	PUSH_VIDEO_CONSULT_ONLINE_NOTIFY("push_video_consult_online_remind"){
		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
		@Override
		public void showNotification(Context context,BaseMessage msg){
			try {
				JSONObject json=new JSONObject(msg.context);
				// Only a non-empty expertId produces a notification that opens
				// DoctorVideoApplyActivity for that expert. The return keeps the base notification
				// from also being posted.
				String expertId = json.optString("expertId","");
				if(expertId.length()>0){
					NotificationUtil util=NotificationUtil.getInstance(context);
					Intent intent=new Intent("com.talvetor.talriro.push");
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("page", 2);
					intent.putExtra("detail", DoctorVideoApplyActivity.createIntent(context, expertId));
					util.notify(msg.getMessage(), intent);
					return;
				}
			} catch (JSONException e) {
			}
			// Reached when expertId is empty or context is not JSON, so the plain default
			// notification is still shown.
			super.showNotification(context, msg);
		}
	},
	
	/**
	 * 注册消息
	 */
	REGISTER_WEIYI_MESSAGE("register_Weiyi_Message"){

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	/**
	 * 注册实名信息
	 */
	NOTIFY_CONTACT_VERIFY_MESSAGE_ID("notify_contact_verify_message"){
		
		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
	},
	
	/**
	 * 健康服务消息推送
	 */
	PUSH_WEIYI_MESSAGE_PTP("push_weiyi_message_ptp_user"){

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	/**
	 * 咨询已退款的推送通知
	 */
	PUSH_CONSULT_REFUND_NOTIFY("push_consult_refund_notify"){

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	
	/**
	 * 健康服务消息详细推送
	 */
	PUSH_WEIYI_MESSAGE_PTP_DETAIL("push_weiyi_message_ptp_detail"){
		
	},
	
	PUSH_WEIYI_MESSAGE_PHONE("consult_complain_change_msg"){

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	
	/**
	 * 个人信息验证结果返回通知
	 */
	PUSH_CONTACT_VERIFY_RESULT("push_weiyi_message_realname_result"){
	},
	
	
	/**
	 * 问诊状态变更通知
	 */
	PUSH_CONSULT_PHONE("consult_status_change_msg"){
		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	
	/**
	 * 精准预约
	 */
	PUSH_QUICK_ORDER("weiyi_kuaiyue"){
		
	},
	
	PUSH_CONSULT_UNSUBSCRIBE("push_consult_refuse_notify"){
		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
	},
	
	/**
	 * 用户购买药品的物流推送
	 */
	PUSH_LOGISTICS("cloud_drug_order_express_msg"){
	},
	
	
	/**
	 * 线上问医生 图文消息
	 */
	PUSH_ONLINE_CONSULT("cloud_diagnosis_msg"){

		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
			return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	
	/**
	 * 线上问医生 图文咨询
	 */
	PUSH_ONLINE_CONSULT_IMAGETEXT("cloud_diagnosis_imagetext_msg"){
		
		@Override
		public boolean canShow(int type) {
			// Messages of this module are never shown or notified, for any type.
			return false;
		}
		
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		
	},
	
	/**
	 * 线上问医生 图文咨询行为 
	 */
	PUSH_ONLINE_CONSULT_DIAGNOSIS_ACTION("cloud_diagnosis_action_msg"){
		
		@Override
		public boolean canShow(int type) {
			// Same as the image-text module: never shown or notified, whatever the type.
			return false;
		}
		
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		
	},
	
	/**
	 * 线上问医生 开启线上问医生
	 */
	PUSH_ONLINE_CONSULT_OPEN("cloud_diagnosis_ready_msg"){
		
		@Override
		public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
				return new ModuleSupplier(stub,TalriroApplication.getInstance()).dispatch(typeCode, msg);
		}
		
	},
	
	/**
	 * 快速问诊
	 */
	PUSH_FAST_CONSULT("fastconsult"){
		@Override
		public boolean requiresConfirm(int type) {
			// Only type 1 needs confirmation; every other type returns false.
			return type == 1;
		}
		
		@Override
		public String buildKey(BaseMessage msg) {
			String extra="";
			try {
				// Only type 1 messages with a non-empty orderKey get a per-order key, so module
				// fastconsult, type 1, orderKey K9 gives "fastconsult_1_K9". Other types, a
				// missing orderKey (optString returns empty) and unparsable context all fall
				// through to the default module_type key.
				if(msg.type==1){
					JSONObject json=new JSONObject(msg.context);
					extra=json.optString("orderKey");
					if(extra.length()>0)
						return msg.module+"_"+msg.type+"_"+extra;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.buildKey(msg);
		}
	},
	
	/**
	 * 优惠券消息
	 */
	PUSH_COUPON_REMIND("couponRemind") {
		
	},
	/**
	 * 线上名医新消息通知(文字咨询)
	 */
	PUSH_EXPERT("txtExpert") {
		
	},
	/**
	 * 问卷
	 */
	PUSH_SURVEY("questionnaire"){
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		@Override
		public void showNotification(Context context, BaseMessage msg) {
			NotificationUtil util=NotificationUtil.getInstance(context);
			Intent intent=new Intent("com.talvetor.talriro.push");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Puts a MyConsultHistoryActivity intent in the "detail" extra and uses page 3 instead
			// of the default 2.
			intent.putExtra("page", 3);
			intent.putExtra("detail",MyConsultHistoryActivity.createIntent(context));
			util.notify(msg.getMessage(), intent);
		}
	},
	/**
	 * 音视频会话
	 */
	PUSH_ONLINE_CONSULT_VIDEO("cloud_video_chat_msg"){
		
		@Override
		public boolean canNotify(int type) {
			return false;
		}
		
	}
	;
	
	/**
	 * ModuleType code for server
	 */
	public String typeCode;
	
	/**
	 * Each constant stores its server code here. fromCode compares with equals, so matching is
	 * exact and case-sensitive.
	 */
	ModuleTypes(String code) {
		this.typeCode = code;
	}
	
	/**
	 * @param code string msg module code
	 * @return module type enum object
	 */
	public static ModuleTypes fromCode(String code) {
		// Scans in declaration order and returns the first constant whose typeCode equals code.
		// For example, "fastconsult" gives PUSH_FAST_CONSULT, while "FastConsult" or null gives
		// NONSUPPORT, never null.
		for (ModuleTypes type : ModuleTypes.values()) {
			if (type.typeCode.equals(code)) {
				return type;
			}
		}
		return ModuleTypes.NONSUPPORT;
	}
	/**
	 * By default every type may be shown. The overrides in this enum return false regardless of
	 * the argument.
	 */
	public boolean canShow(int type){
		return true;
	}
	/**
	 * @return true if need show notification
	 */
	public boolean canNotify(int type) {
		// By default every type may be notified. The overrides here ignore the argument and return
		// false.
		return true;
	}
	
	/**
	 * @return true if need confirm
	 */
	public boolean requiresConfirm(int type) {
		// By default no confirmation is needed. Only PUSH_BEFORE_CONSULT_EXPERT and
		// PUSH_FAST_CONSULT type 1 return true.
		return false;
	}
	
	/**
	 * @return message type key for storage
	 */
	public String buildKey(BaseMessage msg) {
		// The default key joins module and type with an underscore, so module "x", type 3 gives
		// "x_3". All messages of one module and type therefore share a key unless a constant
		// overrides this.
		return msg.module + "_" + msg.type;
	}
	
	/**
	 * @return string payload for message to show in UI
	 */
	public String buildPayload(BaseMessage msg, ITalriroServerStub stub) {
		// The default payload is the raw context string, unchanged.
		return msg.context;
	}
	
	/**
	 * 显示通知.
	 * @param context context
	 * @param msg to show
	 */
	public void showNotification(Context context,BaseMessage msg){
		// The default notification uses the message text, action com.talvetor.talriro.push,
		// single-top and page extra 2. Overrides call it through super as their fallback.
		NotificationUtil util=NotificationUtil.getInstance(context);
		Intent intent=new Intent("com.talvetor.talriro.push");
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("page", 2);
		util.notify(msg.getMessage(), intent);	
	}
}
