/*
 * Immutable login credentials made through Builder. The user id and token are required by the
 * Builder constructor. The device id is optional and stays null unless addDeviceId is called.
 */
package com.talvetor.echat.client;

public final class EChatLogin {
	
	private final String userid;
	private final String token;
	private final String deviceId;
	
	/**
	 * Package-private, so code outside the package gets instances only from Builder.
	 */
	EChatLogin(String userid, String token,String deviceId) {
		super();
		this.userid = userid;
		this.token = token;
		this.deviceId=deviceId;
	}

	public String getUserid() {
		return userid;
	}

	public String getToken() {
		return token;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public static class Builder {
		
		private String userid;
		private String token;
		private String deviceId;
		
		public Builder(String userid, String token){
			this.userid = userid;
			this.token = token;
		}
		
		public Builder addDeviceId(String deviceId){
			this.deviceId = deviceId;
			return this;
		}
		
		public EChatLogin Build(){
			return new EChatLogin(userid, token, deviceId);
		}

	}

}
