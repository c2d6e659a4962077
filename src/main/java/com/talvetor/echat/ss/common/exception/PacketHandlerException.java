/*
 * Checked exception built from a message alone; it adds no fields.
 */
package com.talvetor.echat.ss.common.exception;

/**
 * A packet that cannot be written or read.
 */
public class PacketHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	public PacketHandlerException(String message) {
		super(message);
	}
}
