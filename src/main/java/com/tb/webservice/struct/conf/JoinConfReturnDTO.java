package com.tb.webservice.struct.conf;

import com.tb.webservice.base.BaseResultDTO;

import java.util.Map;

/** Answer of joinMoblieConference: the user's sequence id and the engine's join command line (JSON). */
public class JoinConfReturnDTO extends BaseResultDTO {

	private String userSequenceId;
	private String cmdLineJson;

	public JoinConfReturnDTO() {
	}

	public JoinConfReturnDTO(int result, String message) {
		super(result, message);
	}

	public JoinConfReturnDTO formatFromXml(String content) {
		Map<String, String> fields = parseXml(content);
		userSequenceId = fields.get("userSequenceId");
		cmdLineJson = fields.get("cmdLine");
		return this;
	}

	public String getUserSequenceId() {
		return userSequenceId;
	}

	public String getCmdLineJson() {
		return cmdLineJson;
	}
}
