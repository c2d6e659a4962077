package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

public class RegisterReturnDTO extends BaseResultDTO {

	public RegisterReturnDTO() {
	}

	public RegisterReturnDTO(int result, String message) {
		super(result, message);
	}

	public RegisterReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
