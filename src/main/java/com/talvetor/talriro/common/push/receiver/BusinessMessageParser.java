/*
 * Turns stored business messages into list rows. select picks a store class and a Formatter code
 * from the message's module string and, for some modules, from its int type. parse then runs that
 * store's mapping, and a JSONException there replaces the pick with a default store and the
 * DEFAULT layout. parseAll does this for each message and keeps the input order; the lazily made
 * singleton holds no state.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.util.Log;

import com.talvetor.talriro.common.push.receiver.store.MsgConsultCommitStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultExpertStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultFinishStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultAppraiseStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultImageReplyStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultOnlineRefundStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultOnlineUnsubStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultOpenStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultPhoneAppraiseStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultPhoneRefundStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultRefundStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultUnsubStore;
import com.talvetor.talriro.common.push.receiver.store.MsgConsultVideoStore;
import com.talvetor.talriro.common.push.receiver.store.MsgCompleteCaseStore;
import com.talvetor.talriro.common.push.receiver.store.MsgCouponStore;
import com.talvetor.talriro.common.push.receiver.store.MsgDefaultStore;
import com.talvetor.talriro.common.push.receiver.store.MsgFaceDiagnoseExpertStore;
import com.talvetor.talriro.common.push.receiver.store.MsgFaceDiagnoseStore;
import com.talvetor.talriro.common.push.receiver.store.MsgFastConsultStore;
import com.talvetor.talriro.common.push.receiver.store.MsgGetFormStore;
import com.talvetor.talriro.common.push.receiver.store.MsgQuickOrderStore;
import com.talvetor.talriro.common.push.receiver.store.MsgReportStore;
import com.talvetor.talriro.common.push.receiver.store.MsgWeiyiContactResultStore;
import com.talvetor.talriro.common.push.receiver.store.MsgWeiyiContactStore;
import com.talvetor.talriro.common.push.receiver.store.MsgWeiyiH5Store;
import com.talvetor.talriro.common.push.receiver.store.MsgWeiyiPhoneStore;
import com.talvetor.talriro.common.push.receiver.store.MsgWeiyiRegisterStore;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks by module and type the store and row layout of a stored business message; a message it
 * does not know, or one whose business data does not map, is shown by the default row.
 */
public class BusinessMessageParser {

    /**
     * The only field of the class, so sharing the instance across threads touches no per-message
     * state.
     */
    private static BusinessMessageParser instance;

    private BusinessMessageParser() {
    }

    /**
     * The Context argument is not used. synchronized keeps two first calls from each creating an
     * instance.
     */
    public static synchronized BusinessMessageParser getInstance(Context context) {
        if (instance == null) {
            instance = new BusinessMessageParser();
        }
        return instance;
    }

    /**
     * Returns one entry per message in the same order, so row positions line up with the input
     * list.
     */
    public List<BusinessMessageParsed> parseAll(List<BusinessMessage> messages) {
        List<BusinessMessageParsed> parsed = new ArrayList<BusinessMessageParsed>();
        for (BusinessMessage message : messages) {
            parsed.add(parse(message));
        }
        return parsed;
    }

    /**
     * Maps the chosen store at once. If the mapping throws JSONException, the message still yields
     * a row, made from a MsgDefaultStore with the DEFAULT layout.
     */
    public BusinessMessageParsed parse(BusinessMessage message) {
        BusinessMessageParsed parsed = select(message);
        try {
            parsed.store.mapping();
        } catch (JSONException e) {
            Log.e("BusinessMessageParser", "unmapped " + message.getModule(), e);
            MsgDefaultStore store = new MsgDefaultStore(message);
            // This call compiles outside a try, so MsgDefaultStore's mapping declares no
            // JSONException and the fallback cannot fail that way.
            store.mapping();
            parsed = of(Formatter.DEFAULT, store);
        }
        return parsed;
    }

