package com.tb.webservice.struct.conf;

public class SiteConfInfoDTO extends ConfBaseDTO {

	private String uid;

	public SiteConfInfoDTO(String webServiceUrl, String siteUrl, String uid) {
		super(webServiceUrl, siteUrl);
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
