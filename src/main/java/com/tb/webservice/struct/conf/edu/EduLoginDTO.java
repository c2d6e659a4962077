package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduLoginDTO extends BaseDTO {

	private String userName;
	private String password;

	public EduLoginDTO(String webServiceUrl, String userName, String password) {
		super(webServiceUrl);
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
