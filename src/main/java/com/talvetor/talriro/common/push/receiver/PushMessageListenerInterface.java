/*
 * Declares a callback that takes one pushed BaseMessage and returns a boolean.
 */
package com.talvetor.talriro.common.push.receiver;

import com.talvetor.talriro.common.push.message.BaseMessage;

public interface PushMessageListenerInterface
{
    boolean onMessage(BaseMessage baseMessage);
}
