package com.tb.webservice.struct.conf;

public class JoinConfDTO extends ConfBaseDTO {

	public String userName;
	public String meetingId;
	public String meetingPwd;
	public String meetingDN;

	public JoinConfDTO(String webServiceUrl, String siteUrl, String userName, String meetingId,
			String meetingPwd, String meetingDN) {
		super(webServiceUrl, siteUrl);
		this.userName = userName;
		this.meetingId = meetingId;
		this.meetingPwd = meetingPwd;
		this.meetingDN = meetingDN;
	}
}
