package com.tb.webservice.struct.yl;

public class GetVerifyCodeDTO extends BaseDTO {

	private String phoneNumber;

	public GetVerifyCodeDTO(String webServiceUrl, String phoneNumber) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
