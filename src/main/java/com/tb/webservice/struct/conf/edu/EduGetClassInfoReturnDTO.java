package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.base.BaseResultDTO;

public class EduGetClassInfoReturnDTO extends BaseResultDTO {

	public EduGetClassInfoReturnDTO() {
	}

	public EduGetClassInfoReturnDTO(int result, String message) {
		super(result, message);
	}

	public EduGetClassInfoReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
