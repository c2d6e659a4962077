/*
 * Holds one outgoing Packet together with the callback for its response and an INNER or OUTER
 * type, which defaults to OUTER. The message id and type are read from and written to the packet's
 * header.
 */
package com.talvetor.echat.base;

import com.talvetor.echat.sdk.ICallback;
import com.talvetor.echat.ss.common.protocol.Packet;

public class MsgRequest  {
	
	/**
	 * 内部请求
	 */
	public static final int INNER = 0;
	/**
	 * 外部请求
	 */
	public static final int OUTER = 1;
	
	
	/**
	 * 请求类型 默认外部
	 */
	private int type = OUTER;
	
	/**
	 * 请求内容
	 */
	private Packet<?> request;
	
	/**
	 * 回调
	 */
	private ICallback responseCB;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns INNER (0) when the packet or its header is missing, so 0 also means no id;
	 * getMessageType behaves the same way.
	 */
	public int getMessageId() {
		if (request!=null && request.getHeader()!=null) {
			return request.getHeader().getMessageId();
		}
		return INNER;
	}
	
	public int getMessageType() {
		if (request!=null && request.getHeader()!=null) {
			return request.getHeader().getMessageType();
		}
		return INNER;
	}
	
	public void setMessageId(int messageId) {
		 // Needs a packet with a header already set, or it throws NullPointerException.
		 request.getHeader().setMessageId(messageId);
	}

	public Packet<?> getRequest() {
		return request;
	}

	public void setRequest(Packet<?> request) {
		this.request = request;
	}

	public ICallback getResponseCB() {
		return responseCB;
	}

	public void setResponseCB(ICallback responseCB) {
		this.responseCB = responseCB;
	}
	
	
}
