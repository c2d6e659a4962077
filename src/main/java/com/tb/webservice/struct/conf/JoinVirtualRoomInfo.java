package com.tb.webservice.struct.conf;

public class JoinVirtualRoomInfo extends ConfBaseDTO {

	public String vrID;
	public String vrPwd;
	public String username;
	public String userPwd;
	public String meetingDN;

	public JoinVirtualRoomInfo(String webServiceUrl, String siteUrl, String vrID, String vrPwd,
			String username, String userPwd, String meetingDN) {
		super(webServiceUrl, siteUrl);
		this.vrID = vrID;
		this.vrPwd = vrPwd;
		this.username = username;
		this.userPwd = userPwd;
		this.meetingDN = meetingDN;
	}
}
