/*
 * Delivery level with byte codes 0 and 1.
 */
package com.talvetor.echat.ss.common.protocol.constant;

public enum QosLevel {
	NO_ACK(0),
	ONCE_SECCUSS(1);

	private byte val;

	QosLevel(int val) {
		this.val = (byte) val;
	}

	public byte getVal() {
		return val;
	}
}
