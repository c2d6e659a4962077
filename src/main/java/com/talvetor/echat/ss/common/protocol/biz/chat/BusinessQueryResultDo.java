/*
 * Payload with no fields, tied to BUSINESS_CHAT_OFFLINE_QUERY_RESULT. Its toJSON returns null, so
 * anything that serializes it gets no JSON body.
 */
package com.talvetor.echat.ss.common.protocol.biz.chat;

import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;

import org.json.JSONObject;

public class BusinessQueryResultDo extends AbstractBizDO {

	@Override
	public MsgType supportMsgType() {
		return MsgType.BUSINESS_CHAT_OFFLINE_QUERY_RESULT;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

}
