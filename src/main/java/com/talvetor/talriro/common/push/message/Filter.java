/*
 * A test that MessageFilter applies to each incoming message.
 */
package com.talvetor.talriro.common.push.message;

public interface Filter {
    boolean matches(BaseMessage message);
}
