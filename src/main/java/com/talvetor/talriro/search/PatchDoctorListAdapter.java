/*
 * Turns a list of Expert objects into rows of patch_search_doctor_item, reusing recycled rows
 * through a view holder kept in each view's tag. getView inflates a row and caches its child views
 * once through findViews. bindData then fills the photo, group badge, hospital, shortened
 * department, name, title, service icons, score, order count and feature line, delegating to
 * setIconVisibility, setScore and setOrderCount. getItem returns null and getItemId returns 0, so
 * callers must work from positions into their own list, as PatchDoctorFragment does.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.SearchResultEntity.Expert;

import java.util.List;

public class PatchDoctorListAdapter extends BaseAdapter {
	private ImageLoader2 imageLoader;
	private LayoutInflater inflater;

	private List<Expert> experts;
	private Activity activity;

	public PatchDoctorListAdapter(Activity activity, List<Expert> experts) {
		this.experts = experts;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader2.getInstance(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// experts must be non-null; a null list fails here with a NullPointerException.
		return experts.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		// The holder travels in the view's tag, so a recycled row skips the findViewById lookups
		// and only rebinds data.
		PatchDoctorListAdapter$ViewHolder holder = null;
		if (view == null) {
			holder = new PatchDoctorListAdapter$ViewHolder();
			view = inflater.inflate(R.layout.patch_search_doctor_item, null);
			findViews(view, holder);
			view.setTag(holder);
		} else {
			holder = (PatchDoctorListAdapter$ViewHolder) view.getTag();
		}
		// Since getCount equals experts.size(), any position the list asks for is within range
		// when this check passes.
		if (experts.size() != 0) {
			bindData(experts.get(position), holder);
		}
		return view;
	}

	private void findViews(View view, PatchDoctorListAdapter$ViewHolder holder) {
		holder.photo = (ImageView) view
				.findViewById(R.id.patch_search_doctor_photo);
		holder.expertGroupName = (ImageView) view
				.findViewById(R.id.patch_search_expertgroup_name);
		holder.name = (TextView) view
				.findViewById(R.id.patch_search_doctor_name);
		holder.technical = (TextView) view
				.findViewById(R.id.patch_search_doctor_technical);
		holder.scoreIcon = (ImageView) view
				.findViewById(R.id.patch_search_doctor_score_icon);
		holder.score = (TextView) view
				.findViewById(R.id.patch_search_doctor_score);
		holder.orderCount = (TextView) view
				.findViewById(R.id.patch_search_doctor_order_count);
		holder.feature = (TextView) view
				.findViewById(R.id.patch_search_doctor_feature);
		holder.voteTips = (ImageView) view
				.findViewById(R.id.patch_search_doctor_vote_tips);
		holder.scheduleStatus = (TextView) view
				.findViewById(R.id.patch_search_doctor_schedule_status);
		holder.hospital = (TextView) view
				.findViewById(R.id.patch_search_doctor_hospital);
		holder.department = (TextView) view
				.findViewById(R.id.patch_search_doctor_depertment);
		holder.consultIcon = (ImageView) view
				.findViewById(R.id.patch_search_doctor_consult_icon);
		holder.orderIcon = (ImageView) view
				.findViewById(R.id.patch_search_doctor_order_icon);
		holder.operateTips = (ImageView) view
				.findViewById(R.id.patch_search_doctor_operate_tips);

	}

	private void bindData(Expert expert, PatchDoctorListAdapter$ViewHolder holder) {
		Resources res = activity.getResources();
		// The default head is set before the asynchronous load so a recycled row never shows the
		// previous doctor's photo while the new one arrives.
		holder.photo.setImageResource(R.drawable.doctor_head_default_round);
		imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(expert.photoUrl), holder.photo,
				ImageDecoratorUtils.getDecorator(activity));

		if (!StringUtils.isEmpty(expert.groupName)) {
			holder.expertGroupName.setVisibility(View.VISIBLE);
		} else {
			holder.expertGroupName.setVisibility(View.GONE);
		}

		holder.hospital.setText(expert.hospital);
		String department = expert.department;
		// Departments longer than four characters are cut to their first four plus "...", so
		// "Cardiology" becomes "Card...". expert.department must be non-null, or length() throws.
		if (department.length() > 4) {
			department = expert.department.substring(0, 4) + "...";
		}
		holder.department.setText(department);
		holder.name.setText(expert.name);
		holder.technical.setText(expert.technical);

		setIconVisibility(expert, holder);
		// The score becomes text so setScore can test it for zero and split it at the decimal
		// point.
		String score = "" + expert.score;
		setScore(score, holder.scoreIcon, holder.score);
		int orderCount = 0;
		try {
			orderCount = expert.orderCount;
		} catch (Exception e) {
		}
		setOrderCount(orderCount, holder.orderCount);
		// A positive vote count shows the disease-vote text with the formatted count and the vote
		// tips icon. Otherwise the skilled text is shown, or a fixed placeholder when it is null
		// or empty, and the tips icon is hidden. The feature line is visible in every branch.
		if (expert.voteCount > 0) {
			// 疾病投票的标签
			holder.feature.setVisibility(View.VISIBLE);
			holder.voteTips.setVisibility(View.VISIBLE);
			holder.feature.setText(res.getString(R.string.doctor_list_disease_vote, expert.diseaseName, StringUtils.formatCount(expert.voteCount)));
		} else {
			String s = expert.skilled;
			if (s != null && s.length() > 0) {
				holder.voteTips.setVisibility(View.GONE);
				holder.feature.setVisibility(View.VISIBLE);
				holder.feature.setText(res.getString(R.string.doctor_list_skilled, s));
			} else {
				holder.voteTips.setVisibility(View.GONE);
				holder.feature.setVisibility(View.VISIBLE);
				holder.feature.setText(res.getString(R.string.doctor_list_skilled, "暂无"));
			}
		}

		// 设置operateTips的显示
		if (!expert.hasPromotion && !expert.hasRecommend) {
			// Only the case with neither promotion nor recommendation clears the image. In every
			// other case operateTips keeps whatever image the layout or an earlier binding gave
			// it.
			holder.operateTips.setImageResource(0);
		}
	}

	/**
	 * An empty, "0" or "0.0" score shows placeholder text in normal weight and a muted colour.
	 * Otherwise the integer part is enlarged with a big tag: "4.7" becomes <big>4</big>.7, and "5"
	 * (no dot) becomes <big>5</big>.0. It is then rendered bold in the score colour, and the icon
	 * is the same in both branches.
	 */
	private void setScore(String scoreStr, ImageView responseIcon,
			TextView response) {
		if (StringUtils.isEmpty(scoreStr) || "0.0".equals(scoreStr)
				|| "0".equals(scoreStr)) {
			responseIcon.setImageResource(R.drawable.back);
			response.setText("暂无");
			response.getPaint().setFakeBoldText(false);
			response.setTextColor(activity.getResources().getColor(
					R.color.common_text_color_3_talriro));
		} else {
			responseIcon.setImageResource(R.drawable.back);
			String ss;
			if (scoreStr.contains(".")) {
				int d = scoreStr.indexOf(".");
				ss = scoreStr.substring(d + 1);
				scoreStr = scoreStr.substring(0, d);
			} else {
				ss = "0";
			}
			scoreStr = "<font><big>" + scoreStr + "</big>."
					+ ss + "</font>";
			response.setText(Html.fromHtml(scoreStr));
			response.getPaint().setFakeBoldText(true);
			response.setTextColor(activity.getResources().getColor(
					R.color.search_score_color));
		}
	}

	/**
	 * Counts below 10000 are shown as plain digits. Larger counts are divided by 10000 as a float
	 * and passed to the format string, so 25000 yields 2.5.
	 */
	private void setOrderCount(int orderCountStr, TextView orderCount) {
		if (orderCountStr < 10000) {
			orderCount.setText(orderCountStr + "");
		} else {
			orderCount.setText(this.activity.getResources().getString(
					R.string.doctor_list_item_order_count,
					orderCountStr * 1.0f / 10000));
		}
	}

	/**
	 * Each flag must be exactly 1 for its icon to show; any other value hides it.
	 */
	private void setIconVisibility(Expert expert, PatchDoctorListAdapter$ViewHolder holder) {
		if (expert.hasOrder == 1)
			holder.orderIcon.setVisibility(View.VISIBLE);
		else
			holder.orderIcon.setVisibility(View.GONE);
		if (expert.hasConsult == 1)
			holder.consultIcon.setVisibility(View.VISIBLE);
		else
			holder.consultIcon.setVisibility(View.GONE);
	}
}
