package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public class CheckCodeReturnDTO extends BaseResultDTO {

	public CheckCodeReturnDTO() {
	}

	public CheckCodeReturnDTO(int result, String message) {
		super(result, message);
	}

	public CheckCodeReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
