package com.talvetor.talriro.consult.speedconsult.submit.department;

/**
 * 本级回调：获取科室回调
 */
public interface GetGepartmentListListener {
}
