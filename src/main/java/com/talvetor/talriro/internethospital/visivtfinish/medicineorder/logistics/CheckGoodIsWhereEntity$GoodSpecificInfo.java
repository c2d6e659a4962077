/*
 * Serializable delivery trace point: address, time and deliveryTime, all kept as strings.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import java.io.Serializable;

public class CheckGoodIsWhereEntity$GoodSpecificInfo implements Serializable {

    public String address;
    public String time;
    public String deliveryTime;
}
