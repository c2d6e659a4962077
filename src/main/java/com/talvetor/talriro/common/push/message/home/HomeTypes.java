/*
 * Maps a type name to a factory that wraps a BaseMessage in the matching IHomeType item. fromName
 * picks the constant whose label equals the name, and createHomeType then builds the item. For
 * most constants, the built item's getType returns that same label. The exceptions are Default,
 * which returns the message group, and AfterVisit, which appends ids to its label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public enum HomeTypes {
    Ignore("Ignore"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            // Ignore yields null, so callers of createHomeType must handle a missing item.
            return null;
        }
    },
    Default("Default"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new DefaultHomeType(baseMessage);
        }
    },
    Subscribe("Subscribe"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new SubscribeHomeType(baseMessage);
        }
    },
    MedicalHistory("MedicalHistory"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new MedicalHistoryHomeType(baseMessage);
        }
    },
    DoctorConsult("DoctorConsult"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new DoctorConsultHomeType(baseMessage);
        }
    },
    AfterVisit("AfterVisit"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new AfterVisitHomeType(baseMessage);
        }
    },
    /**
     * The label here is "WeiyiAlert", not the constant name, so fromName("Weiyi") returns Default,
     * while fromName("WeiyiAlert") returns this constant.
     */
    Weiyi("WeiyiAlert"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new WeiyiHomeType(baseMessage);
        }
    },
    BeforeConsult("BeforeConsult"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new BeforeConsultHomeType(baseMessage);
        }
    },
    QuickOrder("QuickOrder"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new QuickOrderHomeType(baseMessage);
        }
    },
    Logistics("Logistics"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new LogisticsHomeType(baseMessage);
        }
    },
    Coupon("Coupon"){
        @Override
        public IHomeType createHomeType(BaseMessage baseMessage) {
            return new CouponHomeType(baseMessage);
        }
    };
    private String label;
    HomeTypes(String label){
        this.label = label;
    }

    public abstract IHomeType createHomeType(BaseMessage baseMessage);

    public static HomeTypes fromName(String t){
        // Matches label exactly and case-sensitively. A null or unknown name returns Default,
        // never null.
        for(HomeTypes n : values()){
            if(n.label.equals(t)){
                return n;
            }
        }
        return Default;
    }
}
