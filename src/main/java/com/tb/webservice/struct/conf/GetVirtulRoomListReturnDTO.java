package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

public class GetVirtulRoomListReturnDTO extends BaseResultDTO {

	public GetVirtulRoomListReturnDTO() {
	}

	public GetVirtulRoomListReturnDTO(int result, String message) {
		super(result, message);
	}

	public GetVirtulRoomListReturnDTO formatFromXml(String content) {
		parseXml(content);
		return this;
	}
}
