/*
 * start adds a ResultFragment without a view to the activity. The fragment's onCreate launches the
 * stored intent with REQUEST_CODE. When the matching result returns, the fragment removes itself
 * and then calls the listener, so the listener gets the result rather than the activity's own
 * onActivityResult.
 */
package com.talvetor.talriro.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * Starts a screen for a result and hands the result to a listener instead of the activity: a
 * fragment without a view starts it, passes the result on and removes itself.
 */
public class StartActivityForResult {

	public static final int REQUEST_CODE = 0x5a;
	private static final String TAG = "StartActivityForResult";

	public interface Listener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public static class ResultFragment extends Fragment {
		private Intent intent;
		private Listener listener;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Runs once the add transaction attaches the fragment, so the launch waits for that
			// commit.
			if (intent != null) {
				startActivityForResult(intent, REQUEST_CODE);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_CODE) {
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state. Results with other request codes are left alone.
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				if (listener != null) {
					listener.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	public static void start(Activity activity, Intent intent, Listener listener) {
		ResultFragment fragment = new ResultFragment();
		fragment.intent = intent;
		fragment.listener = listener;
		FragmentManager fm = activity.getFragmentManager();
		// The fragment is added by tag only, with no container, since it draws nothing.
		fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
	}
}
