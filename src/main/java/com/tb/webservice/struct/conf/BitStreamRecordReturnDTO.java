package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class BitStreamRecordReturnDTO extends BaseResultDTO {

	public BitStreamRecordReturnDTO() {
	}

	public BitStreamRecordReturnDTO(int result, String message) {
		super(result, message);
	}

	public BitStreamRecordReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
