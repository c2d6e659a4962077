package com.tb.webservice.struct.conf;

import com.tb.webservice.struct.yl.BaseDTO;

/** Report to the log/record service: key is the account, requestNo the user's id. */
public class BitStreamRecordDTO extends BaseDTO {

	private String key;
	private String requestNo;

	public BitStreamRecordDTO(String webServiceUrl, String account, int currentUserId) {
		super(webServiceUrl);
		this.key = account;
		this.requestNo = String.valueOf(currentUserId);
	}

	public String getKey() {
		return key;
	}

	public String getRequestNo() {
		return requestNo;
	}
}
