/*
 * Connection states of the channel, each with a numeric code from 0 to 2 returned by getVal and a
 * Chinese label returned by getMsg.
 */
package com.talvetor.echat.base.constants;

/**
 * 通道状态
 *
 */

public enum ChannelStatus {
     
	CHANNEL_ACTIVE(0,"已连接"),
	CHANNEL_INACTIVE(1,"未连接"),
	CHANNEL_READ_IDLE(2,"连接超时");
	
	ChannelStatus(int statu,String des){
		this.status=statu;
		this.des=des;
	}

	private int status;
	private String des;
	
	public int getVal(){
		return status;
	}
	
	public String getMsg(){
		return des;
	}
}
