/*
 * Shows one search-result section listing doctors, with an optional button for more results.
 * newInstance packs the experts, flags, query, area and an origin code into the arguments.
 * onCreateView unpacks them into fields before the layout is inflated, and onViewCreated then
 * adjusts the top margin and hands the list to PatchDoctorListAdapter. Tapping a row only
 * broadcasts that doctor's id. Tapping the more button broadcasts and opens
 * RelativeDoctorActivity, using a different intent when from is 1.
 */
package com.talvetor.talriro.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.view.NoScrollListView;
import com.talvetor.talriro.search.SearchResultEntity.Expert;

import java.util.ArrayList;

public class PatchDoctorFragment extends BaseFragment implements
		View.OnClickListener, OnItemClickListener {

	private boolean showMore;
	private String query;
	private String areaId;
	private boolean isFirst = false;
	private TextView moreButton;
	private NoScrollListView doctorListView;

	private ArrayList<Expert> experts;
	/**
	 * Origin code. A value of 1 makes the more button call createIntentWithFrom with code 3; any
	 * other value uses the plain createIntent.
	 */
	private int from = 0;

	/**
	 * Overload that passes 0 for from, so the more button opens the plain intent.
	 */
	public static PatchDoctorFragment newInstance(ArrayList<Expert> experts,
			boolean showMore, boolean isFrist, String query, String areaId) {
		return newInstance(experts, showMore, isFrist, query, areaId, 0);
	}

	public static PatchDoctorFragment newInstance(ArrayList<Expert> experts,
			boolean showMore, boolean isFrist, String query, String areaId,
			int from) {
		PatchDoctorFragment fragment = new PatchDoctorFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_EXPERT", experts);
		bundle.putBoolean("KEY_SHOWMORE", showMore);
		bundle.putBoolean("KEY_ISFIRST", isFrist);
		bundle.putString("KEY_QUERY", query);
		bundle.putString("KEY_AREAID", areaId);
		bundle.putInt("KEY_FROM", from);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments are read here, before the view exists, so every field is set by the time
		// onViewCreated and setupViews use them. experts is null if the bundle lacks KEY_EXPERT.
		experts = (ArrayList<Expert>) getArguments().getSerializable(
				"KEY_EXPERT");
		showMore = getArguments().getBoolean("KEY_SHOWMORE");
		isFirst = getArguments().getBoolean("KEY_ISFIRST");
		query = getArguments().getString("KEY_QUERY");
		areaId = getArguments().getString("KEY_AREAID");
		from = getArguments().getInt("KEY_FROM", 0);
		return inflater.inflate(R.layout.patch_doctor_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sections that are not first get a padding_medium top margin to separate them from the
		// section above. The cast requires the parent to supply LinearLayout.LayoutParams.
		if (!isFirst) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.topMargin = getResources().getDimensionPixelSize(
					R.dimen.padding_medium);
		}
		setupViews();
	}

	/**
	 * Needs doctorListView and moreButton bound by injectViews beforehand. experts must be
	 * non-null, because the adapter's getCount calls size on it.
	 */
	private void setupViews() {
		PatchDoctorListAdapter adapter = new PatchDoctorListAdapter(
				getActivity(), experts);
		doctorListView.setAdapter(adapter);
		doctorListView.setOnItemClickListener(this);
		if (showMore) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(this);
		} else {
			moreButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.patch_doctor_more) {
			sendBroadcast("search_doctor_more");
			// Only from == 1 is mapped to origin code 3; every other value, including the default
			// 0, takes the else branch.
			if (from == 1) {
				startActivity(RelativeDoctorActivity.createIntentWithFrom(
						getActivity(), query, areaId, 3));
			} else {
				startActivity(RelativeDoctorActivity.createIntent(
						getActivity(), query, areaId));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards against a null list or a position past its end. The click produces only a JSON
		// broadcast carrying doctor_id; no screen is opened here.
		if (experts != null && experts.size() > position) {
			sendBroadcast("search_doctor", Util.buildJson("doctor_id",
					experts.get(position).doctorId).toString());
		}
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		doctorListView = (NoScrollListView) bindView(R.id.patch_doctor_list);
		moreButton = (TextView) bindView(R.id.patch_doctor_more);
	}
}
