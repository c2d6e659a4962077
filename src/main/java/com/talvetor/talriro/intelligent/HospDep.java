/*
 * Serializable public-field pair with a fixed serialVersionUID; DiagnoseResultEntity keeps these
 * in its depts list.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

/**
 * A recommended department: its code and name.
 */
public class HospDep implements Serializable {

	private static final long serialVersionUID = 1L;

	public String departmentCode;
	public String departmentName;
}
