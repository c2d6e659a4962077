package com.talvetor.talriro.consult.speedconsult.submit.department;

/**
 * 点击监听：选择科室
 */
public interface DepartmentChooseGeneralListener {
}
