/*
 * Partial AndroidCallableI that also runs as a Runnable, leaving doInBackground, onSuccess and
 * onException to subclasses.
 */
package com.talvetor.echat.video.task;

public abstract class AndroidCallable<ResultT> implements AndroidCallableI<ResultT>, Runnable {

	/**
	 * Stays null unless a subclass assigns it; it is passed to each wrapper as created.
	 */
	protected StackTraceElement[] creationLocation = null;
	
	
	@Override
	public void onPreCall() {
		
	}


	@Override
	public void onFinally() {
	}


	@Override
	public void run() {
		// Each run builds a new AndroidCallableWrapper around this object and calls its run
		// directly.
		new AndroidCallableWrapper<ResultT>(null, this, this.creationLocation).run();
	}
}
