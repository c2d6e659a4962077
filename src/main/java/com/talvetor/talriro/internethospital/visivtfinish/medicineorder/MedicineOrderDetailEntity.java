/*
 * Serializable medicine order detail with public fields: receiver data, order id and number, the
 * medicines with their store and kind count, money, status and times.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.io.Serializable;
import java.util.List;

public class MedicineOrderDetailEntity implements Serializable {

    public long addressId;
    public String receiverName;
    public String receiverMobile;
    public String receiverAddress;
    public String orderId;
    public List<ChuFangMedicineEntity> medicineList;
    public String drugStoreName;
    public int medicineKindCount;
    /**
     * Money amounts are ints; no unit or conversion is applied here.
     */
    public int totalMoney;
    public int peisongMoney;
    public String receiverPhone;
    public int orderStatus;
    /**
     * Deadline and times are plain strings with no parsing.
     */
    public String payDeadline;
    public String orderNo;
    public String placeOrderTime;
    public String payTime;

}
