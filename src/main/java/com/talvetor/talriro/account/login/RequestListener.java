/*
 * Callback contract for an asynchronous request's life cycle and outcome.
 */
package com.talvetor.talriro.account.login;

/**
 * 异步请求的回调：开始、取消、完成、中止、异常
 */
public interface RequestListener<T> {

    void onPre();

    void onCancel();

    void onComplete(T result);

    void onAbort(RequestException requestException);

    void onException(Exception exception);
}
