/*
 * Base for home message items: it keeps the message and returns the message text as the title for
 * every subclass.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public abstract class AbsHomeType implements IHomeType{
    protected BaseMessage message;
    public AbsHomeType(BaseMessage message){
    	this.message = message;
    }
    @Override
    public String getTitle() {
        return message.getMessage();
    }
}
