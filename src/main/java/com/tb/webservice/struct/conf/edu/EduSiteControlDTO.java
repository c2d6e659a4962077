package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduSiteControlDTO extends BaseDTO {

	private String siteName;

	public EduSiteControlDTO(String webServiceUrl, String siteName) {
		super(webServiceUrl);
		this.siteName = siteName;
	}

	public String getSiteName() {
		return siteName;
	}
}
