/*
 * Per-tag front end that drops any message EChatStrUtil.isEmpty rejects and forwards the rest to
 * the shared EchatLoggerFactory. The factory decides by level whether a message reaches logcat or
 * the log file. Overloads that take a tag use it instead of the stored tag.
 */
package com.talvetor.echat.base.log;

import com.talvetor.echat.base.util.EChatStrUtil;

import java.text.MessageFormat;

public class EchatLogger {
	private EchatLoggerFactory loggerFactory;
	private String tag;
	
	public EchatLogger(String tag,EchatLoggerFactory loggerFactory){
		this.tag=tag;
		this.loggerFactory=loggerFactory;
	}
	
	/**
	 * MessageFormat fills {n} placeholders: ("sent {0} items", 3) gives "sent 3 items". A single
	 * quote in msg starts a quoted section and is dropped. The one-argument overloads pass msg
	 * unformatted.
	 */
	public void d(String tag,String msg,Object... args){
        if (!EChatStrUtil.isEmpty(msg)) {
        	loggerFactory.d(tag, MessageFormat.format(msg, args));
        }
	}
	 
	public void d(String msg){
        if (!EChatStrUtil.isEmpty(msg)) {	
        	loggerFactory.d(tag, msg);
        }
	}
	
	public void i(String tag,String msg,Object... args){
        if (!EChatStrUtil.isEmpty(msg)) {	
        	loggerFactory.i(tag,MessageFormat.format(msg, args));
        }
	}
	
	public void i(String msg){
        if (!EChatStrUtil.isEmpty(msg)) {	
        	loggerFactory.i(tag, msg);
        }
	}
    
	public void e(final String tag, final String msg, final Throwable tr,
			final Object... args) {
		if (!EChatStrUtil.isEmpty(msg)) {
			loggerFactory.e(tag, MessageFormat.format(msg, args),tr);
		}
	}
	
	public void e(String msg) {
		if (!EChatStrUtil.isEmpty(msg)) {
			loggerFactory.e(tag, msg);
		}
	}
	
	public void e(String msg, final Throwable tr) {
		if (!EChatStrUtil.isEmpty(msg)) {	
			loggerFactory.e(tag, msg, tr);
		}
	}
	
}
