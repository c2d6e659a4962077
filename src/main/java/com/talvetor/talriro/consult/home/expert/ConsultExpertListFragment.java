/*
 * Shows a paged list of doctors for consultation, backed by ConsultExpertListAdapter and by a
 * loader, built in createLoader, that reads this fragment's filter fields. The free flag and
 * department come from the arguments set by newInstance, and applyFilter later replaces the
 * criteria and reloads. After each load, a custom empty view stands in for the base empty text
 * when no experts are present, and the filter data the loader stored is passed to the filter
 * listener.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

public class ConsultExpertListFragment extends PagedItemListFragment<DoctorBriefEntity> implements View.OnClickListener {

	ITalriroServerStub stub;

	/**
	 * Search criteria the loader reads on every page request, which is why they are
	 * package-visible; applyFilter is what replaces them.
	 */
	boolean isFree = false;
	String areaId = null;
	String sortType = "default";
	String deptId = null;
	int districtId = -1;
	int sortOrder = -1;
	String keyword = "";
	ArrayList<Integer> departmentIds = new ArrayList<Integer>();

	ConsultExpertDynamicFilterEntity filterEntity;
	private ConsultExpertListFragment$IConsultExpertDynamicFilterListener filterListener;

	private View speedConsultView;
	private View customEmptyView;

	public static ConsultExpertListFragment newInstance(boolean isFree, String deptId) {
		ConsultExpertListFragment fragment = new ConsultExpertListFragment();

		Bundle args = new Bundle();
		args.putBoolean("ConsultExpertListFragment.isFree", isFree);
		args.putString("ConsultExpertListFragment.deptId", deptId);
		fragment.setArguments(args);
		return fragment;
	}

	public void applyFilter(String keyword, String areaId, String deptId, String sortType, int districtId,
			ArrayList<Integer> departmentIds, int expertLevel) {
		this.keyword = keyword;
		this.areaId = areaId;
		this.deptId = deptId;
		this.sortType = sortType;
		this.districtId = districtId;
		// The caller's list is stored as is, not copied, so later changes to it reach the next
		// page request.
		this.departmentIds = departmentIds;
		sortOrder = expertLevel;

		refresh();
	}

	public void setFilterListener(ConsultExpertListFragment$IConsultExpertDynamicFilterListener listener) {
		filterListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The arguments are read before super.onViewCreated, so isFree and deptId are already set
		// should the base class build the adapter or start loading there.
		isFree = getArguments().getBoolean("ConsultExpertListFragment.isFree", false);
		deptId = getArguments().getString("ConsultExpertListFragment.deptId");
		super.onViewCreated(view, savedInstanceState);
		getPagedListView().setDividerHeight(0);// 去掉分割线

		setEmptyView(createEmptyView());
	}

	/**
	 * Puts the given view beside the list, hidden; onLoadFinished shows it in place of the empty
	 * text when there are no experts.
	 */
	void setEmptyView(View v) {
		v.setVisibility(View.GONE);
		((ViewGroup) getListView().getParent()).addView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		customEmptyView = v;
	}

	private View createEmptyView() {
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.consult_expert_list_emptyview, null);
		speedConsultView = convertView.findViewById(R.id.consult_expert_list_speed_consult);
		speedConsultView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void refresh() {
		progressBar.setVisibility(View.VISIBLE);
		// Loader 0 is destroyed before the base refresh, so the next load starts from a new
		// loader; the progress bar stays shown until onLoadFinished hides it.
		getLoaderManager().destroyLoader(0);
		super.refresh();
	}

	@Override
	public void onLoadFinished(Loader<List<DoctorBriefEntity>> loader, List<DoctorBriefEntity> data) {
		progressBar.setVisibility(View.GONE);
		super.onLoadFinished(loader, data);
		// Once added, the custom empty view takes over from the base one: the base empty view is
		// always hidden, and the custom one is shown only when the item list is empty.
		if (customEmptyView != null && isUsable()) {
			customEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
			emptyView.setVisibility(View.GONE);
		}

		if (filterListener != null) {
			// filterEntity holds whatever the last loader run stored, and is null until a run has
			// stored one.
			filterListener.onFilterLoaded(filterEntity);
		}
	}

	@Override
	public ThrowableLoader<List<DoctorBriefEntity>> createLoader(int id, Bundle args) {
		return new ConsultExpertListFragment$1(this, getActivity(), items);
	}

	protected String getTitle() {
		return "";
	}

	@Override
	protected BaseItemListAdapter createAdapter(List<DoctorBriefEntity> data) {
		return new ConsultExpertListAdapter(getActivity(), data, isFree);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (position < 0 || position >= items.size()) {
			return;
		}

		// Only the first 50 rows send a tracking broadcast, carrying the doctor id and the row
		// position as rank; the event name depends on isFree.
		if (position < 50) {
			String item = "";
			if (isFree) {
				item = "jryz_zj" + (position + 1);
			} else {
				item = "xzjzx_zj" + (position + 1);
			}
			sendBroadcast(isFree ? "jryz_item" : "zys_item", Util.buildJsonWithRank("doctor_id",
					items.get(position).getDoctorId(), position));
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks come from the empty view's speed-consult button; nothing happens here for a
		// logged-in user.
		if (!stub.isLoggedIn()) {
			startActivity(LoginActivity.createLoginIntent());
		}
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// The loader calls the stub through this fragment, so it has to be bound here before any
		// load runs.
		stub = bind(ITalriroServerStub.class);
	}

}
