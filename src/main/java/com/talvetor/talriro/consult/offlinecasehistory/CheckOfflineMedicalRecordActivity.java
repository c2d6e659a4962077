/*
 * Shows, for one consult, the offline medical records a patient has authorized. createIntent packs
 * the authorization id, consult id and patient name as extras. onCreate reads them back, titles
 * the action bar with the patient name, and starts an AuthRecordRequest with a loading indicator.
 * The activity is itself the request listener: a non-empty record list is shown through a
 * CheckOfflineMedicalRecordAdapter, while an empty list or any error shows the empty layout.
 * recordList and emptyLayout are bound in injectViews, which must have run before any response
 * arrives.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class CheckOfflineMedicalRecordActivity extends BaseActivity implements
		View.OnClickListener, AuthRecordRequest$Listener {

	private String patientName;
	private long authId;
	private long consultId;
	private ListView recordList;
	private LinearLayout emptyLayout;

	public static Intent createIntent(Context context, long authId,
			long consultId, String patientName) {
		Intent intent = new Intent(context,
				CheckOfflineMedicalRecordActivity.class);
		intent.putExtra("authId", authId);
		intent.putExtra("consultId", consultId);
		intent.putExtra("patientName", patientName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read first, because the action bar title and the request both use the
		// fields this call fills.
		readExtras();
		setupActionBar();
		loadRecords(true);
	}

	/**
	 * isShowLoading only chooses whether the request is wrapped with withLoading; both branches
	 * send the same ids.
	 */
	private void loadRecords(boolean isShowLoading) {
		if (isShowLoading) {
			(new AuthRecordRequest(authId, consultId)).withLoading(this).start(
					this);
		} else {
			(new AuthRecordRequest(authId, consultId)).start(this);
		}
	}

	private void readExtras() {
		// A missing extra leaves -1 in the id, and that value is sent to the server unchanged.
		this.authId = getIntent().getLongExtra("authId", -1);
		this.consultId = getIntent().getLongExtra("consultId", -1);
		this.patientName = getIntent().getStringExtra("patientName");
	}

	private void setupActionBar() {
		// A missing name extra leaves patientName null, so string concatenation makes the title
		// start with the text null.
		String title = patientName + "的病历";
		Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
		ActionBarUtils.initActionBar(this, getActionBar(), null, drawable,
				title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(AuthRecordResponse response) {
		// The consult id is handed to the adapter so that detail links opened from a row carry it.
		if (response.records.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			CheckOfflineMedicalRecordAdapter adapter = new CheckOfflineMedicalRecordAdapter(
					this, response.records, consultId);
			recordList.setAdapter(adapter);
		} else {
			// The list's adapter is left as it was; only the empty layout's visibility changes.
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Exception e) {
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.check_offline_medical_record_activity);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		recordList = bindView(R.id.case_listview);
		emptyLayout = bindView(R.id.empty_layout);
	}
}
