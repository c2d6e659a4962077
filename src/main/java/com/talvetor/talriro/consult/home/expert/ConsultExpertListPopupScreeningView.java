/*
 * Builds a popup filter panel with three groups of toggle-styled check boxes: consult type, doctor
 * academic title and hospital level. Each box carries its entity id or level value as its view id
 * and its list position as its tag; click listeners read the tag and write the choice back into
 * package-visible fields such as consultTypeId, levelValue and doctorChecked, while a TextView per
 * group shows the current choice. The constructor runs initViews, which inflates the layout,
 * builds the level boxes, and builds the consult and title boxes from lists holding only a default
 * entry. setFilterData then rebuilds those two groups once with the supplied lists, and
 * setSelection restores a previous choice. layoutCheckBoxes places every group in rows of four.
 */
package com.talvetor.talriro.consult.home.expert;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultExpertListPopupScreeningView extends LinearLayout {
	/**
	 * Set through setItemChangeListener and null until then.
	 */
	ConsultExpertListPopupScreeningView$IItemChangeListener itemChangeListener;

	// 0  不限
	int[] levelLabels = new int[] { R.string.consult_expert_list_screening_default_talriro, R.string.consult_expert_list_screening_level_threefirst_talriro} ;
   /**
    * Parallel to levelLabels: position i pairs label i with value i. Each value also becomes the
    * view id of its box, and -1 is both the first value and the initial levelValue.
    */
   int[] levelValues = new int[] { -1 , 33 } ;
	/**
	 * Built once in initViews, one box per label/value pair, with the array position as the tag.
	 */
	CheckBox[] levelBoxes;
	
	// 问诊对象--------------------------------
	TextView consultCurrentView;
	CheckBox[] consultBoxes;
	private LinearLayout consultLayout;
	
	//  职称----------------------------------
	private TextView doctorCurrentView;
	/**
	 * One flag per academicTitles entry, in the same order as doctorBoxes; index 0 is the default
	 * entry with id -1, which setItemCheckForDoctorTitle keeps exclusive of the others.
	 */
	boolean[] doctorChecked;
	private CheckBox[] doctorBoxes;
	private LinearLayout doctorLayout;
	
	/**
	 * After addDefaultItems, position 0 is a default entry with id -1, and box position i matches
	 * list position i.
	 */
	List<ConsultExpertDynamicFilterEntity.ConsultTypeEntity> consultTypes= new ArrayList<ConsultExpertDynamicFilterEntity.ConsultTypeEntity>(); 
	List<ConsultExpertDynamicFilterEntity.AcademicTitleEntity> academicTitles = new ArrayList<ConsultExpertDynamicFilterEntity.AcademicTitleEntity>(); 
	/**
	 * -100 matches no box id, so the first buildFilterBoxes call finds no selection and falls back
	 * to the entry at index 0, whose id is -1.
	 */
	int consultTypeId = -100 ;
	String consultName ;
	TextView levelCurrentView;
	int levelValue = -1;
	String levelName ;
	
	/**
	 * Makes setFilterData apply data and rebuild the boxes only on its first call; later calls do
	 * nothing.
	 */
	private boolean initialized = false;
	
	/**
	 * All views and box arrays exist once the constructor returns, so the setters below can be
	 * called before setFilterData.
	 */
	public ConsultExpertListPopupScreeningView(Context context) {
		super(context);
		initViews();
	}
	
	public void setItemChangeListener(ConsultExpertListPopupScreeningView$IItemChangeListener listener){
		this.itemChangeListener = listener;
	}
	
	public void setFilterData(List<ConsultExpertDynamicFilterEntity.ConsultTypeEntity> consultTypes, List<ConsultExpertDynamicFilterEntity.AcademicTitleEntity> academicTitles){
		if(!initialized){
			initialized = true;
			// The passed list objects are kept, and addDefaultItems then inserts the default entry
			// at position 0 of those same lists.
			this.consultTypes = consultTypes;
			this.academicTitles = academicTitles;
			// A null list becomes an empty one, so the group still gets its default box.
			if(this.consultTypes== null){
				this.consultTypes = new ArrayList<ConsultExpertDynamicFilterEntity.ConsultTypeEntity>();
			}
			if(this.academicTitles == null){
				this.academicTitles = new ArrayList<ConsultExpertDynamicFilterEntity.AcademicTitleEntity>();
			}
			addDefaultItems();
			buildFilterBoxes();
		}
	}
	
	/**
	 * Restores an earlier choice in all three groups. If no consult type has consultTypeId, or no
	 * level value equals hospitalLevel, index 0 is shown and checked. docTitleIdList must not be
	 * null.
	 */
	public void setSelection(int consultTypeId, ArrayList<Integer> docTitleIdList, int hospitalLevel){
		this.consultTypeId = consultTypeId;
		int index = 0;
		for(int i=0; i< consultTypes.size(); i++){
			if(this.consultTypeId == consultTypes.get(i).getId() ){
				index = i;
				break;
			}
		}
		consultCurrentView.setText(consultTypes.get(index).getName());
		checkOnly(consultBoxes, index);
		
		for(int i=0;i<doctorChecked.length;i++){
			doctorChecked[i] = false;
		}
		// Each id that matches a title sets that position's flag; ids with no match are ignored.
		// Example: ids [2, 5] with titles of ids [-1, 2, 5, 7] give flags [F, T, T, F].
		for(int i=0; i<docTitleIdList.size(); i++){
			int titleId = docTitleIdList.get(i);
			for(int j=0; j<academicTitles.size(); j++){
				if(titleId == academicTitles.get(j).getId()){
					doctorChecked[j] = true;
				}
			}
		}
		// This resolves a mix of the default title and specific titles and redraws the title boxes
		// and text.
		setItemCheckForDoctorTitle(doctorChecked);
		
		this.levelValue = hospitalLevel;
		int levelIndex = 0;
		for(int i=0; i<levelValues.length; i++){
			if(levelValue == levelValues[i]){
				levelIndex = i;
				break;
			}
		}
		// levelLabels entries are string resource ids, so setText(int) loads the label.
		levelCurrentView.setText(levelLabels[levelIndex]);
		checkOnly(levelBoxes, levelIndex);
	}
	
	/**
	 * Each call prepends another entry with id -1 and name 不限 to the current lists. It runs once
	 * for each pair of lists: in initViews for the initial empty lists and in setFilterData for
	 * the supplied ones.
	 */
	private void addDefaultItems(){
		ConsultExpertDynamicFilterEntity.ConsultTypeEntity type = new ConsultExpertDynamicFilterEntity.ConsultTypeEntity();
		type.setId(-1);
		type.setName("不限");
		consultTypes.add(0, type);
		
		ConsultExpertDynamicFilterEntity.AcademicTitleEntity title = new ConsultExpertDynamicFilterEntity.AcademicTitleEntity();
		title.setId(-1);
		title.setName("不限");
		academicTitles.add(0, title);
	}
	
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View screeningView = inflater.inflate(R.layout.consult_expert_list_popup_screening_view_talriro, null);
		consultCurrentView = (TextView) screeningView.findViewById(R.id.consult_expert_list_popup_screening_consult_current);
		doctorCurrentView = (TextView)screeningView.findViewById(R.id.consult_expert_list_popup_screening_doctor_current);
		levelCurrentView = (TextView) screeningView.findViewById(R.id.consult_expert_list_popup_screening_level_current);

		/** 确定 */
		screeningView.findViewById(R.id.consult_expert_list_popup_screening_ok).setOnClickListener(new ConsultExpertListPopupScreeningView$1(this));
		/** 空白区域 */
		screeningView.findViewById(R.id.consult_expert_list_popup_screening_blank).setOnClickListener(new ConsultExpertListPopupScreeningView$2(this));
		addView(screeningView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT ));
		
		// 等级------------------------------------------------
		levelBoxes = createLevelBoxes(levelLabels , levelValues , new ConsultExpertListPopupScreeningView$LevelClickListener(this));
		LinearLayout levelLayout = (LinearLayout) screeningView.findViewById(R.id.consult_expert_list_popup_screening_level_layout);
		// With levelValue still at -1, this matches box 0 (id -1), so the level group starts on
		// the first label.
		int selectedLevelIndex = selectedIndexOf(levelLayout, levelBoxes, levelValue);
		if(selectedLevelIndex >=0 && selectedLevelIndex<levelValues.length){
			levelValue = levelValues[selectedLevelIndex];
			levelCurrentView.setText(levelLabels[selectedLevelIndex]);
		}else{
			levelValue = levelValues[0];
			levelCurrentView.setText(levelLabels[0]);
		}
		
		// 问诊对象--------------------------------------------------
		consultLayout = (LinearLayout) screeningView.findViewById(R.id.consult_expert_list_popup_screening_consult_layout);
		// 职称--------------------------------------------------
		doctorLayout = (LinearLayout) screeningView
				.findViewById(R.id.consult_expert_list_popup_screening_doctor_layout);
		// Gives the consult and title groups a default box each, so the panel works before
		// setFilterData supplies data.
		addDefaultItems();
		buildFilterBoxes();
	}
	
	/**
	 * Creates new consult-type and title boxes from the current lists and lays them out. It needs
	 * consultLayout and doctorLayout, which initViews assigns first.
	 */
	private void buildFilterBoxes(){

		// 问诊对象
		consultBoxes = createConsultBoxes(new ConsultExpertListPopupScreeningView$ConsultTypeClickListener(this));
		int selecetedConsultIndex = selectedIndexOf(consultLayout, consultBoxes, consultTypeId);
		if(selecetedConsultIndex >= 0 && selecetedConsultIndex <consultTypes.size()){
			consultTypeId = consultTypes.get(selecetedConsultIndex).getId();
			consultName = consultTypes.get(selecetedConsultIndex).getName();
			consultCurrentView.setText(consultName);
		}else if(consultTypes.size()>0){
			consultTypeId = consultTypes.get(0).getId();
			consultName = consultTypes.get(0).getName();
			consultCurrentView.setText(consultName);
			checkOnly(consultBoxes, 0);
		}

		// 职称--------------------------------------------------
		doctorBoxes = createDoctorBoxes(new ConsultExpertListPopupScreeningView$DoctorTitleClickListener(this));
		ArrayList<Integer> doctIdList = new ArrayList<Integer>();
		// doctIdList is empty, so containsId returns false for every box and every title flag
		// starts false.
		doctorChecked = layoutCheckBoxes(doctorLayout, doctorBoxes, doctIdList);
		
		boolean notDoctorNone = false  ;
		for(int j=0; j< doctorChecked.length; j++){
			StringBuffer sb = new StringBuffer();
			if(doctorChecked[j]){
				sb.append(academicTitles.get(j).getName()).append(" ");
				notDoctorNone = true;
			}
			doctorCurrentView.setText(sb.toString());
		}
		
		// With no flag set, the default title at index 0 is selected; addDefaultItems ensures that
		// index exists.
		if(!notDoctorNone){
			doctorChecked[0] = true ;
			doctorBoxes[0].setChecked(true);
			doctorCurrentView.setText(academicTitles.get(0).getName());
		}
	}

	/**
	 * Lays out arr in container with only id marked as selected. It then returns the position of
	 * the first box whose view id equals id, or -1 if none does.
	 */
	private int selectedIndexOf(LinearLayout container, CheckBox[] arr, int id) {
		ArrayList<Integer> levelIdList = new ArrayList<Integer>();
		levelIdList.add(id);
		boolean[] selectedLevel = layoutCheckBoxes(container, arr, levelIdList);
		for (int i = 0; i < selectedLevel.length; i++) {
			if (selectedLevel[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Linear search; a null or empty list matches nothing.
	 */
	private boolean containsId(int id, ArrayList<Integer> list) {
		if (list == null || list.size() == 0) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			// A null element fails unboxing; the exception is caught and subid keeps -2.
			int subid = -2;
			try {
				subid = list.get(i);
			} catch (Exception e) {
			}
			if (id == subid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates one full-width horizontal row; its medium top margin spaces the rows apart.
	 */
	private LinearLayout getLineLayout() {
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) getContext().getResources().getDimension(
				R.dimen.padding_medium);
		layout.setLayoutParams(params);
		layout.setOrientation(HORIZONTAL);
		return layout;
	}
	
	/**
	 * Keeps the default title (index 0) and specific titles mutually exclusive, updating checked
	 * in place along with the boxes and summary text. checked, doctorBoxes and academicTitles must
	 * have equal length. Example: [F, T, F, T] with titles default, A, B, C shows "A  C  " and
	 * unchecks the default. [F, F, F, F] becomes [T, F, F, F] and shows the default name.
	 */
	final void setItemCheckForDoctorTitle(boolean[] checked){
		if(checked[0]){
			doctorBoxes[0].setChecked(true);
			for(int j=1;j<checked.length;j++){
				checked[j] = false ;
				doctorBoxes[j].setChecked(false);
			}
			doctorCurrentView.setText(academicTitles.get(0).getName());
		}else{
			boolean notNone = false;
			StringBuffer sb = new StringBuffer();
			for(int j=1;j<checked.length;j++){
				if(checked[j]){
					notNone = true ;
					sb.append(academicTitles.get(j).getName()).append("  ");
					doctorBoxes[j].setChecked(true);
				}else{
					doctorBoxes[j].setChecked(false);
				}
			}
			doctorCurrentView.setText(sb.toString());
			
			if(!notNone){
				checked[0] = true;
				doctorBoxes[0].setChecked(true);
				doctorCurrentView.setText(academicTitles.get(0).getName());
			}else{
				checked[0] = false;
				doctorBoxes[0].setChecked(false);
			}
		}
	}
	
	/**
	 * Turns the boxes into a single-choice group: the box at index is checked and every other box
	 * is unchecked. An index outside the array unchecks all of them.
	 */
	void checkOnly(CheckBox[] boxes, int index){
		int len = boxes.length ;
		for(int i=0; i<len; i++){
			if(i == index){
				boxes[i].setChecked(true);
			}else{
				boxes[i].setChecked(false);
			}
		}
	}

	/**
	 * 分行布局，每行4个
	 */
	private boolean[] layoutCheckBoxes(LinearLayout layoutContainer,
			CheckBox[] boxes, ArrayList<Integer> selectedValues) {
		int itemCount = boxes.length;// 按钮个数
		boolean[] state = new boolean[itemCount];

		// Removes earlier rows so that a rebuilt group replaces the old rows instead of being
		// appended after them.
		layoutContainer.removeAllViews();
		LinearLayout itemLayout = getLineLayout();
		layoutContainer.addView(itemLayout);

		// j counts the boxes in the current row; on reaching 4, a new row is started and j resets.
		for (int i = 0, j = 0; i < itemCount; i++, j++) {
			if (j >= 4) {
				// line change
				itemLayout = getLineLayout();
				layoutContainer.addView(itemLayout);
				j = 0;
			}
			CheckBox sdb = boxes[i];
			LinearLayout.LayoutParams sdbparams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT);
			// Zero width with weight 1 gives the four slots in each row equal widths.
			sdbparams.weight = 1;
			// 第一个无左边距，其它留一个默认
			sdbparams.leftMargin = (j == 0 ? 0 : (int) getContext()
					.getResources()
					.getDimension(R.dimen.padding_small));
			// A box counts as selected when its view id (entity id or level value) is in
			// selectedValues; state[i] records this for position i.
			if (containsId(sdb.getId(), selectedValues)) {
				state[i] = true;
				sdb.setChecked(true);
			} else {
				state[i] = false;
				sdb.setChecked(false);
			}
			itemLayout.addView(sdb, sdbparams);

		}
		// 补全布局，最后一排补空View到4个
		int emptyCount = 4 - itemCount % 4;
		if (emptyCount > 0 && emptyCount < 4) {
			for (int i = 0; i < emptyCount; i++) {
				CheckBox c = getCheckBox();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				lp.leftMargin = (int) getContext().getResources()
						.getDimension(R.dimen.padding_medium);
				// INVISIBLE, not GONE, so each filler still takes its share of the row width.
				c.setVisibility(View.INVISIBLE);
				itemLayout.addView(c, lp);
			}
		}
		return state;
	}

	private CheckBox[] createLevelBoxes(int[] labels, int[] ids,
			OnClickListener listener) {
		// Uses the shorter of the two arrays, so each box has both a label and a value.
		int count = labels.length < ids.length ? labels.length : ids.length;
		CheckBox[] boxes = new CheckBox[count];
		for (int i = 0; i < count; i++) {
			CheckBox box = getCheckBox();
			box.setText(labels[i]);
			box.setId(ids[i]);
			box.setTag(i);
			box.setOnClickListener(listener);
			boxes[i] = box;
		}
		return boxes;
	}

	/**
	 * One box per consult type in list order, with the type id as view id and the position as tag
	 * for the click listener.
	 */
	private CheckBox[] createConsultBoxes(OnClickListener listener) {
		int itemCount = consultTypes.size();
		CheckBox[] boxes = new CheckBox[itemCount];
		for (int i = 0; i < itemCount; i++) {
			CheckBox box = getCheckBox();
			box.setText(consultTypes.get(i).getName());
			box.setId(consultTypes.get(i).getId());
			box.setTag(i);
			box.setOnClickListener(listener);
			boxes[i] = box;
		}
		return boxes;

	}

	/**
	 * One box per academic title in list order, with the title id as view id and the position as
	 * tag.
	 */
	private CheckBox[] createDoctorBoxes(OnClickListener listener) {

		int itemCount = academicTitles.size();
		CheckBox[] boxes = new CheckBox[itemCount];
		for (int i = 0; i < itemCount; i++) {
			CheckBox box = getCheckBox();
			box.setText(academicTitles.get(i).getName());
			box.setId(academicTitles.get(i).getId());
			box.setTag(i);
			box.setOnClickListener(listener);
			boxes[i] = box;
		}
		return boxes;
	}

	/**
	 * Styles a check box as a toggle button: transparent button drawable, centred 14sp text, 5dp
	 * vertical padding, and text colour and background that follow the checked state.
	 */
	private CheckBox getCheckBox() {
		CheckBox box = new CheckBox(getContext());
		int pad = DisplayUtil.dipToPx(getContext(), 5);
		box.setPadding(0, pad, 0, pad);
		box.setTextColor(getContext().getResources().getColorStateList(
				R.color.hospital_list_popup_bule_text_selector));
		box.setTextSize(14);
		box.setGravity(Gravity.CENTER);
		box.setButtonDrawable(R.color.common_transparent_talriro);
		box.setBackgroundResource(R.drawable.hospital_list_popup_bule_bg_selector);
		return box;
	}
}
