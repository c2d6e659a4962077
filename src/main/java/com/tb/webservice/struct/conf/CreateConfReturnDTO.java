package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;
import java.util.Map;

public class CreateConfReturnDTO extends BaseResultDTO {

	public String meetingId;

	public CreateConfReturnDTO() {
	}

	public CreateConfReturnDTO(int result, String message) {
		super(result, message);
	}

	public CreateConfReturnDTO formatFromXml(String content) {
		Map<String, String> fields = parseXml(content);
		meetingId = fields.get("meetingId");
		return this;
	}
}
