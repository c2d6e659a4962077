/*
 * Listens for connectivity broadcasts once registered and tells the manager only when the
 * connected state differs from the flag last stored in NetworkUtil. register and unregister must
 * be called in pairs on the same context.
 */
package com.talvetor.echat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talvetor.echat.base.util.NetworkUtil;
import com.talvetor.echat.core.EChatManager;

/**
 * Hands network changes on to the manager: reconnect when the network comes back, close when it
 * goes.
 */
class EChatReceiver extends BroadcastReceiver {
	private final EChatManager manager;

	EChatReceiver(EChatManager manager) {
		this.manager = manager;
	}

	void register(Context context) {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = NetworkUtil.isNetworkConnected(context);
		// Comparing with the stored flag drops repeated broadcasts that bring no change, and the
		// flag is updated before the manager hears of it.
		if (connected != NetworkUtil.isConnected()) {
			NetworkUtil.setIsConnected(connected);
			manager.handleNetworkStatusChange(connected);
		}
	}
}
