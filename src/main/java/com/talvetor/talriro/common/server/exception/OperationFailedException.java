/*
 * Checked exception that holds a message plus an integer code and flag. The three-argument
 * constructor chains to the message-only one and then overwrites both defaults. Callers read the
 * values back with getCode and getFlag.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * Failure reported by the server or by the app's own checks. The message-only constructor leaves
 * code 0 and flag 1.
 */
public class OperationFailedException extends Exception {

	private static final long serialVersionUID = -715483855548747866L;

	private int mCode = 0;

	private int mFlag = 1;

	public OperationFailedException(String detailMessage) {
		super(detailMessage);
	}

	public OperationFailedException(String msg, int code, int flag) {
		this(msg);
		this.mCode = code;
		this.mFlag = flag;
	}

	public int getCode() {
		return mCode;
	}

	public int getFlag() {
		return mFlag;
	}

}
