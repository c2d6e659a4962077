/*
 * Bridges the worker and EChatManager. Results and exceptions are posted as messages to the main
 * looper and handled there. Timeouts, resends and channel events call the manager directly on the
 * caller's thread.
 */
package com.talvetor.echat.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.constants.ChannelStatus;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Packet;

public class EChatHandler extends Handler {
	private EChatManager manager;

	public EChatHandler(EChatManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	public void onResult(Packet<?> packet) {
		Message msg = Message.obtain();
		// what 0 marks a packet and 1 an exception; handleMessage switches on these codes and
		// ignores any other value.
		msg.what = 0;
		msg.obj = packet;
		sendMessage(msg);
	}

	public void onException(EChatException e) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = e;
		sendMessage(msg);
	}

	/**
	 * Runs on the calling thread, not the main looper.
	 */
	public void onTimeOut(MsgRequest req) {
		manager.handleTimeOut(req);
	}

	public void onReSend(MsgRequest req) {
		manager.send(req);
	}

	public void onEvent(ChannelStatus status) {
		manager.handleEvent(status);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			handleResult((Packet<?>) msg.obj);
			break;
		case 1:
			handleException((EChatException) msg.obj);
			break;
		}
	}

	private void handleResult(Packet<?> packet) {
		manager.handleResult(packet);
	}

	private void handleException(EChatException e) {
		manager.handleException(e);
	}
}
