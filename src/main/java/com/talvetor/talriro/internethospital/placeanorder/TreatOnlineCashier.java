/*
 * Cashier for consult orders, reporting "consult" as its service type to the payment flow.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import com.talvetor.talriro.common.pay.cashier.Cashier;

public class TreatOnlineCashier extends Cashier {

    @Override
    public String getServiceType() {
        return "consult";
    }

}
