/*
 * Screen where the user writes and submits a consult to one expert. Intent extras are read in
 * injectMembers; onCreate then sets up the action bar, places the form fragment for the expert and
 * consult ids, and requests the location, whose city only sets areaName. Submitting checks the
 * fragment's params and runs SubmitConsultTask. Its result leads either to
 * PayChannelSelectActivity with request code 1001 or straight to the expert consulting list. Back
 * and the home button ask for confirmation while the fragment has content.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.location.LocationManager;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.pay.cashier.ExpertConsultCashier;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.alldepartment.image.ConsultParams;
import com.talvetor.talriro.message.StringUtils;

public class SubmitExpertConsultActivity extends BaseFragmentActivity implements
		View.OnClickListener, LocationManager.ILocation {
	/**
	 * 专家id
	 */
	private String expertId;
	/**
	 * 医生姓名
	 */
	private String doctorName;
	/**
	 * 医生头像
	 */
	private String doctorPhoto;
	/**
	 * 价格
	 */
	private int price;
	/**
	 * 支付方式
	 */
	private int payType;
	/**
	 * 咨询Id
	 */
	private String consultId;
	/**
	 * 省市
	 */
	private String areaName;

	ITalriroServerStub serverStub;
	/**
	 * Holds the last submit result. The task or the result dialog sets it before payment starts,
	 * so onActivityResult can open the list for its consultId.
	 */
	SubmitExpertConsultResultEntity resultEntity;

	/**
	 * Extra keys written by createIntent and read back in injectMembers.
	 */
	public static final String KEY_EXPERTID = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_EXPERTID";
	public static final String KEY_DOCTORNAME = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_DOCTORNAME";
	public static final String KEY_DOCTORPHOTO = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_DOCTORPHOTO";
	public static final String KEY_PRICE = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_PRICE";
	public static final String KEY_PAY_TYPE = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_PAY_TYPE";
	public static final String KEY_CONSULT_ID = "com.talvetor.talriro.consult.expert.SubmitExpertConsultActivity.KEY_CONSULT_ID";

	/**
	 * The doctor's name and photo are added only when non-null, and the consult id only when
	 * non-empty; the expert id, price and pay type are always written.
	 */
	public static Intent createIntent(Context context, String expertId,
			String doctorName, String doctorPhoto, int price, int payType,
			String consultId) {
		Intent intent = new Intent(context, SubmitExpertConsultActivity.class);
		intent.putExtra(KEY_EXPERTID, expertId);
		if (doctorName != null) {
			intent.putExtra(KEY_DOCTORNAME, doctorName);
		}
		if (doctorPhoto != null) {
			intent.putExtra(KEY_DOCTORPHOTO, doctorPhoto);
		}
		intent.putExtra(KEY_PRICE, price);
		intent.putExtra(KEY_PAY_TYPE, payType);
		if (!TextUtils.isEmpty(consultId)) {
			intent.putExtra(KEY_CONSULT_ID, consultId);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initFragment();
		startLocation();
	}

	private void initActionBar() {
		Drawable back = getResources().getDrawable(R.drawable.icon_back_gray);
		ActionBarUtils.initCustomActionBar(this, getActionBar(), null, back, "图文问诊", "提问",
				null);
	}

	private SubmitExpertConsultFragment consultFragment;

	private void initFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		consultFragment = SubmitExpertConsultFragment.newInstance(expertId, consultId);
		// replace swaps out any fragment already in the container instead of stacking a second one
		// on it.
		ft.replace(R.id.submit_expert_layout_father, consultFragment);
		ft.commit();
	}

	private void startLocation() {
		LocationManager locationManager = new LocationManager();
		// The activity is both the context and the callback; of the callbacks, only getCity has an
		// effect, storing the area name.
		locationManager.requestLocation(this, this, serverStub, false);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.actionbar_home_btn) {
			// consultFragment is set in onCreate, so both back paths read it without a null check.
			if (consultFragment.hasContent()) {
				confirmExit();
			} else {
				this.finish();
			}
			return;
		}

		if (id == R.id.actionbar_next_step) {
			AppTrackManager.sendClickTrack(this, "picask_done");
			submitConsult();
			return;
		}
	}

	/**
	 * A null params object from the fragment means nothing is sent and no toast is shown here. The
	 * checks run in order: the patient id must be non-blank, and the description must be
	 * non-empty, at least 10 characters after trimming, and accepted by RegexUtil. Each failure
	 * shows a toast and stops. Example: "  headache  " trims to 8 characters and gets the
	 * short-description toast.
	 */
	private void submitConsult() {
		ConsultParams consultParamsEntity = consultFragment
				.buildConsultParams();
		if (consultParamsEntity != null) {
			consultParamsEntity.setExpertId(expertId);
			String desc = consultParamsEntity.getContent();
			if (consultParamsEntity.getPatientId() == null
					|| consultParamsEntity.getPatientId().trim().length() == 0) {
				ToastUtils.show(this, R.string.submit_consult_patient_empty);
				return;
			} else if (StringUtils.isEmpty(desc)) {
				ToastUtils.show(this,
						R.string.submit_consult_description_little);
				return;
			} else if (desc.trim().length() < 10) {
				ToastUtils.show(this,
						R.string.submit_consult_description_little);
				return;
			} else if (!RegexUtil.isValidContent(desc.trim())) {
				ToastUtils.show(this,
						R.string.submit_consult_description_little);
				return;
			} else {
				new SubmitExpertConsultActivity$SubmitConsultTask(this, consultParamsEntity).execute();
			}
		}

	}

	/**
	 * Finishes this screen after opening the list, so Back does not return to the form.
	 */
	void openConsultingList(String consultId) {
		Intent intent = ExpertConsultingListActivity.createIntent(
				SubmitExpertConsultActivity.this, consultId);
		startActivity(intent);
		this.finish();
	}

	/**
	 * The request code 1001 is matched in onActivityResult to continue after payment.
	 */
	public void onSubmitResult(SubmitExpertConsultResultEntity result) {
		ExpertConsultCashier cashier = new ExpertConsultCashier();
		cashier.setOrderId(result.orderId);
		startActivityForResult(PayChannelSelectActivity.createIntent(this, cashier), 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the fragment, whatever its request code.
		consultFragment.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// After a successful payment, opens the list for the stored result; every path that
			// reaches onSubmitResult sets resultEntity first.
			if (requestCode == 1001) {
				openConsultingList(resultEntity.consultId);
				finish();
			}
		}
	}

	@Override
	public void getCity(CityEntity cityEntity) {
		areaName = cityEntity.getAreaName();

	}

	@Override
	public void locationFail() {
	}

	@Override
	public void noHaoyuan() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass: with content it asks to confirm, and otherwise it
		// closes the screen. Other keys get the default handling.
		boolean res = true;
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (consultFragment.hasContent()) {
				confirmExit();
				res = false;
			} else {
				finish();
				res = false;
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * The confirm button is handled by SubmitExpertConsultActivity$1; cancel only dismisses the
	 * dialog.
	 */
	private void confirmExit() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit_consult))
				.setPositiveButton("确定", new SubmitExpertConsultActivity$1(this))
				.setNegativeButton("取消", null).create().show();
	}

	/**
	 * Shows the server's message; confirming runs the pay-or-list choice through $2, and
	 * cancelling leaves the user on the form.
	 */
	final void showResultDialog(final SubmitExpertConsultResultEntity result) {
		new AlertDialog.Builder(this)
				.setMessage(result.message)
				.setPositiveButton("确定", new SubmitExpertConsultActivity$2(this, result))
				.setNegativeButton("取消", null).create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getCurrentFocus can return null, so the call sits in a try and any exception is only
		// printed.
		hideKeyboard();
	}

	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.activity_expert_submit_consult);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// The flag is true for the name, photo and consult id, which createIntent may leave out,
		// and false for the expert id, price and pay type.
		expertId = bindExtra(KEY_EXPERTID, false, expertId);
		doctorName = bindExtra(KEY_DOCTORNAME, true, doctorName);
		doctorPhoto = bindExtra(KEY_DOCTORPHOTO, true, doctorPhoto);
		price = bindExtra(KEY_PRICE, false, price);
		payType = bindExtra(KEY_PAY_TYPE, false, payType);
		consultId = bindExtra(KEY_CONSULT_ID, true, consultId);
		// The submit task and the location request both read this stub.
		serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
	}
}
