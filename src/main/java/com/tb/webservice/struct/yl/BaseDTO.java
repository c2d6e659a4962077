package com.tb.webservice.struct.yl;

/** Request of the conference web service: the WSDL address and the option text sent with it. */
public class BaseDTO {

	protected String webServiceUrl;
	protected String option;

	public BaseDTO() {
	}

	public BaseDTO(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
