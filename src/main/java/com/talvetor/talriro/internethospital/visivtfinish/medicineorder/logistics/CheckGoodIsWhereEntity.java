package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import java.io.Serializable;
import java.util.List;

public class CheckGoodIsWhereEntity implements Serializable {

    public List traceList;
    public int status;
    public String comeFrom;
    public int courierNumber;
    public String mobile;
    public int logisticsStatus;
    public List goodSpecificInfos;

}
