package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class JoinVirtualRoomInfoReturnDTO extends BaseResultDTO {

	public JoinVirtualRoomInfoReturnDTO() {
	}

	public JoinVirtualRoomInfoReturnDTO(int result, String message) {
		super(result, message);
	}

	public JoinVirtualRoomInfoReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
