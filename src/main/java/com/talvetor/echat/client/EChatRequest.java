/*
 * Wraps one business object so it can be sent through EChatSDK.send. enqueue with a handler
 * delivers the result to it; enqueue without one sends with no callback.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.protocol.biz.IBizDO;

public class EChatRequest {
	
	private ProgressHandler progress;
	private ResponseHandler callback;
	private IBizDO biz;
	
	public EChatRequest(IBizDO biz){
		this.biz = biz;
	}
	
	public EChatRequest progress(ProgressHandler progress){
		this.progress = progress;
		return this;
	}
	
	public void enqueue(ResponseHandler callback){
		EChatSDK.send(biz, callback);
	}
	
	public void enqueue(){
		EChatSDK.send(biz, null);
	}

}
