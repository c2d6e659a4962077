/*
 * Encryption marker with byte codes: 0 for none, 1 for AES.
 */
package com.talvetor.echat.ss.common.protocol.constant;

public enum EncryptType {
	NO(0),
	AES(1);

	private byte val;

	EncryptType(int val) {
		this.val = (byte) val;
	}

	public byte getVal() {
		return val;
	}
}
