/*
 * Callback pair for deleting an order: onSuccess with no data, or the exception.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;


public interface CommonDeleteOrderTask$DeleteMedicineOrderListener {
    void onSuccess();

    void onException(Exception e);
}
