/*
 * Resolves a requested type to one cached instance. Application keys go straight to the running
 * app. Other keys are looked up in a name table to find an implementation class, which is built
 * reflectively and kept for later calls.
 */
package com.talvetor.talriro.common.utils;

import android.app.Application;

import com.talvetor.talriro.application.TalriroApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared instance per type. An interface is bound to its implementation by name;
 * a class is built once with its no-argument constructor; Application gives the running app.
 */
public class InjectHelper {

	/**
	 * Maps an interface name to an implementation class name. A key without an entry is built as
	 * itself, so it needs an accessible no-argument constructor.
	 */
	private static final Map<String, String> BINDINGS = new HashMap<String, String>();

	static {
		BINDINGS.put("com.talvetor.talriro.common.server.module.ITalriroServerStub",
				"com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl");
		BINDINGS.put("com.talvetor.talriro.common.server.module.IServerClient",
				"com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl");
	}

	private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

	/**
	 * Synchronized so that two threads never build two instances. The cache is keyed by the
	 * requested class, not the implementation. When building fails, an IllegalStateException is
	 * thrown and nothing is cached, so a later call tries again.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <O> O getInstance(Class<O> key) {
		if (key == Application.class || key == TalriroApplication.class) {
			return (O) TalriroApplication.getInstance();
		}
		Object instance = INSTANCES.get(key);
		if (instance == null) {
			try {
				String impl = BINDINGS.get(key.getName());
				Class<?> type = impl != null ? Class.forName(impl) : key;
				instance = type.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create " + key.getName(), e);
			}
			INSTANCES.put(key, instance);
		}
		return (O) instance;
	}
}
