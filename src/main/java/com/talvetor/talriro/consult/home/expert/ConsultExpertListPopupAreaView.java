/*
 * A LinearLayout that inflates the area popup layout to fill itself and wires the layout's cancel
 * button to the item-change listener through ConsultExpertListPopupAreaView$1. The view is built
 * in the constructor. The listener is set afterwards with setItemChangeListener and read on each
 * click, so it may be set or replaced at any time.
 */
package com.talvetor.talriro.consult.home.expert;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class ConsultExpertListPopupAreaView extends LinearLayout {
	private FragmentActivity activity;
	/**
	 * Package-visible so the click listener can read it; it stays null until set, which the
	 * listener checks.
	 */
	ConsultExpertListPopupAreaView$IItemChangeListener itemChangeListener;

	public ConsultExpertListPopupAreaView(FragmentActivity activity, ITalriroServerStub stub, CityEntity city) {
		super(activity);
		this.activity = activity;

		initView();

		setCity(city);
	}

	public void setCity(CityEntity city) {
		if (city == null || "0".equals(city.getAreaId())) {
		}
	}

	public void setItemChangeListener(ConsultExpertListPopupAreaView$IItemChangeListener l) {
		itemChangeListener = l;
	}

	public void reset() {
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.hospital_list_popup_area_view, null);
		// 取消按钮
		contentView.findViewById(R.id.hospital_list_popup_area_cancel).setOnClickListener(
				new ConsultExpertListPopupAreaView$1(this));
		// 添加view
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		addView(contentView, lp);
	}

}
