package com.tb.webservice.struct.yl;

import com.tb.webservice.base.BaseResultDTO;

public class GetVerifyCodeReturnDTO extends BaseResultDTO {

	public GetVerifyCodeReturnDTO() {
	}

	public GetVerifyCodeReturnDTO(int result, String message) {
		super(result, message);
	}

	public GetVerifyCodeReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
