/*
 * Form screen for adding or editing a receive address: the user enters a name, phone and detail
 * text, and picks an area on three linked province, city and region wheels in a sliding panel.
 * After onCreate, a posted runnable loads the province data and then fills in any address passed
 * through the Intent, moving the wheels to its codes. Wheel changes cascade: a new province
 * rebuilds the cities, and a new city rebuilds the regions. Saving validates the fields and starts
 * the add task when type is 0, or the modify task otherwise. The contact icon fetches contact
 * names, or reuses them, for a picker dialog.
 */
package com.talvetor.talriro.internethospital.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.common.view.OptionSelectedDialog$OnOptionItemSeletedListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.ProvinceInfoManager;
import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;
import com.talvetor.talriro.contact.wheel.widget.OnWheelChangedListener;
import com.talvetor.talriro.contact.wheel.widget.WheelView;
import com.talvetor.talriro.contact.wheel.widget.adapters.BaseWheelAdapter;
import com.talvetor.talriro.message.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddReceiveAddressActivity extends BaseActivity implements
		View.OnClickListener, OptionSelectedDialog$OnOptionItemSeletedListener, OnWheelChangedListener {

	/**
	 * Extra keys written by newIntent and read in onCreate and loadAddress.
	 */
	private static final String KEY_RECEIVE_ADDRESS = "ReceiveAddressEntity";
	private static final String KEY_TYPE = "TYPE";
	ITalriroServerStub serverStub;

	private EditText receiverNameEdit;
	private ImageView contactIcon;
	private LinearLayout areaLayout;
	private TextView areaText;
	private EditText phoneEdit;
	private EditText detailAddressEdit;
	View popContent;
	View wheelLayout;
	private TextView popAction;
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView regionWheel;

	ReceiveAddressEntity address;// 收货地址实体
	/**
	 * Trimmed copies of the input fields, set by validateInput. The background tasks read these
	 * rather than the EditTexts.
	 */
	String receiverName;
	String receiverPhone;
	String detailAddress;

	ArrayList<String> contactNames;
	List<ContactEntity> contacts;


	/**
	 * provinces comes from loadProvinces. cities holds the current province's city list and is
	 * replaced by updateCities and locateSelection.
	 */
	ArrayList<ProvinceInfoEntity> provinces;
	ArrayList<CityInfoEntity> cities;

	/**
	 * These start as empty entities, so they are non-null before any wheel is filled. After that,
	 * onChanged keeps them in step, and they supply the area text on confirm.
	 */
	private ProvinceInfoEntity selectedProvince = new ProvinceInfoEntity();
	private CityInfoEntity selectedCity = new CityInfoEntity();
	private RegionInfoEntity selectedRegion = new RegionInfoEntity();

	/**
	 * The default of 1 also serves as the fallback when the Intent lacks the extra.
	 */
	private int type = 1;// 0：新增收货地址 1：修改收货地址
	/**
	 * The index fields mirror the wheel positions. The confirmed indexes are a snapshot taken when
	 * the panel opens and restored when it is dismissed by tapping outside.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	private int regionIndex = 0;
	private int confirmedProvinceIndex = 0;
	private int confirmedCityIndex = 0;
	private int confirmedRegionIndex = 0;

	public static Intent newIntent(Context packageContext,
			ReceiveAddressEntity entity, int type) {
		Intent intent = new Intent(packageContext,
				AddReceiveAddressActivity.class);
		// loadAddress reads this back with getSerializableExtra, and the value may be null.
		intent.putExtra(KEY_RECEIVE_ADDRESS, entity);
		intent.putExtra(KEY_TYPE, type);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// type must be set before setupActionBar, which picks the title from it.
		type = getIntent().getIntExtra(KEY_TYPE, 1);
		setupActionBar();
		contactIcon.setOnClickListener(this);
	}


	/**
	 * 加载收货地址
	 */
	final void loadAddress() {
		Intent intent = getIntent();
		address = (ReceiveAddressEntity) intent
				.getSerializableExtra(KEY_RECEIVE_ADDRESS);
		type = intent.getIntExtra(KEY_TYPE, 1);
		if (address != null && type == 1) {
			receiverNameEdit.setText(address.receiverName);
			phoneEdit.setText(address.phone);
			detailAddressEdit.setText(address.detailAddress);
			if (provinces != null && provinces.size() > 0) {

				StringBuffer sb = new StringBuffer();
				sb.append(address.provinceName).append(address.cityName);
				if (!"无".equals(address.regionName)) {
					sb.append(address.regionName);
				}
				areaText.setText(sb.toString());
			}
		}
		// If address is null, locateSelection returns at once and applyWheelSelection sets the
		// wheels to the current index values.
		locateSelection();
		applyWheelSelection();
	}

	/**
	 * Matches by code. For example, if provinceCode equals the code at index 4, provinceIndex
	 * becomes 4 and cities becomes that province's list, and the city and region searches then run
	 * on it. A code that is not found leaves the earlier index unchanged.
	 */
	private void locateSelection() {
		if (provinces == null || cities == null || address == null) {
			return;
		}
		for (int i = 0; i < provinces.size(); i++) {
			if (address.provinceCode.equals(provinces.get(i).getCode())) {
				this.provinceIndex = i;
				this.cities = (ArrayList<CityInfoEntity>) provinces.get(provinceIndex).getCities();
				break;
			}
		}
		for (int i = 0; i < cities.size(); i++) {
			if (address.cityCode.equals(cities.get(i).getCode())) {
				this.cityIndex = i;
				break;
			}
		}
		for (int i = 0; i < cities.get(cityIndex).getRegions().size(); i++) {
			if (address.regionCode.equals(((RegionInfoEntity) cities.get(cityIndex).getRegions().get(i)).getCode())) {
				this.regionIndex = i;
				break;
			}
		}
	}

	/**
	 * Setting the province wheel fires onChanged, which resets the city wheel to 0 and overwrites
	 * cityIndex and regionIndex; the saved indexes are restored afterwards. Province must be set before city, and
	 * city before region, since each change resets the next wheel.
	 */
	private void applyWheelSelection() {
		int backupCityIndex = cityIndex;
		int backupRegionIndex = regionIndex;
		// Worked case: with indexes 4, 2 and 1, setting the province runs updateCities, which
		// moves cityIndex to 0. The backups put the city back to 2 and the region back to 1 before
		// those wheels are set.
		provinceWheel.setCurrentItem(provinceIndex);
		cityIndex = backupCityIndex;
		cityWheel.setCurrentItem(cityIndex);
		regionIndex = backupRegionIndex;
		regionWheel.setCurrentItem(regionIndex);
	}

	/**
	 * 设置actionbar
	 */
	private void setupActionBar() {
		Drawable home = getResources().getDrawable(R.drawable.icon_back_gray);
		String title =getString(R.string.address_add_receive_address);
        // A type of 1 gives the modify title, and any other value gives the add title.
        if(1 == type) title =  getString(R.string.address_modify_receive_address);

        ActionBarUtils.initCustomActionBar(this, getActionBar(), "", home, title, "保存", null);
	}

	public void initViews() {

		// The panel starts hidden, and showAreaPanel reveals it.
		popContent.setVisibility(View.GONE);
		wheelLayout.setVisibility(View.GONE);
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		regionWheel = (WheelView) findViewById(R.id.id_region);
		provinceWheel.setDrawShadows(true);
		provinceWheel.setShadowColor(
				getResources().getColor(R.color.shade_start_color),
				getResources().getColor(R.color.shade_middle_color),
				getResources().getColor(R.color.shade_end_color));
		provinceWheel
				.setWheelForeground(R.drawable.shape_wheel_foreground);
		provinceWheel.setWheelBackground(android.R.color.transparent);

		cityWheel.setDrawShadows(true);
		cityWheel.setShadowColor(
				getResources().getColor(R.color.shade_start_color),
				getResources().getColor(R.color.shade_middle_color),
				getResources().getColor(R.color.shade_end_color));
		cityWheel.setWheelForeground(R.drawable.shape_wheel_foreground);
		cityWheel.setWheelBackground(android.R.color.transparent);

		regionWheel.setDrawShadows(true);
		regionWheel.setShadowColor(
				getResources().getColor(R.color.shade_start_color),
				getResources().getColor(R.color.shade_middle_color),
				getResources().getColor(R.color.shade_end_color));
		regionWheel.setWheelForeground(R.drawable.shape_wheel_foreground);
		regionWheel.setWheelBackground(android.R.color.transparent);

		// All three wheels report to this activity, and onChanged tells them apart by reference.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		regionWheel.addChangingListener(this);
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);
		regionWheel.setVisibleItems(5);

		// 点击地区栏外，关闭地区选择视图
		popContent.setOnClickListener(this);
		popAction.setOnClickListener(this);

		// 选择地区
		areaLayout.setOnClickListener(this);

		// 加载省市县数据
		scheduleWheelInit();

	}

	/**
	 * 加载地区数据
	 */
	private void scheduleWheelInit() {
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The order matters: locateSelection needs provinces and cities, which
				// loadProvinces sets.
				loadProvinces();
				loadAddress();
			}
		});
	}

	public void loadProvinces() {
		// If the list is null or empty, the wheels are hidden and cities stays null, so
		// locateSelection later returns early.
		provinces = ProvinceInfoManager.getInstance(this).getProvinces();
		if (provinces != null && provinces.size() > 0) {
			provinceWheel.setViewAdapter(new BaseWheelAdapter(this, provinces));
			// Fills the city and region wheels for the province at the wheel's current position,
			// which is 0 on first load.
			updateCities();
			provinceWheel.getParent().requestLayout();
		} else {
			wheelLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {// 选择省
			updateCities();

		}
		if (wheel == cityWheel) {// 选择市
			updateRegions();
		}
		if (wheel == regionWheel) {// 选择地区

			regionIndex = regionWheel.getCurrentItem();
			// selectedCity is kept in step with the city wheel by updateRegions, so the region
			// index refers to that city's list.
			selectedRegion = (RegionInfoEntity) selectedCity.getRegions().get(regionIndex);
		}
	}

	/**
	 * 更新市信息
	 */
	private void updateCities() {
		// get(0) below assumes that every province has at least one city and every city at least
		// one region.
		provinceIndex = provinceWheel.getCurrentItem();
		selectedProvince = provinces.get(provinceIndex);
		cities = (ArrayList<CityInfoEntity>) selectedProvince.getCities();
		cityWheel.setViewAdapter(new BaseWheelAdapter(this, cities));
		// setCurrentItem(0) may itself fire onChanged for the city wheel. The explicit
		// updateRegions call rebuilds the regions either way.
		cityWheel.setCurrentItem(0);
		selectedCity = (CityInfoEntity) selectedProvince.getCities().get(0);
		updateRegions();
	}

	/**
	 * 更新区县信息
	 */
	private void updateRegions() {
		// Reads the position from the wheel, so the city adapter must already be set, as
		// updateCities does first.
		cityIndex = cityWheel.getCurrentItem();

		selectedCity = cities.get(cityIndex);

		regionWheel
				.setViewAdapter(new BaseWheelAdapter(this, selectedCity.getRegions()));
		regionWheel.setCurrentItem(0);
		selectedRegion = (RegionInfoEntity) selectedCity.getRegions().get(0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_home_btn) {
			finish();
		} else if (id == R.id.add_address_name_icon) {//选择联系人
			// Reuses names that were already fetched, so the server is called only while none are
			// cached.
			if (contactNames != null && contactNames.size() > 0) {
				new OptionSelectedDialog(this, contactNames, 1,
						null, this).showDialog();
				return;
			}
			new AddReceiveAddressActivity$GetContactList(this, this).execute();
		} else if (id == R.id.actionbar_next_step) {//保存
			// validateInput also copies the fields that the tasks read, so it must run first.
			if (validateInput()) {
				if (0 == type) {
					new AddReceiveAddressActivity$AddReceiveAddressTask(this, this).execute();
				}else{
					// In modify mode with no address, nothing happens after validation.
					if(address != null)
					new AddReceiveAddressActivity$ModifyReceiveAddressTask(this, this).execute();
				}
			}
		} else if (id == R.id.choose_area) {//选择地区
			hideKeyboard();
			showAreaPanel();
			// Syncs the wheels to the index fields before the snapshot is taken.
			applyWheelSelection();
			confirmedProvinceIndex = provinceIndex;
			confirmedCityIndex = cityIndex;
			confirmedRegionIndex = regionIndex;
		} else if (id == R.id.pop_content_layout) {//取消选择
			// Restores the snapshot. For example, if the province was scrolled from 4 to 7 and the
			// panel dismissed, the wheels return to 4, and onChanged updates the selected entities
			// again.
			hideAreaPanel();
			provinceIndex = confirmedProvinceIndex;
			cityIndex = confirmedCityIndex;
			regionIndex = confirmedRegionIndex;
			applyWheelSelection();
		} else if (id == R.id.tv_pop_action) {//确定
			// Built from the selected entities that onChanged maintains, not from the index
			// fields.
			StringBuffer sb = new StringBuffer();
			sb.append(selectedProvince.getName())
					.append(selectedCity.getName());
			if (!"无".equals(selectedRegion.getName()))
				sb.append(selectedRegion.getName());
			areaText.setText(sb.toString());
			hideAreaPanel();
		}
	}

	private boolean validateInput() {
		boolean valid = false;
		receiverName = receiverNameEdit.getText().toString().trim();
		receiverPhone = phoneEdit.getText().toString().trim();
		detailAddress = detailAddressEdit.getText().toString().trim();

		// The checks run in order, and only the first failure shows a toast. The area counts as
		// chosen whenever its text is non-empty, including text loaded in modify mode.
		if (StringUtils.isEmpty(receiverName)) {
			ToastUtils.show(this, "请输入收货人姓名");
		} else if (StringUtils.isEmpty(receiverPhone)) {
			ToastUtils.show(this, "请输入手机号码");
		} else if (StringUtils.isEmpty(areaText.getText().toString())) {
			ToastUtils.show(this, "请选择所在地区");
		} else if (isInvalidAddress(detailAddress)) {
			ToastUtils.show(this, "地址不能少于6字大于100字");
		} else {
			valid = true;
		}
		return valid;
	}


	/**
	 * 非法地址
	 */
	private boolean isInvalidAddress(String str) {

		// Lengths from 6 to 100 inclusive pass. For example, 5 characters fails, 100 passes and
		// 101 fails. length counts UTF-16 units.
		return StringUtils.isEmpty(str) || str.length() < 6 || str.length() > 100;
	}

	@Override
	public void onOptionItemSelected(String snapshot, int id, Serializable type, int index) {
		// 将联系人姓名和电话显示到收货人姓名和联系电话EditView上
		if (contacts.size() > 0) {
			if (!StringUtils.isEmpty(contacts.get(index).getMobile())) {
				phoneEdit.setText(contacts.get(index).getMobile());
			} else {
				phoneEdit.setText("");
			}
		}
		receiverNameEdit.setText(snapshot);
	}

	// 隐藏软键盘
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		// Runs only when a view currently has focus.
		if (view != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(), InputMethodManager.RESULT_SHOWN);
		}
	}

	public void showAreaPanel() {
		// Clearing stops any running show or hide animation before the new one starts.
		popContent.clearAnimation();
		wheelLayout.clearAnimation();
		popContent.setVisibility(View.VISIBLE);
		Animation alphaAnimation = new AlphaAnimation(0f, 1f);
		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		alphaAnimation.setDuration(200);
		translateAnimation.setDuration(300);
		popContent.startAnimation(alphaAnimation);
		// The wheel layout stays hidden until the 200 ms fade-in ends, then it slides up from its
		// own height over 300 ms.
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				wheelLayout.setVisibility(View.VISIBLE);
				wheelLayout.startAnimation(translateAnimation);
			}
		});
	}

	/**
	 * 关闭地区选择视图
	 */
	public void hideAreaPanel() {
		// Stops any running panel animation before hiding.
		popContent.clearAnimation();
		wheelLayout.clearAnimation();
		Animation alphaAnimation = new AlphaAnimation(1f, 0f);
		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		alphaAnimation.setDuration(200);
		translateAnimation.setDuration(300);
		popContent.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the fade-out ends, the wheel slide-down starts and the overlay is set to
				// GONE at the same time.
				wheelLayout.startAnimation(translateAnimation);
				popContent.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void injectContentView() {
		// injectViews binds its ids from this layout.
		setContentView(R.layout.activity_add_receive_address);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();

		// All three background tasks use this stub for their server calls.
		serverStub = bind(ITalriroServerStub.class);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		// initViews and onClick use these bound fields.
		receiverNameEdit = (EditText) bindView(R.id.receive_people_name_et);
		contactIcon = (ImageView) bindView(R.id.add_address_name_icon);
		areaLayout = (LinearLayout) bindView(R.id.choose_area);
		areaText = (TextView) bindView(R.id.area_text);
		phoneEdit = (EditText) bindView(R.id.phone_number_et);
		detailAddressEdit = (EditText) bindView(R.id.detail_address_et);
		popContent = bindView(R.id.pop_content_layout);
		wheelLayout = bindView(R.id.layout_wheel);
		popAction = (TextView) bindView(R.id.tv_pop_action);
	}
}
