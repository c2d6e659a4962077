package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.base.BaseResultDTO;

public class EduLoginReturnDTO extends BaseResultDTO {

	public EduLoginReturnDTO() {
	}

	public EduLoginReturnDTO(int result, String message) {
		super(result, message);
	}

	public EduLoginReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
