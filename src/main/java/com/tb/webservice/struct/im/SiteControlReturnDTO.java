package com.tb.webservice.struct.im;

import com.tb.webservice.base.BaseResultDTO;

public class SiteControlReturnDTO extends BaseResultDTO {

	public SiteControlReturnDTO() {
	}

	public SiteControlReturnDTO(int result, String message) {
		super(result, message);
	}

	public SiteControlReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
