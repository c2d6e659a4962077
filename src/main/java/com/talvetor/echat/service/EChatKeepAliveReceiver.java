/*
 * Broadcast receiver that logs the action of each broadcast it gets and starts EChatService
 * through the application context; any exception is printed and ignored.
 */
package com.talvetor.echat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;

public class EChatKeepAliveReceiver extends BroadcastReceiver{

	private final static EchatLogger log = EchatLoggerFactory.getLogger(EChatKeepAliveReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			log.i(intent.getAction());
			Intent service = new Intent(context.getApplicationContext(), EChatService.class);
			context.startService(service);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

}
