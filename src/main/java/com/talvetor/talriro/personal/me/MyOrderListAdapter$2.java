/*
 * Handles taps on the visit popup's list, whose positions follow the order of the choices array
 * built in showVisitDialog. Position 0 opens the visited-comment screen, 1 opens the missed-visit
 * comment screen, and 2 only records a tracking click. The dialog is dismissed after any tap.
 */
package com.talvetor.talriro.personal.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.view.PopWindowDialog;

class MyOrderListAdapter$2 implements AdapterView.OnItemClickListener {
	MyOrderListAdapter$2(MyOrderListAdapter arg0,String arg1, int arg2, PopWindowDialog arg3) {
		orderId=arg1;
		listType=arg2;
		dialog=arg3;
		adapter=arg0;
	}
	final String orderId;
	final int listType;
	final PopWindowDialog  dialog;
	final MyOrderListAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			AppTrackManager.sendClickTrack(adapter.activity, "order_rate_y");
			Intent intent = AddOrderCommentActivity.createIntent(adapter.activity, orderId, listType);
			// Started through the fragment with request code 1, so the fragment receives the
			// result of the comment screen.
			adapter.fragment.startActivityForResult(intent, 1);
		} else if (position == 1) {
			AppTrackManager.sendClickTrack(adapter.activity, "order_rate_n");
			Intent intent = AddOrderMissCommentActivity.createIntent(adapter.activity, orderId, listType);
			adapter.fragment.startActivityForResult(intent, 1);
		} else if (position == 2) {
			AppTrackManager.sendClickTrack(adapter.activity, "order_rate_c");
		}
		dialog.dismiss();
	}
}
