/*
 * Two-value flag whose codes 0 and 1 are kept as bytes.
 */
package com.talvetor.echat.ss.common.protocol.constant;

public enum Action {
	Q(0),
	A(1);

	private byte val;

	Action(int val) {
		this.val = (byte) val;
	}

	public byte getVal() {
		return val;
	}
}
