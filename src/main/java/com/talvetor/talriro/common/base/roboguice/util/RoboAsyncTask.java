package com.talvetor.talriro.common.base.roboguice.util;

import android.content.Context;
import android.os.Handler;

import com.talvetor.talriro.common.utils.InjectHelper;

import java.util.concurrent.Executor;

/**
 * SafeAsyncTask holding a Context; every constructor calls injectMembers after the context is set.
 */
public abstract class RoboAsyncTask<ResultT> extends SafeAsyncTask<ResultT> {
	protected Context context;

	protected RoboAsyncTask(Context ctx) {
		super();
		this.context = ctx;
		injectMembers();
	}


	protected RoboAsyncTask(Context ctx, Handler handler) {
		super(handler);
		this.context = ctx;
		injectMembers();
	}
	
	protected RoboAsyncTask(Context ctx, Handler handler, Executor executor) {
		super(handler, executor);
		this.context = ctx;
		injectMembers();
	}
	
	protected RoboAsyncTask(Context ctx, Executor executor) {
		super(executor);
		this.context = ctx;
		injectMembers();
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * Empty hook, called from every constructor before subclass fields are initialised.
	 */
	protected void injectMembers() {
		
	}

	protected static <O> O bind(Class<O> key) {
		return InjectHelper.getInstance(key);
	}

}
