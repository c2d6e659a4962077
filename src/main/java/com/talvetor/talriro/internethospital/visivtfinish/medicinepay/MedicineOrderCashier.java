/*
 * Cashier for medicine orders that reports the fixed service type "consult" to the payment flow.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import com.talvetor.talriro.common.pay.cashier.Cashier;

public class MedicineOrderCashier extends Cashier {
    @Override
    public String getServiceType() {
        return "consult";
    }
}
