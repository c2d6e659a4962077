package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public class ModifyPwdReturnDTO extends BaseResultDTO {

	public ModifyPwdReturnDTO() {
	}

	public ModifyPwdReturnDTO(int result, String message) {
		super(result, message);
	}

	public ModifyPwdReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
