/*
 * Builds an alert dialog from the message and button choice kept in the fragment arguments. The
 * confirm button forwards to the listener set through setmListener, and the cancel button only
 * dismisses.
 */
package com.talvetor.echat.video.tool.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Notice dialog of the voice call screen with one confirm button (and a cancel button when asked). */
public class AudioBaseDialogFragment extends DialogFragment {

	public interface AudioDialogOnClickListener {
		void onClick();
	}

	private static final String ARG_MESSAGE = "message";
	private static final String ARG_ONE_BUTTON = "one_button";

	/**
	 * The listener lives only in this field, so it has to be set with setmListener on each
	 * instance that should react to confirm.
	 */
	private AudioDialogOnClickListener mListener;

	/**
	 * The arguments go in a Bundle so that the dialog can rebuild its message and buttons when the
	 * fragment is recreated.
	 */
	public static AudioBaseDialogFragment newInstance(String message, boolean oneButton) {
		AudioBaseDialogFragment fragment = new AudioBaseDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_MESSAGE, message);
		args.putBoolean(ARG_ONE_BUTTON, oneButton);
		fragment.setArguments(args);
		return fragment;
	}

	public void setmListener(AudioDialogOnClickListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setMessage(getArguments().getString(ARG_MESSAGE))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Without a listener, the confirm button only closes the dialog.
						if (mListener != null) {
							mListener.onClick();
						}
					}
				});
		// When oneButton is false, a cancel button is added; its null listener just dismisses.
		if (!getArguments().getBoolean(ARG_ONE_BUTTON)) {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		return builder.create();
	}
}
