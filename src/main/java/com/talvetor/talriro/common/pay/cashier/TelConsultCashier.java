/*
 * Cashier whose getServiceType always returns the fixed string "consult".
 */
package com.talvetor.talriro.common.pay.cashier;

/**
 * 电话会诊收银台.
 */
public class TelConsultCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "consult";
    }

}
