/*
 * Serializable order summary: store name, freight and total as ints, medicine count, the medicine
 * list, an int status and the order id.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.io.Serializable;
import java.util.List;

public class MedicineOrderListEntity implements Serializable {

    public String drugStoreName;
    public int freight;
    public int totalMoney;
    public int medicineCount;
    public List<ChuFangMedicineEntity> medicines;
    public int status;
    public String orderId;

}
