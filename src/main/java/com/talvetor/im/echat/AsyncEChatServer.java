/*
 * Turns IEChatServer.sendMessage into a post to the main looper. Every message therefore reaches
 * MessageManager on the main thread, in the order posted, after sendMessage has returned, even
 * when the caller is already on the main thread.
 */
package com.talvetor.im.echat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.talriro.common.push.receiver.MessageManager;

/**
 * Hands each IM message on to the app's MessageManager, on the main thread and after the caller
 * returns.
 */
public class AsyncEChatServer implements IEChatServer {
	private static AsyncEChatServer instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private AsyncEChatServer() {
	}

	/**
	 * The context is not used. The single instance is created on the first call, under the class
	 * lock.
	 */
	public static synchronized AsyncEChatServer getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncEChatServer();
		}
		return instance;
	}

	@Override
	public void sendMessage(final Message<?> message) {
		// The message is captured by the Runnable and read only when the main looper runs it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				MessageManager.getInstance().sendMessage(message);
			}
		});
	}
}
