/*
 * Cashier whose getServiceType always returns the fixed string "consult".
 */
package com.talvetor.talriro.common.pay.cashier;

/**
 * 快速会诊收银台.
 */
public class SpeedConsultCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "consult";
    }

}
