/*
 * Chat message cell for an invite whose content is a JSONObject built by buildParams with a doctor
 * id, scheduling id, scheduling detail and patient id. bindData copies those values into fields,
 * shows the left or right layout depending on the sender, and fills that side's detail text only
 * when both the scheduling id and the detail are present. A tap on either layout sends a click
 * track event and may open the doctor's schedule screen, depending on which ids were bound.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.doctor.DoctorScheduleActivity;
import com.talvetor.talriro.common.apptrack.AppTrackManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildTalriroInviteView extends ChatItemChildBaseView implements View.OnClickListener {

	/**
	 * JSON keys shared by buildParams and bindData, so the writer and the reader must keep the
	 * same strings.
	 */
	private static String keyDoctorId = "ChatItemChildTalriroInviteView.KEY_DOCTOR_ID";
	private static String keySchedulingId = "ChatItemChildTalriroInviteView.KEY_SCHEDULING_ID";
	private static String keySchedulingDetail = "ChatItemChildTalriroInviteView.KEY_SCHEDULING_DETAIL";
	private static String keyPatientId = "ChatItemChildTalriroInviteView.KEY_PATIENT_ID";

	/**
	 * A failed put is swallowed and the object holds whatever was added before it.
	 */
	public static JSONObject buildParams(String doctorId, String schedulingId, String schedulingDetail, String patientId) {
		JSONObject json = new JSONObject();
		try {
			json.put(keyDoctorId, doctorId);
			json.put(keySchedulingId, schedulingId);
			json.put(keySchedulingDetail, schedulingDetail);
			json.put(keyPatientId, patientId);
		} catch (JSONException e) {
		}
		return json;
	}

	private View leftLayout, rightLayout;
	private View leftLine, rightLine;
	private TextView leftDetail, rightDetail;
	private ChatItemEntity item;
	/**
	 * Copied from the content on each bindData and read later by showDetail and openSchedule.
	 */
	private String doctorId, schedulingId;
	private String schedulingDetail, patientId;

	public ChatItemChildTalriroInviteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ChatItemChildTalriroInviteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ChatItemChildTalriroInviteView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_child_talriro_invite_view, null);
		leftLayout = view.findViewById(R.id.chat_item_child_talriro_invite_l_layout);
		leftDetail = (TextView) view.findViewById(R.id.chat_item_child_talriro_invite_l_detail);
		leftLine = view.findViewById(R.id.chat_item_child_talriro_invite_l_line);

		rightLayout = view.findViewById(R.id.chat_item_child_talriro_invite_r_layout);
		rightDetail = (TextView) view.findViewById(R.id.chat_item_child_talriro_invite_r_detail);
		rightLine = view.findViewById(R.id.chat_item_child_talriro_invite_r_line);

		addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	@Override
	public void bindData(ChatItemEntity item) {
		this.item = item;
		JSONObject jsonObject = new JSONObject();
		try {
			// Content that is not a JSONObject throws ClassCastException here, and both layouts
			// are hidden, leaving the stored ids from any previous binding in place.
			jsonObject = (JSONObject) this.item.getContent();
		} catch (Exception e) {
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			return;
		}
		// optString yields an empty string for a missing key, so the emptiness checks below also
		// cover absent fields.
		doctorId = jsonObject.optString(keyDoctorId);
		schedulingId = jsonObject.optString(keySchedulingId);
		schedulingDetail = jsonObject.optString(keySchedulingDetail);
		patientId = jsonObject.optString(keyPatientId);
		// Own messages use the right-hand side and all others the left, and only the visible
		// side's detail is updated.
		if (this.item.isMe()) {
			leftLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.VISIBLE);
			showDetail(rightDetail, rightLine);
		} else {
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			showDetail(leftDetail, leftLine);
		}
	}

	private void showDetail(TextView detailText, View detailLine) {

		// The detail text and its divider line are shown together, only when both the scheduling
		// id and the detail text are non-empty.
		if (TextUtils.isEmpty(schedulingId) || TextUtils.isEmpty(schedulingDetail)) {
			detailText.setVisibility(View.GONE);
			detailLine.setVisibility(View.GONE);
		} else {
			detailText.setVisibility(View.VISIBLE);
			detailLine.setVisibility(View.VISIBLE);
			detailText.setText(schedulingDetail);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.chat_item_child_talriro_invite_l_layout) {
			openSchedule();

		} else if (i == R.id.chat_item_child_talriro_invite_r_layout) {
			openSchedule();

		}
	}

	private void openSchedule() {
		// The click is tracked before the checks below, so it is sent on every tap.
		AppTrackManager.sendClickTrack(getContext(), "fastask_invite");
		// A non-empty scheduling id ends the method here, so only invites without one can open the
		// schedule.
		if (!TextUtils.isEmpty(schedulingId)) {
			return;
		}

		// With no doctor id nothing opens; otherwise the schedule screen gets the doctor id, null
		// for both middle arguments and 0.
		if (!TextUtils.isEmpty(doctorId)) {// 进入号源
			getContext()
					.startActivity(DoctorScheduleActivity.createIntent(getContext(), doctorId, null, null, 0));
		}
	}

}
