package com.tb.webservice.struct.im;

import com.tb.webservice.struct.yl.BaseDTO;

public class LoginDTO extends BaseDTO {

	private String siteName;
	private String userName;
	private String password;
	private int deviceType;

	public LoginDTO(String webServiceUrl, String siteName, String userName, String password, int deviceType) {
		super(webServiceUrl);
		this.siteName = siteName;
		this.userName = userName;
		this.password = password;
		this.deviceType = deviceType;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public int getDeviceType() {
		return deviceType;
	}
}
