package com.talvetor.talriro.consult.speedconsult.submit.department;

/**
 * 点击监听：选择科室详情
 */
public interface DepartmentChooseDetailListener {
}
