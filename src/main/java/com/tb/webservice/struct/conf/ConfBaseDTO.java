package com.tb.webservice.struct.conf;

import com.tb.webservice.struct.yl.BaseDTO;

/** Conference request of one site. */
public class ConfBaseDTO extends BaseDTO {

	public String siteUrl;

	public ConfBaseDTO(String webServiceUrl, String siteUrl) {
		super(webServiceUrl);
		this.siteUrl = siteUrl;
	}
}
