/*
 * Serializable logistics record: status texts, origin, courier number and mobile, plus two lists
 * of the same trace point type, traceList and goodSpecificInfos.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import java.io.Serializable;
import java.util.List;

public class CheckGoodIsWhereEntity implements Serializable {

    public List<CheckGoodIsWhereEntity$GoodSpecificInfo> traceList;
    public String status;
    public String comeFrom;
    public String courierNumber;
    public String mobile;
    public String logisticsStatus;
    public List<CheckGoodIsWhereEntity$GoodSpecificInfo> goodSpecificInfos;

}
