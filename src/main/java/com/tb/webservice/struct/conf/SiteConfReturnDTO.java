package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class SiteConfReturnDTO extends BaseResultDTO {

	public SiteConfReturnDTO() {
	}

	public SiteConfReturnDTO(int result, String message) {
		super(result, message);
	}

	public SiteConfReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
