/*
 * Holds the fields of one packet header and does no encoding itself, so the byte widths in the
 * class comment are kept by whatever code writes and reads these fields. Every field is boxed and
 * starts as null, except messageId, which starts at 0; unboxing an unset field throws
 * NullPointerException.
 */
package com.talvetor.echat.base;

/**
 * Packet header: totalLength(4) headerLength(2) protocolVersion(2) messageType(2) messageId(4)
 * and one byte holding qos, action and encrypt type.
 */
public class Header {
	private Integer totalLength;
	private Short headerLegth;
	private Short protocolVersion;
	private Short messageType;
	private Integer messageId = 0;
	/**
	 * encryptType, qosLevel and actionType share the single byte described in the class comment,
	 * but each is stored here as its own Byte.
	 */
	private Byte encryptType;
	private Byte qosLevel;
	private Byte actionType;

	public Integer getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(Integer totalLength) {
		this.totalLength = totalLength;
	}

	public Short getHeaderLegth() {
		return headerLegth;
	}

	public void setHeaderLegth(Short headerLegth) {
		this.headerLegth = headerLegth;
	}

	public Short getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(Short protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public Short getMessageType() {
		return messageType;
	}

	public void setMessageType(Short messageType) {
		this.messageType = messageType;
	}

	public Integer getMessageId() {
		return messageId;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public Byte getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(Byte encryptType) {
		this.encryptType = encryptType;
	}

	public Byte getQosLevel() {
		return qosLevel;
	}

	public void setQosLevel(Byte qosLevel) {
		this.qosLevel = qosLevel;
	}

	public Byte getActionType() {
		return actionType;
	}

	public void setActionType(Byte actionType) {
		this.actionType = actionType;
	}

	@Override
	public String toString() {
		// Unset fields are printed as null.
		return "Header [totalLength=" + totalLength + ", headerLegth=" + headerLegth
				+ ", protocolVersion=" + protocolVersion + ", messageType=" + messageType
				+ ", messageId=" + messageId + ", encryptType=" + encryptType
				+ ", qosLevel=" + qosLevel + ", actionType=" + actionType + "]";
	}
}
