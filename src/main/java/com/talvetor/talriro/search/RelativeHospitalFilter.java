/*
 * Builds a panel of three single-choice filter groups (wait, level and haoyuan). Each group is a
 * set of checkboxes in a FlowLayout, with the current choice echoed in a text view. The
 * constructor runs initOptions, which fills the fixed option lists and seeds each selected entity
 * with its first option, and then initViews, which inflates the layout and adds one checkbox per
 * option. Clicks and selectFilters change the three selected entities in place, and the confirm
 * button reports their ids to the listener.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RelativeHospitalFilter extends LinearLayout implements
		View.OnClickListener {

	private List<SearchFilterEntity> waitOptions = new ArrayList<SearchFilterEntity>();
    private List<SearchFilterEntity> levelOptions = new ArrayList<SearchFilterEntity>();
	private List<SearchFilterEntity> haoyuanOptions = new ArrayList<SearchFilterEntity>();

    private TextView selectedWaitView;
    private TextView selectedLevelView;
	private TextView selectedHaoyuanView;

	private FlowLayout waitLayout;
    private FlowLayout levelLayout;
	private FlowLayout haoyuanLayout;

	private View waitContainer;
    private View levelContainer;
	private View haoyuanContainer;

	private View orderSpace;
	private TextView sureButton;

	private int type = 0;

	/**
	 * These objects are changed in place by FlowClick and by selectFilters, so each listener's
	 * entity reference stays the live selection.
	 */
	private SearchFilterEntity selectedWait = new SearchFilterEntity();
    private SearchFilterEntity selectedLevel = new SearchFilterEntity();
	private SearchFilterEntity selectedHaoyuan = new SearchFilterEntity();

	private LayoutInflater inflater;

	/**
	 * This may stay null; onClick checks it before reporting.
	 */
	private RelativeHospitalFilter$IFilterClick filterListener;

	public RelativeHospitalFilter(Context context, int type) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.type = type;
		// initOptions must run first, because initViews reads the option lists and the seeded
		// selected names that it fills in.
		initOptions();
		initViews();
	}

	/**
	 * Each list starts with an option of id -1, which becomes the default selection. The ids here
	 * are what selectFilters compares against and what the listener receives.
	 */
	private void initOptions() {
		SearchFilterEntity f;
		f = new SearchFilterEntity();
		f.setId(-1);
		f.setName("不限");
		waitOptions.add(f);
		f = new SearchFilterEntity();
		f.setId(1);
		f.setName("非常快");
		waitOptions.add(f);
		f = new SearchFilterEntity();
		f.setId(2);
		f.setName("比较快");
		waitOptions.add(f);
		f = new SearchFilterEntity();
		f.setId(3);
		f.setName("一般");
		waitOptions.add(f);
		// Only the id and name are copied, so selectedWait stays a separate object from the option
		// it mirrors.
		selectedWait.setId(waitOptions.get(0).getId());
		selectedWait.setName(waitOptions.get(0).getName());

        f = new SearchFilterEntity();
        f.setId(-1);
        f.setName("不限");
        levelOptions.add(f);
        f = new SearchFilterEntity();
        f.setId(33);
        f.setName("三级甲等");
        levelOptions.add(f);
        selectedLevel.setId(levelOptions.get(0).getId());
        selectedLevel.setName(levelOptions.get(0).getName());

		f = new SearchFilterEntity();
		f.setId(-1);
		f.setName("不限");
		haoyuanOptions.add(f);
		f = new SearchFilterEntity();
		f.setId(2);
		f.setName("开通挂号");
		haoyuanOptions.add(f);
		selectedHaoyuan.setId(haoyuanOptions.get(0).getId());
		selectedHaoyuan.setName(haoyuanOptions.get(0).getName());
	}

	private void initViews() {
		View v = inflater.inflate(R.layout.relative_hospital_view, null);
		addView(v);

		selectedWaitView = (TextView) v
				.findViewById(R.id.search_filter_selected_wait);
		waitLayout = (FlowLayout) v.findViewById(R.id.search_filter_wait);
		waitContainer = v.findViewById(R.id.search_filter_wait_view);

        selectedLevelView = (TextView) v
                .findViewById(R.id.search_filter_selected_level);
        levelLayout = (FlowLayout) v.findViewById(R.id.search_filter_level);
        levelContainer = v.findViewById(R.id.search_filter_level_view);

		selectedHaoyuanView = (TextView) v
				.findViewById(R.id.search_filter_selected_haoyuan);
		haoyuanLayout = (FlowLayout) v.findViewById(R.id.search_filter_haoyuan);
		haoyuanContainer = v.findViewById(R.id.search_filter_haoyuan_view);

		orderSpace = v.findViewById(R.id.search_filter_order_space);
		sureButton = (TextView) v.findViewById(R.id.search_sort_sure);
		sureButton.setOnClickListener(this);

		// The label texts start out as the seeded first-option names.
		selectedWaitView.setText(selectedWait.getName());
        selectedLevelView.setText(selectedLevel.getName());

		addOptions(waitOptions, waitLayout, selectedWaitView, selectedWait);
        addOptions(levelOptions, levelLayout, selectedLevelView, selectedLevel);
		addOptions(haoyuanOptions, haoyuanLayout, selectedHaoyuanView,
				selectedHaoyuan);
	}

	/**
	 * Hides the haoyuan group and the order spacer. The haoyuan selection keeps its value and is
	 * still reported on confirm.
	 */
	public void hideOrderSpace() {
		haoyuanContainer.setVisibility(View.GONE);
		orderSpace.setVisibility(View.GONE);
	}

	/**
	 * Adds one checkbox per option and stores the option entity as its tag. The first box is
	 * checked to match the seeded selection. Every box in a group shares the same result entity
	 * and result view through its own FlowClick.
	 */
	private void addOptions(List<SearchFilterEntity> options,
			FlowLayout layout, TextView resultView, SearchFilterEntity result) {
		for (int i = 0; i < options.size(); i++) {
			CheckBox item = (CheckBox) inflater.inflate(
					R.layout.search_sort_customview_item, null);
			item.setTag(options.get(i));
			item.setText(options.get(i).getName());
			if (i == 0) {
				item.setChecked(true);
			}
			item.setOnClickListener(new FlowClick(layout, resultView, result));
			layout.addView(item);
		}
	}

	class FlowClick implements View.OnClickListener {
		private FlowLayout layout;
		private TextView textView;
		private SearchFilterEntity entity;

		public FlowClick(FlowLayout layout, TextView textView,
				SearchFilterEntity entity) {
			super();
			this.layout = layout;
			this.textView = textView;
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			// Clearing every box first leaves exactly one box checked. This holds even when the
			// already-checked box is clicked again, since the CheckBox click itself toggles it off
			// before this runs.
			uncheckAll(layout);

			((CheckBox) v).setChecked(true);

			// The tag option's id and name are copied into the shared entity rather than swapping
			// the reference. Swapping it would leave the outer selected field unchanged.
			SearchFilterEntity tagEntity = (SearchFilterEntity) v.getTag();
			entity.setId(tagEntity.getId());
			entity.setName(tagEntity.getName());

			String content = ((CheckBox) v).getText().toString();
			textView.setText(content);
		}

	}

	/**
	 * Casts each child to CheckBox; addOptions only adds CheckBoxes to these layouts.
	 */
	private void uncheckAll(ViewGroup group) {
		int index;
		int count = group.getChildCount();
		for (index = 0; index < count; index++) {
			((CheckBox) group.getChildAt(index)).setChecked(false);
		}
	}

	/**
	 * Unknown ids fall back to the first option. The chosen option's id and name are copied into
	 * the selected field, so later clicks in that group never alter the option list.
	 */
	public void selectFilters(int wait, int level, int haoyuan) {
		// A group is touched only when its id differs from the requested one. For example,
		// selectFilters(2, -1, -1) from the defaults changes only the wait group, to id 2.
		if (selectedWait.getId() != wait) {
			selectedWait.setId(findWaitOption(wait).getId());
			selectedWait.setName(findWaitOption(wait).getName());
			updateChecked(selectedWait, waitLayout);
		}

        if (selectedLevel.getId() != level) {
            selectedLevel.setId(findLevelOption(level).getId());
            selectedLevel.setName(findLevelOption(level).getName());
            updateChecked(selectedLevel, levelLayout);
        }

		if (selectedHaoyuan.getId() != haoyuan) {
			selectedHaoyuan.setId(findHaoyuanOption(haoyuan).getId());
			selectedHaoyuan.setName(findHaoyuanOption(haoyuan).getName());
			updateChecked(selectedHaoyuan, haoyuanLayout);
		}
	}

	/**
	 * Returns the list's own entity; callers only read its id and name.
	 */
	private SearchFilterEntity findHaoyuanOption(int haoyuan) {
		int index = 0;
		for (index = 0; index < haoyuanOptions.size(); index++) {
			if (haoyuanOptions.get(index).getId() == haoyuan) {

				return haoyuanOptions.get(index);
			}
		}
		return haoyuanOptions.get(0);
	}

	/**
	 * Children are matched by their text against the entity's name, so option names within a group
	 * must be distinct.
	 */
	private void updateChecked(SearchFilterEntity selectedHaoyuan2,
			ViewGroup haoyuanLayout2) {
		int index;
		int count = haoyuanLayout2.getChildCount();
		for (index = 0; index < count; index++) {
			CheckBox child = (CheckBox) haoyuanLayout2.getChildAt(index);
			if (child.getText().toString().equals(selectedHaoyuan2.getName())) {
				child.setChecked(true);
			} else {
				child.setChecked(false);
			}
		}
	}

	/**
	 * Only the confirm button is registered with this listener. A group left at its first option
	 * reports -1.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.search_sort_sure:
			if (filterListener != null) {
				filterListener.onFilterChanged(selectedWait.getId(), selectedLevel.getId(),
						selectedHaoyuan.getId());
			}

			break;
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops the reports.
	 */
	public void setFilterListener(RelativeHospitalFilter$IFilterClick filterListener) {
		this.filterListener = filterListener;
	}

	private SearchFilterEntity findWaitOption(int wait) {
		int index = 0;
		for (index = 0; index < waitOptions.size(); index++) {
			if (waitOptions.get(index).getId() == wait) {

				return waitOptions.get(index);
			}
		}
		return waitOptions.get(0);
	}

	private SearchFilterEntity findLevelOption(int level) {
		for (int index = 0; index < levelOptions.size(); index++) {
			if (levelOptions.get(index).getId() == level) {

				return levelOptions.get(index);
			}
		}
		return levelOptions.get(0);
	}

}
