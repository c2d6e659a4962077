package com.tb.webservice.struct.im;

import com.tb.webservice.struct.yl.BaseDTO;

public class RegisterDTO extends BaseDTO {

	private String siteUrl;
	private String userName;
	private String password;

	public RegisterDTO(String webServiceUrl, String siteUrl, String userName, String password) {
		super(webServiceUrl);
		this.siteUrl = siteUrl;
		this.userName = userName;
		this.password = password;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
