package com.talvetor.echat.ss.common.exception;

/**
 * Error detail an EChatException may carry; its text stands in for a missing message.
 */
public class EChatError {
}
