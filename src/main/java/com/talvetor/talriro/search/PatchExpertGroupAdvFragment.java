/*
 * Shows one expert-group promotion card with its name, HTML introduction and icon, all taken from
 * the arguments. newInstance packs the data; onCreateView unpacks it; onViewCreated sets the top
 * margin and calls bindData. Tapping the card broadcasts an event, records a stat click and opens
 * RelativeExpertGroupActivity. If the promotion's areaId is "0", the card passes that id with a
 * fixed area name; otherwise it passes the city selected in the application.
 */
package com.talvetor.talriro.search;

import android.app.Application;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.search.SearchResultEntity.ExpertGroupAdv;

public class PatchExpertGroupAdvFragment extends BaseFragment implements
		View.OnClickListener {

	TalriroApplication app;
	private ExpertGroupAdv adv;
	private TextView nameView;
	private ImageView iconView;
	private TextView introView;

	private View containerView;
	private boolean isFirst = false;
	private String query;
	private String areaId;
	private String areaName;
	private Application application;

	public static PatchExpertGroupAdvFragment newInstance(ExpertGroupAdv adv,
			boolean isFrist, String query) {
		PatchExpertGroupAdvFragment fragment = new PatchExpertGroupAdvFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_EXPERT_GROUP_ADV", adv);
		bundle.putBoolean("KEY_ISFIRST", isFrist);
		bundle.putString("KEY_QUERY", query);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Cards that are not first get a padding_medium top margin; the cast requires a
		// LinearLayout parent.
		if (!isFirst) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			params.topMargin = getResources().getDimensionPixelSize(
					R.dimen.padding_medium);
		}
		bindData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// adv must be present in the arguments, because bindData reads its fields without a null
		// check.
		adv = (ExpertGroupAdv) getArguments().getSerializable(
				"KEY_EXPERT_GROUP_ADV");
		isFirst = getArguments().getBoolean("KEY_ISFIRST");
		query = getArguments().getString("KEY_QUERY");
		return inflater
				.inflate(R.layout.patch_expert_group_adv_fragment, null);
	}

	private void bindData() {
		nameView.setText(adv.name);
		// The introduction is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		introView.setText(Html.fromHtml(adv.introduction));
		ImageLoader2.getInstance(getActivity()).loadImage(adv.iconUrl, iconView);
		containerView.setOnClickListener(this);
		// app is cast from the Application bound in injectMembers. onClick relies on it being set
		// here, in the same call that installs the click listener.
		app = (TalriroApplication) application;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.patch_expert_group_adv_contaner) {
			sendBroadcast("search_team_dv");
			DotManager.getInstance().recordStatClick(this, getActivity(),
					RelativeExpertGroupActivity.class, "jbssy_wytd", "1", "112");
			// The comparison ignores case, and a null adv.areaId compares unequal, so it takes the
			// selected-city branch.
			if ("0".equalsIgnoreCase(adv.areaId)) {
				areaId = adv.areaId;
				areaName = "全国";
			} else {
				areaId = app.getSelectedCity().getAreaId();
				areaName = app.getSelectedCity().getAreaName();
			}
			startActivity(RelativeExpertGroupActivity.createIntent(
					getActivity(), query, areaId, areaName));
		}
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// Supplies the Application that bindData casts to TalriroApplication for the selected-city
		// lookup.
		application = bind(Application.class);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		nameView = (TextView) bindView(R.id.patch_expert_group_adv_name);
		iconView = (ImageView) bindView(R.id.patch_expert_group_adv_icon);
		introView = (TextView) bindView(R.id.patch_expert_group_adv_introduction);
		containerView = bindView(R.id.patch_expert_group_adv_contaner);
	}
}
