package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public class ForgetPwdReturnDTO extends BaseResultDTO {

	public ForgetPwdReturnDTO() {
	}

	public ForgetPwdReturnDTO(int result, String message) {
		super(result, message);
	}

	public ForgetPwdReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
