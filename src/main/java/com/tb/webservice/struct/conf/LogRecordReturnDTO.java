package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class LogRecordReturnDTO extends BaseResultDTO {

	public LogRecordReturnDTO() {
	}

	public LogRecordReturnDTO(int result, String message) {
		super(result, message);
	}

	public LogRecordReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
