/*
 * Builds the sort popup from a layout with three radio buttons and a blank area. The blank area is
 * wired to a listener that reports blank taps, and the radio group to one that reports sort
 * choices. setCurrentSort lets callers preselect a sort, and sortKey holds the current key, which
 * the group listener compares against before reporting.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;

public class ConsultExpertListPopupSortView extends LinearLayout {
	ConsultExpertListPopupSortView$IItemChangeListener itemChangeListener;
	private RadioButton defaultRadio;
	private RadioButton levelRadio;
	private RadioButton feeRadio;
	/**
	 * Starts as "default", the key of the default radio button.
	 */
	String sortKey = "default";

	public ConsultExpertListPopupSortView(Context context) {
		super(context);
		initViews();
	}

	public void setItemChangeListener(ConsultExpertListPopupSortView$IItemChangeListener listener) {
		this.itemChangeListener = listener;
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.consult_expert_list_popup_sort_view_talriro, null);
		RadioGroup ratioGroup = (RadioGroup) view.findViewById(R.id.consult_expert_list_popup_sort_rg);
		defaultRadio = (RadioButton) view.findViewById(R.id.consult_expert_list_popup_sort_default);
		levelRadio = (RadioButton) view.findViewById(R.id.consult_expert_list_popup_sort_level);
		feeRadio = (RadioButton) view.findViewById(R.id.consult_expert_list_popup_sort_fee);
		
		view.findViewById(R.id.consult_expert_list_popup_sort_blank).setOnClickListener(new ConsultExpertListPopupSortView$1(this));
		
		ratioGroup.setOnCheckedChangeListener(new ConsultExpertListPopupSortView$2(this));
		
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT ));
	}
	
	/**
	 * Any key other than "hospital_level" or "consult_fee", including null, checks the default
	 * button. sortKey is stored first because changing the checked button runs the group's change
	 * listener, which compares against it.
	 */
	public void setCurrentSort(String sortKey){
		this.sortKey = sortKey;
		if("hospital_level".equals(this.sortKey)){
			levelRadio.setChecked(true);
		}else if("consult_fee".equals(this.sortKey)){
			feeRadio.setChecked(true);
		}else{
			defaultRadio.setChecked(true);
		}
	}
}
