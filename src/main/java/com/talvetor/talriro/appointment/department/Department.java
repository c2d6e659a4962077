/*
 * Serializable value holding a department code and name; the code can be set but is never read
 * within this class.
 */
package com.talvetor.talriro.appointment.department;

import java.io.Serializable;

/**
 * 医院科室信息 : 用于和后台交互返回医院科室信息
 */
public class Department implements Serializable {
	
	private static final long serialVersionUID = -6441613821988220266L;

	private String departmentCode;
	
	private String departmentName;

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}	
	
}
