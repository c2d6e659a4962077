/*
 * Lazily creates one shared instance holding the application's telephony service and a single
 * system listener that passes each call state change to every registered listener. The system
 * listener is attached when the first listener is added and detached when the last one leaves, so
 * the screens never talk to telephony directly.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** One telephony listener for the process that hands call state changes to the registered screens. */
public class PhoneStateListenerManager {

	public interface MyPhoneStateListener {
		void onCallStateChanged(int state, String incomingNumber);
	}

	/**
	 * Created from the first context passed in; contexts passed later are ignored.
	 */
	private static PhoneStateListenerManager sInstance;
	private final TelephonyManager mTelephonyManager;
	private final List<MyPhoneStateListener> mListeners = new ArrayList<MyPhoneStateListener>();
	private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Looping over a copy lets a listener unregister itself during the callback without a
			// ConcurrentModificationException.
			for (MyPhoneStateListener l : new ArrayList<MyPhoneStateListener>(mListeners)) {
				l.onCallStateChanged(state, incomingNumber);
			}
		}
	};

	private PhoneStateListenerManager(Context context) {
		// Taking the application context keeps the singleton from holding on to the first caller's
		// activity.
		mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized PhoneStateListenerManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PhoneStateListenerManager(context);
		}
		return sInstance;
	}

	public void registerPhoneListener(MyPhoneStateListener listener) {
		// Null and duplicate listeners are ignored, so each one is called once per change.
		if (listener == null || mListeners.contains(listener)) {
			return;
		}
		mListeners.add(listener);
		if (mListeners.size() == 1 && mTelephonyManager != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void unregisterPhoneListener(MyPhoneStateListener listener) {
		// Removing an unknown listener does nothing; only the removal that empties the list
		// detaches from telephony.
		if (mListeners.remove(listener) && mListeners.isEmpty() && mTelephonyManager != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
