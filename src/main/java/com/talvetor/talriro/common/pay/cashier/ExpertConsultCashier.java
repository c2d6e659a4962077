/*
 * Cashier whose getServiceType always returns the fixed string "consult".
 */
package com.talvetor.talriro.common.pay.cashier;

/**
 * 专家会诊收银台.
 */
public class ExpertConsultCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "consult";
    }

}
