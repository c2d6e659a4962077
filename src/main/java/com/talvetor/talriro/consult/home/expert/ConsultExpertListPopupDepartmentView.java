/*
 * A LinearLayout that inflates the department popup layout and takes the department chooser
 * fragment from the activity's support fragment manager by the id of its list container. The
 * constructor runs initView before setItemChangeListener or setDepartments can be called.
 * setItemChangeListener installs a select listener on that fragment, and setDepartments hands it
 * the department tree on the first call only.
 */
package com.talvetor.talriro.consult.home.expert;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.List;

public class ConsultExpertListPopupDepartmentView extends LinearLayout {
	private FragmentActivity activity;
	private ConsultExpertDepartmentChooseFragment departmentFragment;
	/**
	 * Set by the first setDepartments call; later calls are ignored, so the chooser keeps the
	 * departments it first received.
	 */
	private boolean loaded = false;
	ConsultExpertListPopupDepartmentView$IItemChangeListener itemChangeListener;

	public ConsultExpertListPopupDepartmentView(FragmentActivity activity, ITalriroServerStub stub) {
		super(activity);
		this.activity = activity;

		initView();
	}

	public void setItemChangeListener(ConsultExpertListPopupDepartmentView$IItemChangeListener l) {
		itemChangeListener = l;

		departmentFragment.setSelectListener(new ConsultExpertListPopupDepartmentView$1(this));
	}

	public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments) {
		if (!loaded) {
			loaded = true;
			departmentFragment.setDepartments(departments);
		}
	}

	ConsultExpertDepartmentChooseFragment getDepartmentFragment() {
		return departmentFragment;
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View contentView = inflater.inflate(R.layout.consult_expert_list_popup_department_view_talriro, null);
		// 取消按钮
		contentView.findViewById(R.id.consult_expert_list_popup_department_cancel).setOnClickListener(
				new ConsultExpertListPopupDepartmentView$2(this));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		addView(contentView, lp);

		// The fragment must already be registered with the activity's fragment manager under this
		// id; otherwise this field is null.
		departmentFragment = (ConsultExpertDepartmentChooseFragment) this.activity.getSupportFragmentManager()
				.findFragmentById(R.id.consult_expert_list_popup_department_list);
	}
}
