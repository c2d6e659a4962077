/*
 * Tracks whether the app is in the foreground by counting resumed activities. Each pause lowers
 * the count and schedules mRunnable 2000 ms later; a resume inside that window cancels it, so
 * moving between activities is not taken as leaving the app. When the runnable fires, isBackground
 * becomes true and is passed to the service through the binder. The next resume sets it back to
 * false, rebinds the client and reports it again.
 */
package com.talvetor.echat.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.client.EChatClient;
import com.talvetor.echat.sdk.IEChatInterface;

/**
 * app生命周期监听类，用以区分App是否在前台起作用
 * 
 */
@TargetApi(14)
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	private static final EchatLogger log = EchatLoggerFactory
			.getLogger(AppLifecycleHandler.class);

	/**
	 * The count never goes below zero: a pause while it is zero neither decrements it nor
	 * schedules the background check.
	 */
	private int mActiveActivity = 0;// 可见activity计数
	private IEChatInterface mBinder;
	boolean isBackground;
	private EChatClient client;
	private static final int TIME = 2000;//判断前后台切换的临界时间

	/**
	 * Uses the main looper, so the delayed check runs on the same thread as the lifecycle
	 * callbacks.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			isBackground = true;
			isBackground();
		}
	};

	public AppLifecycleHandler(IEChatInterface mBinder2, EChatClient client) {
		super();
		this.mBinder = mBinder2;
		this.client = client;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {                         
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (mActiveActivity != 0) {
			mActiveActivity--;
			mHandler.postDelayed(mRunnable, TIME);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		mActiveActivity++;
		mHandler.removeCallbacks(mRunnable);
		if (isBackground) {
			isBackground = false;
			isBackground();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		
	}

	/** 是否处于后台 */
	final void isBackground() {
		if (mBinder != null) {
			try {
				// Coming back to the foreground also calls client.bind(), so the service
				// connection is set up again if it was lost.
				if(!isBackground){
					client.bind();
				}
				mBinder.isBackground(isBackground);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			log.e("mBinder is null");
			if(client!=null){
				client.bind();
			}
		}

	}
	
}
