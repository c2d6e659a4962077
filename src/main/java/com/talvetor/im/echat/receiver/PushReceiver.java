/*
 * Android broadcast receiver that turns EchatConstants.BROAD_ACTION_MSG broadcasts into calls on
 * the shared EChatPushReceiver, and applies BROAD_ACTION_STATUS broadcasts to
 * TalriroApplication.schemaVersion. A message broadcast carries an int "code" and a String
 * "message". Code 0 means the text is JSON to parse into an EChatResponse; any other code is
 * reported as an EChatException with that code and text.
 */
package com.talvetor.im.echat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.talriro.application.TalriroApplication;

import org.json.JSONException;

public class PushReceiver extends BroadcastReceiver {

	public PushReceiver() {
		Log.v("PushReceiver", "start~");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EchatConstants.BROAD_ACTION_MSG)) {
			Log.d("PushReceiver", ""+intent.getIntExtra("code", 0));
			Log.d("PushReceiver", intent.getStringExtra("message"));
			// 接收推送消息
			EChatResponse ecResponse = null;
			// A missing code defaults to 100, which sends the broadcast down the error branch.
			int errorCode = intent.getIntExtra("code", 100);
			String errorMsg = intent.getStringExtra("message");
			if (errorCode == 0) {
				try {
					ecResponse = EChatResponse.toResponse(errorMsg);
					EChatPushReceiver.getInstance(context).handleMessage(
							ecResponse);
				} catch (JSONException e) {
					// 设置异常
					e.printStackTrace();
					// A parse failure is reported with ExcCode.MSG_PARSE_EXC instead of the
					// original text.
					EChatPushReceiver.getInstance(context).handleException(
							new EChatException(ExcCode.MSG_PARSE_EXC));
				}
			} else {
				// 处理异常
				EChatPushReceiver.getInstance(context).handleException(
						new EChatException(errorCode, errorMsg));
			}
		} else if (action.equals(EchatConstants.BROAD_ACTION_STATUS)) {
			Bundle bundle = intent.getExtras();
			int state = bundle.getInt("STATUS");
			// This matches the mapping in EChatPushReceiver.handleEChatStateChange: 1 becomes 0, 2
			// stays 2, 3 becomes 1, and anything else changes nothing.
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
		}

	}
}
