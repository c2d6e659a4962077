package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public class RegistReturnDTO extends BaseResultDTO {

	public RegistReturnDTO() {
	}

	public RegistReturnDTO(int result, String message) {
		super(result, message);
	}

	public RegistReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
