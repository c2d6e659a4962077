/*
 * Receives push-client callbacks and forwards them into the app. Connection-state changes update
 * TalriroApplication.schemaVersion and are rebroadcast with EchatConstants.BROAD_ACTION_STATUS.
 * Incoming responses are rewrapped as a protocol Message with a Header and handed to the
 * IEChatServer from AsyncEChatServer.getInstance, while exceptions are only logged. One shared
 * instance is reached through getInstance, which PushReceiver calls for every broadcast it turns
 * into a callback. After a message is forwarded, its header type is checked, and a repeat-login
 * type sets event type 8 on EChatInfoTrackProxy.
 */
package com.talvetor.im.echat.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.client.PushMessageHandler;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.apptrack.EChatInfoTrackProxy;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.im.echat.IEChatServer;

public class EChatPushReceiver implements PushMessageHandler {
	private Context appContext;
	private static EChatPushReceiver instance;
	private IEChatServer server = null;

	public EChatPushReceiver(Context context) {
		// The application context is kept rather than the caller's, because the instance lives on
		// in a static field.
		appContext = context.getApplicationContext();
		server = AsyncEChatServer.getInstance(context);
	}

	/**
	 * Only the first caller's context builds the shared instance; contexts passed on later calls
	 * are ignored.
	 */
	public static EChatPushReceiver getInstance(Context context) {
		if (instance == null) {
			synchronized (EChatPushReceiver.class) {
				if (instance == null) {
					instance = new EChatPushReceiver(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void handleEChatStateChange(int state) {
		Log.i("EChatPushReceiver", "handleEChatStateChange -->" + state);
		// State 1 maps to schemaVersion 0, 2 to 2 and 3 to 1; any other state leaves schemaVersion
		// unchanged but is still broadcast below.
		switch (state) {
		case 1:
			TalriroApplication.schemaVersion = 0;
			break;
		case 2:
			TalriroApplication.schemaVersion = 2;
			break;
		case 3:
			TalriroApplication.schemaVersion = 1;
			break;
		}

		// Broadcast the new connection state
		Intent intent = new Intent();
		intent.setAction(EchatConstants.BROAD_ACTION_STATUS);
		intent.putExtra("STATUS", state);
		// PushReceiver.onReceive handles this action with the same state mapping, so both switches
		// must change together.
		appContext.sendBroadcast(intent);
	}

	@Override
	public void handleMessage(EChatResponse response) {
		Log.i("EChatPushReceiver", "pushHandler messageType -->"
				+ response.getMsgType());
		Log.i("EChatPushReceiver", "pushHandler data -->"
				+ response.getStrData());

		Message message = new Message();
		Header header = new Header();
		// The casts narrow the values, so a message type of 70000 wraps to 4464 as a short.
		header.setMessageId((int) response.getMessageId());
		header.setMessageType((short) response.getMsgType());
		message.setHeader(header);
		message.setStrData(response.getStrData());
		// The message is handed to the server first; the tracking step then reads the type back
		// from the header just built.
		server.sendMessage(message);
		trackRepeatLogin(message);
	}

	@Override
	public void handleException(EChatException e) {
		Log.e("EChatPushReceiver", (e.getCode() + " ----- " + e.getMessage()));
	}

	private void trackRepeatLogin(Message<?> msg) {
		// If reading the header throws, the type stays 0 and is compared as 0.
		short msgType = 0;
		try {
			msgType = msg.getHeader().getMessageType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msgType == MsgType.USER_S2S_REPEAT_LOGIN.getVal()) {
			EChatInfoTrackProxy.getInstance().setEventType(8);
		}
	}

}
