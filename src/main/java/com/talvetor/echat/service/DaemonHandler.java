/*
 * Watchdog run for each message it handles. It lists running processes and starts EChatService
 * when no process named after the package plus ":push" is present. It sends the wake broadcast
 * when the main package process is missing. It then posts the next check one minute later through
 * the service's handler, which is this handler as set by DaemonThread.
 */
package com.talvetor.echat.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class DaemonHandler extends Handler {

	final EChatService.InnerService service;
	DaemonHandler(EChatService.InnerService service, Looper looper) {
		super(looper);
		this.service = service;
    }

	@Override
	public void handleMessage(Message msg) {
		try {
			ActivityManager activityManager = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			// A null list skips both checks but keeps the one-minute cycle going.
			if(processes == null){
				sendDelay();
				return;
			}
			String processName = service.getPackageName() + ":push";
			boolean isPushServiceLive = false;
			for(int i = 0; i < processes.size(); i++){
				if(processes.get(i).processName.equals(processName)){
						isPushServiceLive = true;
						break;
				}
			}
			if(!isPushServiceLive){
				Intent intent = new Intent(service, EChatService.class);
				service.startService(intent);
			}
			
			boolean isMainLive = false;
			for(int i = 0;i < processes.size() ; i++){
				if(processes.get(i).processName.equals(service.getPackageName())){
					isMainLive = true;
					break;
				}
			}
			if(!isMainLive){
				Intent intent = new Intent("com.talvetor.echat.wake");
				service.sendBroadcast(intent);
			}
			sendDelay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendDelay(){
		Message msg = service.handler.obtainMessage();
		// 1 * 60 * 1000 = 60,000 ms between checks.
		service.handler.sendMessageDelayed(msg, 1 * 60 * 1000);
	}
	
}
