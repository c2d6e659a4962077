package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

public class LoginReturnDTO extends BaseResultDTO {

	public LoginReturnDTO() {
	}

	public LoginReturnDTO(int result, String message) {
		super(result, message);
	}

	public LoginReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
