package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class BitStreamObtainReturnDTO extends BaseResultDTO {

	public BitStreamObtainReturnDTO() {
	}

	public BitStreamObtainReturnDTO(int result, String message) {
		super(result, message);
	}

	public BitStreamObtainReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
