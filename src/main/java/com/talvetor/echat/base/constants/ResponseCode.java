/*
 * Integer result codes: 0 for success, 1 for failure, 2 for timeout.
 */
package com.talvetor.echat.base.constants;

/**
 * 返回码
 */

public class ResponseCode {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_TIME_OUT = 2;
}
