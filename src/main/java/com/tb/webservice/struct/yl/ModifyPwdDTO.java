package com.tb.webservice.struct.yl;

public class ModifyPwdDTO extends BaseDTO {

	private String phoneNumber;
	private String oldPwd;
	private String newPwd;

	public ModifyPwdDTO(String webServiceUrl, String phoneNumber, String oldPwd, String newPwd) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}
}
