/*
 * Cashier whose getServiceType always returns the fixed string "consult".
 */
package com.talvetor.talriro.common.pay.cashier;

/**
 * 视频会诊收银台.
 */
public class VideoConsultCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "consult";
    }

}
