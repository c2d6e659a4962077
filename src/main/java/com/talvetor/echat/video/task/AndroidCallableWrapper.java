/*
 * Wraps a callable as a Runnable so it can run on any thread, while its result callbacks are sent
 * through an optional handler.
 */
package com.talvetor.echat.video.task;

import android.os.Handler;

/**
 * Runs a callable: onPreCall, doInBackground, then onSuccess or onException and onFinally. With a
 * handler, the callbacks after doInBackground are posted to it; a failure keeps the creation trace
 * appended to its stack.
 */
public class AndroidCallableWrapper<ResultT> implements Runnable {

	protected final Handler handler;
	protected final AndroidCallableI<ResultT> callable;
	protected final StackTraceElement[] launchLocation;

	public AndroidCallableWrapper(Handler handler, AndroidCallableI<ResultT> callable,
			StackTraceElement[] launchLocation) {
		this.handler = handler;
		this.callable = callable;
		this.launchLocation = launchLocation;
	}

	@Override
	public void run() {
		try {
			// onPreCall runs on the running thread, not through the handler, and a failure in it
			// skips doInBackground and goes to onException.
			callable.onPreCall();
			final ResultT result = callable.doInBackground();
			post(new Runnable() {
				public void run() {
					callable.onSuccess(result);
				}
			});
		} catch (final Exception e) {
			if (launchLocation != null) {
				StackTraceElement[] own = e.getStackTrace();
				// Example: 3 own frames and 5 launch frames give 8, the launch frames last, so a
				// log shows where the task was created.
				StackTraceElement[] all = new StackTraceElement[own.length + launchLocation.length];
				System.arraycopy(own, 0, all, 0, own.length);
				System.arraycopy(launchLocation, 0, all, own.length, launchLocation.length);
				e.setStackTrace(all);
			}
			post(new Runnable() {
				public void run() {
					callable.onException(e);
				}
			});
		} finally {
			// Posted from finally, so it follows onSuccess or onException in the handler's queue,
			// or runs right after them when there is no handler.
			post(new Runnable() {
				public void run() {
					callable.onFinally();
				}
			});
		}
	}

	/**
	 * Without a handler every callback runs at once on the current thread.
	 */
	private void post(Runnable r) {
		if (handler != null) {
			handler.post(r);
		} else {
			r.run();
		}
	}
}
