/*
 * Registration-specific subtype that callers can catch apart from other OperationFailedException
 * failures. It offers only the three-argument constructor, so code and flag are always supplied.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * Failure of a registration-time request; carries the server's code and flag like its parent.
 */
public class UserRegOperationFailedException extends OperationFailedException {

	private static final long serialVersionUID = -2736416905824383571L;

	public UserRegOperationFailedException(String msg, int code, int flag) {
		super(msg, code, flag);
	}

}
