/*
 * Lists the row layouts of the business message list, each with a fixed int code and a factory for
 * its formatter. The codes run 0 to 12 with no gaps, which lets COUNT serve as the view type count
 * and a code serve as a view type. fromCode maps a stored code back to its constant, and
 * createFormatter gives a fresh formatter on each call, because each AbsFormatter keeps the holder
 * of a single view.
 */
package com.talvetor.talriro.common.push.receiver;

import com.talvetor.talriro.common.push.receiver.formatter.MsgBasicFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultCommitFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultExpertFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultOpenFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultPhoneFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgConsultVideoFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgCouponFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgDefaultFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgFaceDiagnoseFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgTalriroFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiContactFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiFormatter;
import com.talvetor.talriro.common.push.receiver.formatter.MsgWeiyiPhoneFormatter;

/**
 * The row layouts of the business message list; the code is the list's view type.
 */
public enum Formatter {
    /**
     * Code 0 is also fromCode's answer for any code it does not know, for example 13 or -1.
     */
    DEFAULT(0) {
        @Override
        public IFormatter createFormatter() {
            return new MsgDefaultFormatter();
        }
    },
    BASIC(1) {
        @Override
        public IFormatter createFormatter() {
            return new MsgBasicFormatter();
        }
    },
    TALRIRO(2) {
        @Override
        public IFormatter createFormatter() {
            return new MsgTalriroFormatter();
        }
    },
    WEIYI(3) {
        @Override
        public IFormatter createFormatter() {
            return new MsgWeiyiFormatter();
        }
    },
    WEIYI_CONTACT(4) {
        @Override
        public IFormatter createFormatter() {
            return new MsgWeiyiContactFormatter();
        }
    },
    WEIYI_PHONE(5) {
        @Override
        public IFormatter createFormatter() {
            return new MsgWeiyiPhoneFormatter();
        }
    },
    CONSULT_COMMIT(6) {
        @Override
        public IFormatter createFormatter() {
            return new MsgConsultCommitFormatter();
        }
    },
    CONSULT_EXPERT(7) {
        @Override
        public IFormatter createFormatter() {
            return new MsgConsultExpertFormatter();
        }
    },
    CONSULT_OPEN(8) {
        @Override
        public IFormatter createFormatter() {
            return new MsgConsultOpenFormatter();
        }
    },
    CONSULT_PHONE(9) {
        @Override
        public IFormatter createFormatter() {
            return new MsgConsultPhoneFormatter();
        }
    },
    CONSULT_VIDEO(10) {
        @Override
        public IFormatter createFormatter() {
            return new MsgConsultVideoFormatter();
        }
    },
    COUPON(11) {
        @Override
        public IFormatter createFormatter() {
            return new MsgCouponFormatter();
        }
    },
    FACE_DIAGNOSE(12) {
        @Override
        public IFormatter createFormatter() {
            return new MsgFaceDiagnoseFormatter();
        }
    };

    /**
     * Number of row layouts, the list's view type count.
     */
    public static final int COUNT = 13;

    /**
     * Codes must stay unique and within 0 to COUNT - 1. COUNT is a literal that does not follow
     * values(), so adding a constant means raising COUNT by hand.
     */
    public final int code;

    Formatter(int code) {
        this.code = code;
    }

    /**
     * Each call returns a new formatter, so a caller that needs one per row view calls it once per
     * view.
     */
    public abstract IFormatter createFormatter();

    /**
     * Linear search over the constants in declaration order. fromCode(9) returns CONSULT_PHONE,
     * and fromCode(42) finds no match and returns DEFAULT; if two constants ever shared a code,
     * the one declared first would win.
     */
    public static Formatter fromCode(int code) {
        for (Formatter formatter : values()) {
            if (formatter.code == code) {
                return formatter;
            }
        }
        return DEFAULT;
    }
}
