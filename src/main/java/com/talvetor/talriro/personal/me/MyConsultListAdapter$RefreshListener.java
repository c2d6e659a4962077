/*
 * Invoked once a cancel or delete succeeds, so the owner can reload.
 */
package com.talvetor.talriro.personal.me;

/**
 * 刷新ui回调接口
 */
public interface MyConsultListAdapter$RefreshListener
{
    public void onRefresh();
}
