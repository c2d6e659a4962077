/*
 * Thread that creates InnerService's watchdog handler on construction and then runs a looper of
 * its own.
 */
package com.talvetor.echat.service;

import android.os.Looper;

class DaemonThread extends Thread {
	final EChatService.InnerService service;
	DaemonThread(EChatService.InnerService service) {
		super();
		this.service = service;
		service.handler = new DaemonHandler(service,Looper.myLooper());
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
