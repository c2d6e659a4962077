/*
 * Holds one recommended department parsed from a response item, together with a reference to the
 * response that created it.
 */
package com.talvetor.talriro.search;

public class RecommendDeptResponse$RecommendDept {

    public String iconImage;
    public String deptName;
    public String deptId;
    final RecommendDeptResponse response;

    public RecommendDeptResponse$RecommendDept(RecommendDeptResponse recommenddeptresponse) {
        response = recommenddeptresponse;
    }
}
