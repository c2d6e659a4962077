/*
 * Callbacks for a piece of work: a setup hook, the work itself, which may throw any Exception,
 * handlers for the result and for a failure, and a closing hook.
 */
package com.talvetor.echat.video.task;

public interface AndroidCallableI<ResultT> {
	public void onPreCall();
	
	public ResultT doInBackground() throws Exception;
	
	public void onSuccess(ResultT result);
	
	public void onException(Exception e);
	
	public void onFinally();
}