    private BusinessMessageParsed select(BusinessMessage message) {
        // A null module becomes the empty string because a string switch on null throws
        // NullPointerException; the empty module then matches no case and gets the default row.
        String module = message.getModule() == null ? "" : message.getModule();
        // A missing type counts as 1. For example, a fastconsult message without a type gets
        // MsgFastConsultStore, and a reportRemind message without one gets MsgReportStore.
        int type = message.getType() == null ? 1 : message.getType();
        // The module picks the store, and several modules share a layout. For example, the
        // before-consult, comment and refuse notices all use CONSULT_COMMIT with different stores.
        switch (module) {
            case "push_expert_before_consult":
                return of(Formatter.CONSULT_COMMIT, new MsgConsultImageReplyStore(message));
            case "push_consult_comment_notify":
                return of(Formatter.CONSULT_COMMIT, new MsgConsultCommitStore(message));
            case "push_consult_refuse_notify":
                return of(Formatter.CONSULT_COMMIT, new MsgConsultUnsubStore(message));
            case "push_consult_refund_notify":
                return of(Formatter.BASIC, new MsgConsultRefundStore(message));
            case "push_video_consult_app":
                return of(Formatter.CONSULT_VIDEO, new MsgConsultVideoStore(message));
            case "push_video_consult_online_remind":
                return of(Formatter.CONSULT_EXPERT, new MsgConsultExpertStore(message));
            case "cloud_diagnosis_ready_msg":
                return of(Formatter.CONSULT_OPEN, new MsgConsultOpenStore(message));
            case "consult_status_change_msg":
                // Only type 3 picks the appraise store. Every other type, including a missing one
                // read as 1, gets the refund store with the same layout.
                if (type == 3) {
                    return of(Formatter.CONSULT_PHONE, new MsgConsultPhoneAppraiseStore(message));
                }
                return of(Formatter.CONSULT_PHONE, new MsgConsultPhoneRefundStore(message));
            case "cloud_diagnosis_msg":
                // Types 2 to 5 each have their own store. Any other type, such as 1, leaves the
                // inner switch without returning.
                switch (type) {
                    case 2:
                        return of(Formatter.CONSULT_COMMIT, new MsgConsultFinishStore(message));
                    case 3:
                        return of(Formatter.CONSULT_COMMIT, new MsgConsultAppraiseStore(message));
                    case 4:
                        return of(Formatter.CONSULT_COMMIT, new MsgConsultOnlineUnsubStore(message));
                    case 5:
                        return of(Formatter.CONSULT_COMMIT, new MsgConsultOnlineRefundStore(message));
                }
                // Reached only when no inner case matched. The break leaves the outer switch and
                // falls through to the default row below.
                break;
            case "consult_complain_change_msg":
                return of(Formatter.WEIYI_PHONE, new MsgWeiyiPhoneStore(message));
            case "register_Weiyi_Message":
                return of(Formatter.WEIYI, new MsgWeiyiRegisterStore(message));
            case "notify_contact_verify_message":
                return of(Formatter.WEIYI_CONTACT, new MsgWeiyiContactStore(message));
            case "push_weiyi_message_realname_result":
                return of(Formatter.WEIYI, new MsgWeiyiContactResultStore(message));
            // Both modules share one store and the WEIYI layout.
            case "push_weiyi_message_ptp_user":
            case "push_weiyi_message_ptp_detail":
                return of(Formatter.WEIYI, new MsgWeiyiH5Store(message));
            case "fastconsult":
                // Type 1, which includes a missing type, gets the BASIC row; types 2 and 3 get the
                // face diagnose layout with different stores; other types fall to the default row.
                switch (type) {
                    case 1:
                        return of(Formatter.BASIC, new MsgFastConsultStore(message));
                    case 2:
                        return of(Formatter.FACE_DIAGNOSE, new MsgFaceDiagnoseStore(message));
                    case 3:
                        return of(Formatter.FACE_DIAGNOSE, new MsgFaceDiagnoseExpertStore(message));
                }
                break;
            case "weiyi_kuaiyue":
                return of(Formatter.BASIC, new MsgQuickOrderStore(message));
            case "reportRemind":
                // Only type 2 gets the form store; every other type gets the report store, and
                // both use BASIC.
                if (type == 2) {
                    return of(Formatter.BASIC, new MsgGetFormStore(message));
                }
                return of(Formatter.BASIC, new MsgReportStore(message));
            case "medicalRemind":
                return of(Formatter.TALRIRO, new MsgCompleteCaseStore(message));
            case "couponRemind":
                return of(Formatter.COUPON, new MsgCouponStore(message));
        }
        // Reached by unknown modules and by unmatched types of cloud_diagnosis_msg and
        // fastconsult.
        return of(Formatter.DEFAULT, new MsgDefaultStore(message));
    }

    /**
     * Keeps only the enum's int code; Formatter.fromCode turns it back into the constant.
     */
    private static BusinessMessageParsed of(Formatter formatter, AbsStore store) {
        return new BusinessMessageParsed(formatter.code, store);
    }
}
