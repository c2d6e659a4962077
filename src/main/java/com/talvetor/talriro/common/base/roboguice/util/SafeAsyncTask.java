/*
 * Runs one unit of work on an executor thread and reports it through hooks run on a handler
 * thread. execute records the caller's stack, builds a fresh FutureTask around a Task and hands it
 * to the executor. Task.call then runs onPreExecute, call and onSuccess in order; on failure it
 * runs onException, onInterrupted or onThrowable, and onFinally always follows. Each hook step
 * posts to the handler and blocks the worker until it has run, so hooks and background work never
 * overlap.
 */
package com.talvetor.talriro.common.base.roboguice.util;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs call() on a pool thread and the hooks (onPreExecute, onSuccess, onException or
 * onInterrupted, onFinally) on the handler's thread, the main looper unless a handler is given.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
	public static final int DEFAULT_POOL_SIZE = 25;
	/**
	 * One fixed pool is shared by every task that uses the default, so a 26th task running at once
	 * waits in the queue until a thread frees.
	 */
	protected static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);

	protected Handler handler;
	protected Executor executor;
	protected StackTraceElement[] launchLocation;
	protected FutureTask<Void> future;

	public SafeAsyncTask() {
		this.executor = DEFAULT_EXECUTOR;
	}

	public SafeAsyncTask(Handler handler) {
		this.handler = handler;
		this.executor = DEFAULT_EXECUTOR;
	}

	public SafeAsyncTask(Executor executor) {
		this.executor = executor;
	}

	public SafeAsyncTask(Handler handler, Executor executor) {
		this.handler = handler;
		this.executor = executor;
	}

	/**
	 * Each call builds a new FutureTask and replaces the stored one, so cancel reaches only the
	 * latest run.
	 */
	public FutureTask<Void> future() {
		future = new FutureTask<Void>(newTask());
		return future;
	}

	public void execute() {
		execute(Thread.currentThread().getStackTrace());
	}

	protected void execute(StackTraceElement[] launchLocation) {
		this.launchLocation = launchLocation;
		executor.execute(future());
	}

	/**
	 * Interrupting the worker turns a blocking wait, in call() or in a hook hand-off, into an
	 * exception that doException routes to onInterrupted. A future cancelled before it starts
	 * never runs call(), so no hook fires at all.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (future == null) {
			throw new UnsupportedOperationException("You cannot cancel this task before calling future()");
		}
		return future.cancel(mayInterruptIfRunning);
	}

	protected void onPreExecute() throws Exception {
	}

	protected void onSuccess(ResultT t) throws PackageManager.NameNotFoundException, OperationFailedException {
	}

	protected void onInterrupted(Exception e) {
		onException(e);
	}

	protected void onException(Exception e) throws RuntimeException {
		onThrowable(e);
	}

	protected void onThrowable(Throwable t) throws RuntimeException {
		Log.e("SafeAsyncTask", "Throwable caught during background processing", t);
	}

	protected void onFinally() throws RuntimeException {
	}

	protected Task<ResultT> newTask() {
		return new Task<ResultT>(this);
	}

	public static class Task<ResultT> implements Callable<Void> {
		protected SafeAsyncTask<ResultT> parent;
		protected Handler handler;

		public Task(SafeAsyncTask<ResultT> parent) {
			this.parent = parent;
			// Built when future() runs; Handler(Looper) needs no looper on the calling thread, so
			// tasks may be started from any thread.
			this.handler = parent.handler != null ? parent.handler : new Handler(Looper.getMainLooper());
		}

		public Void call() throws Exception {
			try {
				// If onPreExecute throws, call() and onSuccess are skipped and the exception goes
				// to doException. An exception thrown by onSuccess also reaches onException, after
				// onSuccess has partly run.
				doPreExecute();
				doSuccess(doCall());
			} catch (final Exception e) {
				try {
					doException(e);
				} catch (Exception f) {
					Log.e("SafeAsyncTask", "onException failed", f);
				}
			} catch (final Throwable t) {
				try {
					doThrowable(t);
				} catch (Exception f) {
					Log.e("SafeAsyncTask", "onThrowable failed", f);
				}
			} finally {
				// Runs after every path, including one where the failure hook itself threw; if
				// onFinally throws, the FutureTask records it.
				doFinally();
			}
			return null;
		}

		protected void doPreExecute() throws Exception {
			postToUiThreadAndWait(new Callable<Object>() {
				public Object call() throws Exception {
					parent.onPreExecute();
					return null;
				}
			});
		}

		protected ResultT doCall() throws Exception {
			return parent.call();
		}

		protected void doSuccess(final ResultT r) throws Exception {
			postToUiThreadAndWait(new Callable<Object>() {
				public Object call() throws Exception {
					parent.onSuccess(r);
					return null;
				}
			});
		}

		protected void doException(final Exception e) throws Exception {
			if (parent.launchLocation != null) {
				// Appends the launching thread's frames below the worker frames: for example, 4
				// worker frames and 20 launch frames give a 24-frame trace on the same exception
				// object.
				final ArrayList<StackTraceElement> stack = new ArrayList<StackTraceElement>(Arrays.asList(e.getStackTrace()));
				stack.addAll(Arrays.asList(parent.launchLocation));
				e.setStackTrace(stack.toArray(new StackTraceElement[stack.size()]));
			}
			postToUiThreadAndWait(new Callable<Object>() {
				public Object call() throws Exception {
					if (e instanceof InterruptedException || e instanceof InterruptedIOException) {
						parent.onInterrupted(e);
					} else {
						parent.onException(e);
					}
					return null;
				}
			});
		}

		protected void doThrowable(final Throwable e) throws Exception {
			postToUiThreadAndWait(new Callable<Object>() {
				public Object call() throws Exception {
					parent.onThrowable(e);
					return null;
				}
			});
		}

		protected void doFinally() throws Exception {
			postToUiThreadAndWait(new Callable<Object>() {
				public Object call() throws Exception {
					parent.onFinally();
					return null;
				}
			});
		}

		/**
		 * Posts to the handler's thread and blocks until it ran; an exception thrown there is
		 * thrown again here.
		 */
		protected void postToUiThreadAndWait(final Callable<?> c) throws Exception {
			// The worker must not be the handler's thread, since await would then block the very
			// thread that has to run the posted code.
			final CountDownLatch latch = new CountDownLatch(1);
			final Exception[] exceptions = new Exception[1];
			handler.post(new Runnable() {
				public void run() {
					try {
						c.call();
					} catch (Exception e) {
						// Only Exceptions are carried back; an Error escapes on the handler
						// thread, while countDown in finally still frees the worker.
						exceptions[0] = e;
					} finally {
						latch.countDown();
					}
				}
			});
			latch.await();
			if (exceptions[0] != null) {
				throw exceptions[0];
			}
		}
	}
}
