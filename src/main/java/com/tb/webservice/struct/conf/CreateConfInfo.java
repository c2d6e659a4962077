package com.tb.webservice.struct.conf;

public class CreateConfInfo extends ConfBaseDTO {

	public String userName;
	public String meetingDN;
	public String meetingTopic;
	public String meetingPwd;

	public CreateConfInfo(String webServiceUrl, String siteUrl, String userName, String meetingDN,
			String meetingTopic, String meetingPwd) {
		super(webServiceUrl, siteUrl);
		this.userName = userName;
		this.meetingDN = meetingDN;
		this.meetingTopic = meetingTopic;
		this.meetingPwd = meetingPwd;
	}
}
