/*
 * Decides whether a push message is intercepted. onMessage returns true as soon as any registered
 * filter matches, and false when none does. The constructor registers a CaseFilter, the only
 * filter added here.
 */
package com.talvetor.talriro.common.push.message;

import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息过滤器，拦截处理消息
 */
public class MessageFilter implements PushMessageListenerInterface {
    //过滤器集合
    private final List<Filter> filters = new ArrayList<>();

    /**
     * 添加过滤器到集合中
     */
    public MessageFilter() {
        //添加按模块拦截消息的过滤器
        filters.add(new CaseFilter(this));
    }

    @Override
    public boolean onMessage(BaseMessage message) {
        for (Filter filter : filters) {
            if (filter.matches(message)) {
                return true;
            }
        }
        return false;
    }
}
