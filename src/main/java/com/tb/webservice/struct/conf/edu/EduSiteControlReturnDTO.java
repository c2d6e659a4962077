package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.base.BaseResultDTO;

public class EduSiteControlReturnDTO extends BaseResultDTO {

	public EduSiteControlReturnDTO() {
	}

	public EduSiteControlReturnDTO(int result, String message) {
		super(result, message);
	}

	public EduSiteControlReturnDTO json2Object(String content) {
		parseJson(content);
		return this;
	}
}
