package com.tb.webservice.struct.yl;

public class CheckCodeDTO extends BaseDTO {

	private String phoneNumber;
	private String verifyCode;

	public CheckCodeDTO(String webServiceUrl, String phoneNumber, String verifyCode) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getVerifyCode() {
		return verifyCode;
	}
}
