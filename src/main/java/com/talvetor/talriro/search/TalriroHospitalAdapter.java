/*
 * Binds SearchHospEntity rows into hospital list items, reusing views through a ViewHolder kept in
 * each row's tag. getView fills the level, photo, patient count, comment count and tag text.
 * bindFeatures and bindHospitalName then rebuild the row's dynamic child views, each reading the
 * entity at the same position from items. Several getters feed differently named slots: getPhone
 * supplies the level text, getWebsite the photo URL, getNotice the patient count, getDistance the
 * comment count, and getAddress or getDescription the name.
 */
package com.talvetor.talriro.search;

import android.content.res.Resources;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

import org.apmem.tools.layouts.MaxLinesFlowLayout;

public class TalriroHospitalAdapter extends
		BaseItemListAdapter<SearchHospEntity> {
	private ImageLoader2 imageLoader;
	private LayoutInflater inflater;
	private Resources resources;

	/**
	 * Passes null to the base, so inflater, resources, imageLoader, activity and items must be
	 * set elsewhere before getView runs.
	 */
	protected TalriroHospitalAdapter() {
		super(null, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SearchHospEntity hosp = items.get(position);

		TalriroHospitalAdapter$ViewHolder holder = null;
		// New rows inflate the layout with a null parent and cache every child lookup in the
		// holder. Recycled rows reuse the holder from the tag, so every field below is reset on
		// each call to clear the previous row's data.
		if (convertView == null) {
			holder = new TalriroHospitalAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.gh_search_hosp_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.hosp_list_hosp_name);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.hosp_list_hosp_level);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.hosp_list_hosp_photo);
			holder.patientNumberView = (TextView) convertView
					.findViewById(R.id.hosp_list_patient_number);
			holder.commentCountView = (TextView) convertView
					.findViewById(R.id.hosp_list_comment_count);
			holder.featureLayout = (MaxLinesFlowLayout) convertView
					.findViewById(R.id.hosp_feature);
			holder.featureView = (TextView) convertView
					.findViewById(R.id.hosp_list_hosp_feature);
			holder.shortNameContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_hospname_contianer);
			holder.tipsView = (ImageView) convertView
					.findViewById(R.id.search_hosp_item_tips);
			convertView.setTag(holder);
		}else{
			holder = (TalriroHospitalAdapter$ViewHolder)convertView.getTag();
		}

		// A null or blank phone shows fixed placeholder text instead.
		if (hosp.getPhone() == null || hosp.getPhone().trim().equals("")) {
			holder.levelView.setText("无等级信息");
		} else {
			holder.levelView.setText(hosp.getPhone());
		}
		// The placeholder is set first, so a recycled row does not keep the previous hospital's
		// photo while the new one loads, or when there is no URL.
		holder.photoView.setImageResource(R.drawable.back);
		String image = hosp.getWebsite();
		if (image != null && image.trim().length() > 0) {
			imageLoader.displayImage(image, holder.photoView);
		}

		String patientNum = null;
		// A numeric notice is formatted with StringUtils.formatCount. Anything parseInt rejects,
		// including null, falls back to the raw string. Example: "abc" is shown as abc.
		try {
			patientNum = StringUtils.formatCount(Integer.parseInt(hosp
					.getNotice()));
		} catch (NumberFormatException e) {
			patientNum = hosp.getNotice();
		}
		holder.patientNumberView.setText(resources.getString(
				R.string.item_search_hospital_num, patientNum));

		// The comment count comes from getDistance().
		String commentCount = StringUtils.formatCount(hosp.getDistance());
		holder.commentCountView.setText(resources.getString(
				R.string.item_search_hospital_comment_count, commentCount));

		List<String> tags = hosp.getTags();
		// getTags must not return null. After the prefix, each tag is followed by two spaces: tags
		// A and B give the prefix then "A  B  ".
		if (tags.size() > 0) {
			String featureText = "特色：";
			for (int i = 0; i < tags.size(); i++) {
				featureText += tags.get(i) + "  ";
			}
			holder.featureView.setText(featureText);
		} else {
			holder.featureView.setText("");
		}

		// Hidden on every bind, so a reused row does not show the tips icon.
		holder.tipsView.setVisibility(View.GONE);

		bindFeatures(holder, position);

		bindHospitalName(holder, position);

		return convertView;
	}

	private void bindHospitalName(TalriroHospitalAdapter$ViewHolder holder, int position) {
		// Clears the short-name chips first, since a recycled row still holds the previous
		// hospital's chips.
		holder.shortNameContainer.removeAllViews();
		List<String> hospitalFeatures = items.get(position).getServices();
		// With no services, the name gets a 30-character filter and shows getAddress. With
		// services, the filter is 10 and getDescription is used unless empty. getServices must not
		// return null.
		if (hospitalFeatures.size() == 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			// setText applies these filters, so a 14-character name under the 10-character limit
			// shows only its first 10 characters.
			holder.nameView.setFilters(filters);
			holder.nameView.setText(items.get(position).getAddress());
		} else {
			InputFilter[] filters = { new InputFilter.LengthFilter(10) };
			holder.nameView.setFilters(filters);
			if(StringUtils.isEmpty(items.get(position)
					.getDescription())){
				holder.nameView.setText(items.get(position).getAddress());
			}else{
				holder.nameView.setText(items.get(position)
						.getDescription());
			}
			

			if (hospitalFeatures.size() > 0) {
				for (int i = 0; i < hospitalFeatures.size(); i++) {
					// One chip is inflated per service on every bind, centred vertically in the
					// container.
					View view = inflater.inflate(R.layout.hosp_shotname, null);
					TextView shotnameTextView = (TextView) view
							.findViewById(R.id.hosp_list_shotname);
					shotnameTextView.setText(hospitalFeatures.get(i));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					view.setLayoutParams(params);
					holder.shortNameContainer.addView(view);
				}
			}

		}
	}

	private void bindFeatures(TalriroHospitalAdapter$ViewHolder holder, int position) {
		// Old feature views are removed first because recycled rows keep them. The flow layout is
		// then capped at one line.
		holder.featureLayout.removeAllViews();
		holder.featureLayout.setMaxLines(1);
		List<String> features = items.get(position).getFeatures();
		// activity comes from the base class and must be set before binding.
		int paddingLeft = activity.getResources().getDimensionPixelSize(
				R.dimen.padding10);
		int paddingTopAndBottom = activity.getResources().getDimensionPixelSize(
				R.dimen.padding5);
		for (int i = 0; i < features.size(); i++) {
			View view = inflater.inflate(R.layout.hosp_function_item, null);
			TextView functionText = (TextView) view
					.findViewById(R.id.tv_function);
			functionText.setText(features.get(i));
			// Even-indexed features get no left padding, and odd ones get padding10 on the left.
			// With three features, indexes 0 and 2 sit flush and index 1 is indented.
			if (i % 2 == 0) {
				functionText.setPadding(0, paddingTopAndBottom, 0,
						paddingTopAndBottom);
			} else {
				functionText.setPadding(paddingLeft, paddingTopAndBottom, 0,
						paddingTopAndBottom);
			}
			holder.featureLayout.addView(view);
		}
	}
}
