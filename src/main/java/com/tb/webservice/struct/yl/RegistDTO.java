package com.tb.webservice.struct.yl;

public class RegistDTO extends BaseDTO {

	private String phoneNumber;
	private String password;

	public RegistDTO(String webServiceUrl, String phoneNumber, String password) {
		super(webServiceUrl);
		this.phoneNumber = phoneNumber;
		this.password = password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPassword() {
		return password;
	}
}
