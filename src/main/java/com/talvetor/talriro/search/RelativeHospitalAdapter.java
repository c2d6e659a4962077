/*
 * Binds a list of SearchHospEntity items to hospital rows in a list view. getView reuses rows
 * through a ViewHolder stored in the row's tag and fills the fixed text and image fields. It then
 * calls bindFeatures and bindName, which clear and rebuild the two dynamic child layouts, because
 * a recycled row still holds the children added for an earlier item. The resources, inflater and
 * image loader are taken from the activity once, in the constructor.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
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

public class RelativeHospitalAdapter extends
		BaseItemListAdapter<SearchHospEntity> {

	private Resources resources;
	private LayoutInflater inflater;
	private int defaultIndex = 0;
	private boolean enabled = false;
	private ImageLoader2 imageLoader;

	public RelativeHospitalAdapter(Activity activity,
			List<SearchHospEntity> list) {
		super(activity, list);
		resources = activity.getResources();
		imageLoader = ImageLoader2.getInstance(activity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchHospEntity hosp = items.get(position);
		ViewHolder holder;
		// A null convertView means a new row is needed. The row is inflated and its child lookups
		// are cached in a ViewHolder, so later binds of this row skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gh_search_hosp_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.hosp_list_hosp_name);
			holder.levelView = (TextView) convertView.findViewById(R.id.hosp_list_hosp_level);
			holder.photoView = (ImageView) convertView.findViewById(R.id.hosp_list_hosp_photo);
			holder.patientNumberView = (TextView) convertView.findViewById(R.id.hosp_list_patient_number);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.hosp_list_comment_count);
			holder.featureLayout = (MaxLinesFlowLayout) convertView.findViewById(R.id.hosp_feature);
			holder.featureView = (TextView) convertView.findViewById(R.id.hosp_list_hosp_feature);
			holder.nameContainer = (LinearLayout) convertView.findViewById(R.id.ll_hospname_contianer);
			holder.tipsView = (ImageView) convertView.findViewById(R.id.search_hosp_item_tips);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The level view shows the phone value. A null, empty or whitespace-only value shows a
		// fixed placeholder text instead.
		if(hosp.getPhone()!=null&&!hosp.getPhone().trim().equals("")){
			holder.levelView.setText(hosp.getPhone());
		}else{
			holder.levelView.setText("无等级信息");
		}
	
		// The default drawable is set first. A recycled row then never keeps the previous item's
		// photo, whether the new item's website value is blank or its image is still loading.
		holder.photoView.setImageResource(R.drawable.back);
		if (hosp.getWebsite() != null
				&& hosp.getWebsite().trim().length() > 0)
			imageLoader.displayImage(hosp.getWebsite(), holder.photoView);

		String strPatNum;
		// notice goes through formatNumber when it parses as an int. Otherwise, for example with a
		// non-numeric string, the raw text is used. A null notice also makes parseInt throw
		// NumberFormatException, so null is what gets passed on.
		try {
			strPatNum = StringUtils.formatNumber(Integer.parseInt(hosp
					.getNotice()));
		} catch (NumberFormatException e) {
			strPatNum = hosp.getNotice();
		}
		holder.patientNumberView.setText(resources.getString(
				R.string.item_search_hospital_num, strPatNum));

		final String strDis;
		strDis = StringUtils.formatNumber(hosp.getDistance());
		holder.commentCountView.setText(resources.getString(
				R.string.item_search_hospital_comment_count, strDis));


		// Tags are appended after a fixed prefix, each followed by two spaces. For example, tags A
		// and B give the prefix then "A  B  ".
		List<String> list_feature = hosp.getTags();
		if (list_feature.size() > 0) {
			String strFeature = "特色：";
			for (int i = 0; i < list_feature.size(); i++) {
				strFeature += list_feature.get(i) + "  ";
			}
			holder.featureView.setText(strFeature);
		} else {
			holder.featureView.setText("");
		}
		// Visibility is set in both branches because a recycled row carries the last item's state.
		if (hosp.isExpanded()) {
			holder.tipsView.setVisibility(View.VISIBLE);
		} else {
			holder.tipsView.setVisibility(View.GONE);
		}

		bindFeatures(holder, position);
		bindName(holder, position);
		return convertView;
	}

	/**
	 * Clears nameContainer, then adds one inflated label per service string. It also sets the name
	 * view's length limit to match whether any labels exist.
	 */
	private void bindName(ViewHolder holder, int position) {
		holder.nameContainer.removeAllViews();
		List<String> shotnames = items.get(position).getServices();
		// With no short names the name gets up to 30 characters.
		if (shotnames.size() == 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			holder.nameView.setFilters(filters);
			holder.nameView.setText(items.get(position).getHospitalName());
			return;
		}
		// with short names the name gets less room
		InputFilter[] filters = { new InputFilter.LengthFilter(10) };
		holder.nameView.setFilters(filters);
		// The description is preferred over the name when short names are present.
		if (StringUtils.isEmpty(items.get(position).getDescription())) {
			holder.nameView.setText(items.get(position).getHospitalName());
		} else {
			holder.nameView.setText(items.get(position).getDescription());
		}
		int namesize = shotnames.size();
		if (namesize > 0) {
			for (int i = 0; i < namesize; i++) {
				View v = inflater.inflate(R.layout.hosp_shotname, null);
				TextView shotname = (TextView) v
						.findViewById(R.id.hosp_list_shotname);
				shotname.setText(shotnames.get(i));
				// Each label is centred vertically in the row beside the name.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				v.setLayoutParams(params);
				holder.nameContainer.addView(v);
			}
		}
	}

	/**
	 * Rebuilds the feature labels for one row. setMaxLines(1) caps the flow at one line.
	 */
	private void bindFeatures(ViewHolder holder, int position) {
		holder.featureLayout.removeAllViews();
		holder.featureLayout.setMaxLines(1);
		List<String> features = items.get(position).getFeatures();
		// Both pixel sizes are read from dimension resources on every bind.
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding10);
		int verticalPadding = activity.getResources().getDimensionPixelSize(R.dimen.padding5);
		// Since i starts at 0, labels at even indexes (first, third, and so on) get no left
		// padding, and odd ones get padding10 on the left. Every label gets padding5 at top and
		// bottom.
		for(int i=0;i< features.size() ;i++){
			View v = inflater.inflate(R.layout.hosp_function_item, null);
			TextView tv = (TextView)v.findViewById(R.id.tv_function);
			tv.setText(features.get(i));
			// every second feature gets a left padding
			if(i%2==0){
				tv.setPadding(0, verticalPadding, 0, verticalPadding);
			}else{
				tv.setPadding(padding, verticalPadding, 0, verticalPadding);
			}
			holder.featureLayout.addView(v);
		}
	}

	/**
	 * Holds a row's child views, found once at inflation and kept as the row's tag.
	 */
	private class ViewHolder {
		TextView nameView;
		TextView levelView;
		ImageView photoView;
		TextView patientNumberView;
		TextView commentCountView;
		MaxLinesFlowLayout featureLayout;
		TextView featureView;
        LinearLayout nameContainer;
        ImageView tipsView;
	}

}
