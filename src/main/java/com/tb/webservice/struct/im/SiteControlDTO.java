package com.tb.webservice.struct.im;

import com.tb.webservice.struct.yl.BaseDTO;

public class SiteControlDTO extends BaseDTO {

	private String siteName;

	public SiteControlDTO(String webServiceUrl, String siteName) {
		super(webServiceUrl);
		this.siteName = siteName;
	}

	public String getSiteName() {
		return siteName;
	}
}
