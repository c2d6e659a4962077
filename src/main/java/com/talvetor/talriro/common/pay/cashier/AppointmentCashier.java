/*
 * Cashier whose service type is always the fixed string "appointment".
 */
package com.talvetor.talriro.common.pay.cashier;

/**
 * 挂号收银台.
 */
public class AppointmentCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "appointment";
    }

}
