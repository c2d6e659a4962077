/*
 * Subclass of OperationFailedException built from a message only, so it always carries the
 * parent's default code 0 and flag 1.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * Thrown when a request needs the login token and the user has none, or the server says the
 * session has expired.
 */
public class LoginTokenErrorException extends OperationFailedException {

	private static final long serialVersionUID = 3285164073207815384L;

	public LoginTokenErrorException(String detailMessage) {
		super(detailMessage);
	}

}
