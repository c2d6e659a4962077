/*
 * The checked exception that RequestListener.onAbort receives.
 */
package com.talvetor.talriro.account.login;

/**
 * 请求被中止时交给回调的异常
 */
public class RequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public RequestException(String message) {
        super(message);
    }
}
