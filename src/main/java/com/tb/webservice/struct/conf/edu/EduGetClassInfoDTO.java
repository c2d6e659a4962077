package com.tb.webservice.struct.conf.edu;

import com.tb.webservice.struct.yl.BaseDTO;

public class EduGetClassInfoDTO extends BaseDTO {

	private String userId;
	private int userType;
	private String meetingStartTime;

	public EduGetClassInfoDTO(String webServiceUrl, String userId, int userType, String meetingStartTime) {
		super(webServiceUrl);
		this.userId = userId;
		this.userType = userType;
		this.meetingStartTime = meetingStartTime;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getMeetingStartTime() {
		return meetingStartTime;
	}
}
