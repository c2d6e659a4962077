/*
 * Checked exception that carries a numeric code next to its message. Constructors that take no
 * code leave the code at 0. The ExcCode constructor copies both the message and the code from that
 * constant.
 */
package com.talvetor.echat.ss.common.exception;

import com.talvetor.echat.base.constants.ExcCode;

public class EChatException extends Exception {

	private static final long serialVersionUID = 1L;

	private EChatError error;

	private int code;

	public EChatException() {
		super();
	}

	public EChatException(String message) {
		super(message);
	}

	public EChatException(int code, String message) {
		super(message);
		this.code = code;
	}

	public EChatException(ExcCode excCode) {
		super(excCode.getMsg());
		this.code = excCode.getVal();
	}

	public EChatException(String message, Throwable cause) {
		super(message, cause);
	}

	public EChatException(Throwable cause) {
		super(cause);
	}
	
	public int getCode(){
		return code;
	}
	
	
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		// The error's text is used only when no message was given; otherwise the plain message is
		// returned, even if it is null.
		return msg == null && error != null ? error.toString() : msg;
	}

	@Override
	public String toString(){
		return getMessage();
	}
}
