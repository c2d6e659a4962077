/*
 * Keeps a single system PhoneStateListener for the app and forwards its call-state changes to
 * every registered app listener. The system listener is attached when the first listener is added
 * and detached when the last one is removed, so it runs only while some screen listens.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One phone-state listener for the whole app; screens add themselves to hear call state changes
 * and remove themselves when they stop. The system listener is registered while any screen
 * listens.
 */
public class PhoneStateListenerManager {

	public interface MyPhoneStateListener {
		void onCallStateChanged(int state, String incomingNumber);
	}

	private static PhoneStateListenerManager instance;

	/**
	 * Null when the device gives no telephony service; listeners are still kept but never called.
	 */
	private final TelephonyManager telephonyManager;
	private final List<MyPhoneStateListener> listeners = new ArrayList<MyPhoneStateListener>();
	private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Iterates over a copy, so a listener can remove itself from inside the callback
			// without breaking the loop.
			for (MyPhoneStateListener l : new ArrayList<MyPhoneStateListener>(listeners)) {
				l.onCallStateChanged(state, incomingNumber);
			}
		}
	};

	private PhoneStateListenerManager(Context context) {
		// The application context is used, so the singleton does not hold on to the screen that
		// created it.
		telephonyManager = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized PhoneStateListenerManager getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneStateListenerManager(context);
		}
		return instance;
	}

	public void addListener(MyPhoneStateListener listener) {
		// Adding the same listener twice is ignored, so one remove always undoes one add.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		// Registers only on the first add; later adds join the same system registration.
		if (listeners.size() == 1 && telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void removeListener(MyPhoneStateListener listener) {
		// Unregisters only when a real removal empties the list; removing an unknown listener
		// changes nothing.
		if (listeners.remove(listener) && listeners.isEmpty() && telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
