package com.talvetor.im.echat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetor.echat.ss.common.protocol.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each IM message on to the app's registered receivers, on the main thread and after the
 * caller returns.
 */
public class AsyncEChatServer implements IEChatServer {
	private static AsyncEChatServer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<IEChatServer> receivers = new CopyOnWriteArrayList<IEChatServer>();

	private AsyncEChatServer() {
	}

	public static synchronized AsyncEChatServer getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncEChatServer();
		}
		return instance;
	}

	public void register(IEChatServer receiver) {
		receivers.addIfAbsent(receiver);
	}

	public void unregister(IEChatServer receiver) {
		receivers.remove(receiver);
	}

	@Override
	public void sendMessage(final Message<?> message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (IEChatServer receiver : receivers) {
					receiver.sendMessage(message);
				}
			}
		});
	}
}
