package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import java.io.Serializable;
import java.util.List;

public class MedicineOrderListEntity implements Serializable {

    public String drugStoreName;
    public int freight;
    public int totalMoney;
    public int medicineCount;
    public List medicines;
    public int status;
    public String orderId;

}
