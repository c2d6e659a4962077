/*
 * Integer constants naming the connection states in order, from unbound through idle, unconnected
 * and connected to logged in.
 */
package com.talvetor.echat.client;

public class EChatState {

	public static final int UNBIND = 0;
	public static final int IDLE = 1;
	public static final int UNCONNECTED = 2;
	public static final int CONNECTED = 3;
	public static final int LOGINED = 4;
}
