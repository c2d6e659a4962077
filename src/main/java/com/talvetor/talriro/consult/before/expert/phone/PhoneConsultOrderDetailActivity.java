/*
 * Shows one phone consultation order, identified by the consultid extra. onCreate sets up the
 * action bar and views, then starts the detail load and marks the order read; the load listener
 * stores the entity and calls bindDetail. bindDetail fills the doctor, schedule, payment, patient
 * and disease fields, and bindStatus uses the status codes to choose the state text, the refund
 * note and which action buttons show. Two java.util.Timers share fields with nested task classes:
 * entryTimer counts countdown down once a second while the entry button is locked, and hiteTimer
 * fires once three seconds after a hint appears. onDestroy cancels both timers, and back or home
 * hands the remaining countdown to the caller.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.Timer;

public class PhoneConsultOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 电话描述
	 */
	private TextView stateTv;
	private TextView refundTv;
	private View entryLayout;
	/**
	 * Package-private, like hiteArrow, hiteLayout, consultId, detailEntity, both timers and
	 * countdown, so the timer tasks and listener classes in this package can reach it directly.
	 */
	TextView entryBtnTv;

	ImageView hiteArrow;
	private View hiteIconIv;
	View hiteLayout;
	private TextView hiteTextTv;
	/**
	 * 医生信息
	 */
	private ImageView doctorPhotoIv;
	private TextView doctorNameTv;
	private TextView consultTimeTv;
	private TextView consultPhoneTv;
	/**
	 * 订单信息
	 */
	private View payTypeLayout;
	private TextView payTypeTv;
	private TextView payFeeTv;
	private TextView patientNameTv;
	private TextView patientSexTv;
	private TextView patientAgeTv;

	private View diseaseLayout;
	private TextView diseaseTv;
	private LinearLayout diseaseDescLayout;
	private TextView diseaseDescTv;
	private FrameLayout diseaseDescPicLayout;
	private LinearLayout perfectLayout;
	private ImageView perfectIconIv;
	private TextView perfectTextTv;

	private TextView orderNoTv;
	private TextView orderTimeTv;

	private TextView cancelTv;
	private TextView perfectTv;
	private TextView deleteTv;
	private TextView complaintTv;
	private TextView evaluateTv;

	/**
	 * Read from the consultid extra in injectMembers. The load, access, delete and mark-read tasks
	 * started here all use this id.
	 */
	long consultId;
	/**
	 * Holds the last loaded entity. The detail listener sets it just before calling bindDetail,
	 * and it stays null until the first load succeeds.
	 */
	PhoneConsultOrderDetailEntity detailEntity;

	/**
	 * Non-null only while the entry countdown is running. It is cleared by the tick that finds
	 * countdown at zero, by startEntryTimer before it is replaced, and by onDestroy.
	 */
	Timer entryTimer;
	private PhoneConsultOrderDetailActivity$ConsultEntryTimerTask entryTimerTask;
	// Seconds left until the entry button is enabled again
	long countdown = 0;

	/**
	 * Non-null from startHiteHideTimer until the hide task fires or onDestroy runs.
	 */
	Timer hiteTimer;
	private PhoneConsultOrderDetailActivity$HiteHideTimerTask hiteHideTask;

	/**
	 * Loaded in initViews from phone_consult_status_array and indexed directly by status codes 0
	 * to 3, so the array needs at least four entries.
	 */
	private String[] statusNames;

	/**
	 * Opens an order with no countdown running. The extra key must match the one injectMembers
	 * reads.
	 */
	public static Intent createIntent(Context context, long consultId) {
		Intent retIntent = new Intent(context,
				PhoneConsultOrderDetailActivity.class);
		retIntent.putExtra("PhoneConsultDetailActivity.consultid", consultId);
		return retIntent;
	}

	/**
	 * Also passes the seconds left on the entry lock. injectMembers reads this value into
	 * countdown, and initViews locks the entry button and restarts the timer when it is positive.
	 */
	public static Intent createIntent(Context context, long consultId, long countDown) {
		Intent retIntent = new Intent(context,
				PhoneConsultOrderDetailActivity.class);
		retIntent.putExtra("PhoneConsultDetailActivity.consultid", consultId);
		retIntent.putExtra("PhoneConsultDetailActivity.consult.time", countDown);
		return retIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initViews();

		// The screen is filled only when the detail listener calls bindDetail, so until then only
		// the state set up in initViews is visible.
		loadDetail();
		setOrderRead();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any further scheduled ticks, so no timer task keeps posting work to
		// this activity after it has been destroyed.
		if (entryTimer != null) {
			entryTimer.cancel();
			entryTimer = null;
		}

		if (hiteTimer != null) {
			hiteTimer.cancel();
			hiteTimer = null;
		}
	}

	private void initActionBar() {
		ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray,
				getString(R.string.phone_consult_order_detail_actionbar));
	}

	private void initViews() {
		statusNames = getResources().getStringArray(
				R.array.phone_consult_status_array);
		entryBtnTv.setOnClickListener(this);
		// A positive countdown at this point puts the screen into the first status state before
		// any detail arrives: the entry area is visible, the hint is hidden and the button is
		// disabled.
		if (countdown > 0) {
			stateTv.setText(statusNames[0]);
			stateTv.setTextColor(getResources()
					.getColor(R.color.common_blue_talriro));
			refundTv.setVisibility(View.GONE);
			entryLayout.setVisibility(View.VISIBLE);
			showHite(false);
			entryBtnTv.setEnabled(false);
			// startEntryTimer also sends AccessPhoneConsultTask for this consultId, besides
			// starting the per-second ticks.
			startEntryTimer();
		}
		hiteIconIv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
		perfectTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
		complaintTv.setOnClickListener(this);
		evaluateTv.setOnClickListener(this);
	}

	/**
	 * Called by the detail listener after every successful load, including reloads triggered from
	 * onActivityResult. For that reason each branch sets both the shown and the hidden state
	 * instead of relying on layout defaults.
	 */
	void bindDetail(PhoneConsultOrderDetailEntity entity) {
		bindStatus(entity);

		ImageLoader2.getInstance(this)
				.displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()), doctorPhotoIv,
						ImageDecoratorUtils.getDoctorPhotoDecorator(this));
		doctorNameTv.setText(entity.getDoctorName());

		String[] weekNames = getResources()
				.getStringArray(R.array.weekday_array);
		int weekIndex = entity.getWeekday();
		// getWeekday is treated as 1-based. Values outside 1 to 7 fall back to 1, so 0 or 8 show
		// weekNames[0] instead of throwing ArrayIndexOutOfBoundsException.
		if (weekIndex > 7 || weekIndex < 1) {
			weekIndex = 1;
		}
		consultTimeTv.setText(FormatUtils.formatDate(entity.getConsultDate()) + " "
				+ weekNames[weekIndex - 1] + " " + entity.getTimeRange());
		consultPhoneTv.setText(entity.getConsultPhone());

		if (entity.getPayStatus() == 2) {
			payTypeLayout.setVisibility(View.GONE);
		} else {
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeTv.setText(entity.getPayType());
		}
		// getFee is divided by 100 before formatting, so 2500 is shown through
		// common_money_talriro as 25.0.
		payFeeTv.setText(getString(R.string.common_money_talriro,
				(float) entity.getFee() / 100.0));

		patientNameTv.setText(entity.getPatientName());
		patientSexTv.setText(Gender.fromCode(entity.getPatientSex()).getName());
		patientAgeTv.setText(getString(R.string.common_age_num_talriro,
				entity.getPatientAge()));
		if (StringUtils.isEmpty(entity.getDiseaseName())) {
			diseaseTv.setText(getString(R.string.phone_consult_order_detail_undiagnosed));
		} else {
			diseaseTv.setText(entity.getDiseaseName());
		}
		// With no description, the perfect row takes the place of the description block. Its icon
		// and text depend on whether status is 1, the same status in which bindStatus shows
		// perfectTv.
		if (StringUtils.isEmpty(entity.getDiseaseDesc())) {
			diseaseDescLayout.setVisibility(View.GONE);
			perfectLayout.setVisibility(View.VISIBLE);
			if (entity.getStatus() == 1) {
				perfectIconIv.setImageResource(R.drawable.phone_order_perfect_icon);
				perfectTextTv
						.setText(R.string.phone_consult_order_detail_disease_perfect);
			} else {
				perfectIconIv.setImageResource(R.drawable.back);
				perfectTextTv
						.setText(R.string.phone_consult_order_detail_disease_perfect_no);
			}
		} else {
			diseaseDescLayout.setVisibility(View.VISIBLE);
			perfectLayout.setVisibility(View.GONE);
			diseaseDescTv.setText(entity.getDiseaseDesc());
			ArrayList<String> imageUrls = (ArrayList<String>) UploadImageFormat
					.parseUrls(entity.getImages());
			// removeAllViews runs in both branches, so a reload never adds a second PhotoShowView
			// on top of the old one.
			if (imageUrls.size() > 0) {
				diseaseDescPicLayout.removeAllViews();
				// getWidth returns the laid-out width and is 0 if the layout has not been measured
				// yet when this runs.
				int allWidth = diseaseDescPicLayout.getWidth();
				int imageWidth = (int) getResources().getDimension(
						R.dimen.common_padding_60dip);
				int imageSpace = (int) getResources().getDimension(
						R.dimen.common_padding_3dip);
				PhotoShowView photoView = new PhotoShowView(this, imageUrls,
						allWidth, imageWidth, imageSpace);
				diseaseDescPicLayout.addView(photoView);
			} else {
				diseaseDescPicLayout.removeAllViews();
			}
		}

		orderNoTv.setText(getString(
				R.string.phone_consult_order_detail_orderno, entity.getOrderNo()));
		orderTimeTv.setText(getString(
				R.string.phone_consult_order_detail_order_time, entity.getOrderTime()));
	}

	/**
	 * Maps status 0 to 3 onto the state text and colour, the refund note, the entry area, the hint
	 * and the five action buttons. Any other status leaves every view as it was.
	 */
	private void bindStatus(PhoneConsultOrderDetailEntity entity) {
		int status = entity.getStatus();
		int refundStatus = entity.getPayStatus();
		switch (status) {
		// Status 0 shows the entry area and hides every action button.
		case 0:
			stateTv.setText(statusNames[0]);
			stateTv.setTextColor(getResources()
					.getColor(R.color.common_blue_talriro));
			refundTv.setVisibility(View.GONE);
			entryLayout.setVisibility(View.VISIBLE);
			showHite(false);

			cancelTv.setVisibility(View.GONE);
			perfectTv.setVisibility(View.GONE);
			deleteTv.setVisibility(View.GONE);
			complaintTv.setVisibility(View.GONE);
			evaluateTv.setVisibility(View.GONE);
			break;
		// Status 1 allows cancel and shows perfect only while the disease description is empty.
		case 1:
			stateTv.setText(statusNames[1]);
			stateTv.setTextColor(getResources()
					.getColor(R.color.common_blue_talriro));
			refundTv.setVisibility(View.GONE);
			entryLayout.setVisibility(View.GONE);
			showHite(false);

			cancelTv.setVisibility(View.VISIBLE);

			if (StringUtils.isEmpty(entity.getDiseaseDesc())) {
				perfectTv.setVisibility(View.VISIBLE);
			} else {
				perfectTv.setVisibility(View.GONE);
			}
			deleteTv.setVisibility(View.GONE);
			complaintTv.setVisibility(View.GONE);
			evaluateTv.setVisibility(View.GONE);
			break;
		case 2:

			stateTv.setText(statusNames[2]);
			// Pay status 4 and pay status 3 grey the state text and show the refund note, each
			// with its own string. Any other value keeps the text blue and hides the note.
			if (refundStatus == 4) {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_text_color_1_talriro));
				refundTv.setVisibility(View.VISIBLE);
				refundTv.setText(R.string.phone_consult_order_detail_refund);
			} else if (refundStatus == 3) {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_text_color_1_talriro));
				refundTv.setVisibility(View.VISIBLE);
				refundTv.setText(R.string.phone_consult_order_detail_refunding);
			} else {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_blue_talriro));
				refundTv.setVisibility(View.GONE);
			}
			entryLayout.setVisibility(View.GONE);
			// A non-empty hint is shown and starts the three-second hide timer. Each bind restarts
			// that timer.
			if (StringUtils.isEmpty(entity.getHiteText())) {
				showHite(false);
			} else {
				showHite(true);
				hiteTextTv.setText(entity.getHiteText());
				startHiteHideTimer();
			}

			cancelTv.setVisibility(View.GONE);
			perfectTv.setVisibility(View.GONE);
			// Service status 3 offers complaint together with either evaluate (when evaluateStatus
			// is 1) or delete. Any other service status shows only delete.
			if (entity.getServiceStatus() == 3) {
				complaintTv.setVisibility(View.VISIBLE);
				if (entity.getEvaluateStatus() == 1) {
					evaluateTv.setVisibility(View.VISIBLE);
					deleteTv.setVisibility(View.GONE);
				} else {
					evaluateTv.setVisibility(View.GONE);
					deleteTv.setVisibility(View.VISIBLE);
				}
			} else {
				complaintTv.setVisibility(View.GONE);
				evaluateTv.setVisibility(View.GONE);
				deleteTv.setVisibility(View.VISIBLE);
			}
			break;
		// Handles state, refund and hint the same way as status 2, but offers only delete.
		case 3:
			stateTv.setText(statusNames[3]);
			if (refundStatus == 4) {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_text_color_1_talriro));
				refundTv.setVisibility(View.VISIBLE);
				refundTv.setText(R.string.phone_consult_order_detail_refund);
			} else if (refundStatus == 3) {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_text_color_1_talriro));
				refundTv.setVisibility(View.VISIBLE);
				refundTv.setText(R.string.phone_consult_order_detail_refunding);
			} else {
				stateTv.setTextColor(getResources().getColor(
						R.color.common_blue_talriro));
				refundTv.setVisibility(View.GONE);
			}
			entryLayout.setVisibility(View.GONE);
			if (StringUtils.isEmpty(entity.getHiteText())) {
				showHite(false);
			} else {
				showHite(true);
				hiteTextTv.setText(entity.getHiteText());
				startHiteHideTimer();
			}

			cancelTv.setVisibility(View.GONE);
			perfectTv.setVisibility(View.GONE);
			deleteTv.setVisibility(View.VISIBLE);
			complaintTv.setVisibility(View.GONE);
			evaluateTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows or hides the layout, icon and arrow together. toggleHite, by contrast, leaves the icon
	 * alone so it can still be tapped.
	 */
	private void showHite(boolean isShow) {
		if (isShow) {
			hiteLayout.setVisibility(View.VISIBLE);
			hiteIconIv.setVisibility(View.VISIBLE);
			hiteArrow.setVisibility(View.VISIBLE);
		} else {
			hiteLayout.setVisibility(View.GONE);
			hiteIconIv.setVisibility(View.GONE);
			hiteArrow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_next_step) {
			showPhoneSelectDialog();
		} else if (v.getId() == R.id.actionbar_home_btn) {
			// While a countdown is still running, home returns consultId and the remaining seconds
			// under the data.* keys, the same result onBackPressed sets.
			if (countdown > 0) {
				Intent retIntent = new Intent();
				retIntent.putExtra(
						"PhoneConsultDetailActivity.data.consultid", consultId);
				retIntent.putExtra("PhoneConsultDetailActivity.data.time",
						countdown);
				setResult(RESULT_OK, retIntent);
			}
			finish();
		} else if (v.getId() == R.id.phone_consult_entry_btn_tv) {
			// Each tap locks the button for 30 seconds: countdown is reset to 30, and
			// startEntryTimer replaces any running timer and sends the access request again.
			entryBtnTv.setEnabled(false);
			countdown = 30;
			startEntryTimer();
		} else if (v.getId() == R.id.phone_consult_detail_order_hite_icon_iv) {
			toggleHite();
		} else if (v.getId() == R.id.phone_consult_operate_cancel_tv) {
			showCancelDialog();
		} else if (v.getId() == R.id.phone_consult_operate_perfect_tv) {
			perfectDisease();
		} else if (v.getId() == R.id.phone_consult_operate_delete_tv) {
			showDeleteDialog();
		} else if (v.getId() == R.id.phone_consult_operate_complaint_tv) {
			showComplaintDialog();
		} else if (v.getId() == R.id.phone_consult_operate_evaluate_tv) {
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("phoneConsultDetail", "onBackPressed");
		// setResult has to come before super.onBackPressed, which finishes the activity and
		// delivers whatever result is set at that moment.
		if (countdown > 0) {
			Intent retIntent = new Intent();
			retIntent.putExtra("PhoneConsultDetailActivity.data.consultid",
					consultId);
			retIntent.putExtra("PhoneConsultDetailActivity.data.time", countdown);
			setResult(RESULT_OK, retIntent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request codes 11 and 12 are handled the same way: on RESULT_OK they pass RESULT_OK on to
		// this screen's caller and reload, which rebinds the whole screen through the detail
		// listener.
		switch (requestCode) {
		case 11:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				loadDetail();
			}
			break;
		case 12:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				loadDetail();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	private void toggleHite() {
		if (hiteLayout.getVisibility() == View.VISIBLE) {
			hiteLayout.setVisibility(View.GONE);
			hiteArrow.setVisibility(View.GONE);
		} else {
			hiteLayout.setVisibility(View.VISIBLE);
			hiteArrow.setVisibility(View.VISIBLE);
		}
	}

	private void perfectDisease() {
	}

	/**
	 * Builds a list with one entry, the contact-customer label, and attaches an item click
	 * listener that is given the dialog.
	 */
	private void showPhoneSelectDialog() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.phone_detail_dialog_btn_contact_customer));
		PhoneConsultOrderDetailActivity$PhoneSelectAdapter adapter = new PhoneConsultOrderDetailActivity$PhoneSelectAdapter(this, this,
				list);
		PopWindowDialog dialog = new PopWindowDialog(this, adapter);
		dialog.getListView().setOnItemClickListener(new PhoneConsultOrderDetailActivity$1(this, dialog));
	}

	private void showCancelDialog() {
		String title = getString(R.string.phone_consult_order_cancel_hite_title);
		String msg = getString(R.string.phone_consult_order_cancel_hite_msg);
		String okStr = getString(R.string.common_sure_talriro);
		String cancleStr = getString(R.string.common_cancle_talriro);
		// The OK listener passes the current consultId to cancelConsult; the cancel listener gets
		// its own handler.
		DialogUtils.showDialog(this, title, msg, okStr,
				new PhoneConsultOrderDetailActivity$2(this), cancleStr,
				new PhoneConsultOrderDetailActivity$3(this));
	}

	void cancelConsult(long consultId) {
		new CancelPhoneConsultByConsultIdTask(this, consultId, null,
				new PhoneConsultOrderDetailActivity$4(this)).execute();
	}

	/**
	 * The dialog body is the same literal number that callCustomerService dials.
	 */
	final void showComplaintDialog() {
		String title = getString(R.string.phone_detail_dialog_title);
		String okStr = getString(R.string.phone_consult_dialog_btn_call);
		String cancleStr = getString(R.string.common_cancle_talriro);
		DialogUtils.showDialog(this, title, "5550100", okStr,
				new PhoneConsultOrderDetailActivity$5(this), cancleStr,
				new PhoneConsultOrderDetailActivity$6(this));
	}

	private void showDeleteDialog() {
		String msg = getString(R.string.phone_consult_order_delete_hite_msg);
		String okStr = getString(R.string.common_sure_talriro);
		String cancleStr = getString(R.string.common_cancle_talriro);
		DialogUtils.showDialog(this, null, msg, okStr,
				new PhoneConsultOrderDetailActivity$7(this), cancleStr,
				new PhoneConsultOrderDetailActivity$8(this));
	}

	/**
	 * Sends the id as a string, the same way setOrderRead does.
	 */
	final void deleteOrder() {
		new DeletePhoneOrderTask(this, "" + consultId,
				new PhoneConsultOrderDetailActivity$9(this)).execute();
	}

	final void callCustomerService() {
		// ACTION_CALL can fail at runtime, for example without the call permission or with no
		// activity to handle it. Any exception is shown as a failure toast instead of crashing the
		// screen.
		try {
			startActivity(new Intent("android.intent.action.CALL",
					Uri.parse("tel:5550100")));
		} catch (Exception e) {
			ToastUtils.show(this, R.string.video_detail_toast_call_fail);
		}
	}

	/**
	 * Cancels any existing timer first so only one task decrements countdown. The new task runs at
	 * once and then every 1000 ms. Starting from 30, the ticks at 0 s through 29 s update the
	 * label, and the tick at about 30 s finds countdown at 0 and re-enables the button.
	 */
	private void startEntryTimer() {
		if (entryTimer != null) {
			entryTimer.cancel();
			entryTimer = null;
		}
		entryTimer = new Timer();
		entryTimerTask = new PhoneConsultOrderDetailActivity$ConsultEntryTimerTask(this);
		entryTimer.schedule(entryTimerTask, 0, 1000);

		// This runs on every start, so each tap on entry sends the access request again.
		new AccessPhoneConsultTask(this, consultId, new PhoneConsultOrderDetailActivity$10(this))
				.execute();
	}

	private void startHiteHideTimer() {
		if (hiteTimer != null) {
			hiteTimer.cancel();
			hiteTimer = null;
		}
		// One-shot schedule of 3 * 1000 ms. Cancelling the previous timer first means a rebind
		// never leaves an older hide task pending with an earlier deadline.
		hiteTimer = new Timer();
		hiteHideTask = new PhoneConsultOrderDetailActivity$HiteHideTimerTask(this);
		hiteTimer.schedule(hiteHideTask, 3 * 1000);
	}

	final void hideHiteWithAnimation() {
		// Fades alpha from 1 to 0 while scaling Y from 1 to 0 (X stays at 1) over 300 ms, with the
		// interpolator shared through AnimationSet(true). The attached listener handles the end of
		// the animation.
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0);
		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		set.setDuration(300);
		set.setAnimationListener(new PhoneConsultOrderDetailActivity$11(this));
		hiteLayout.startAnimation(set);
	}

	private void setOrderRead() {
		new SetOrderReadTask(this, consultId + "").execute();
	}

	private void loadDetail() {
		// Called from onCreate and after successful results in onActivityResult. Each completed
		// load replaces detailEntity and rebinds the screen.
		new GetPhoneConsultOrderDetailTask(this, consultId,
				new PhoneConsultOrderDetailActivity$12(this)).execute();
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.phone_consult_detail_activity_talriro);

	}

	@Override
	protected void injectMembers() {
		super.injectMembers();

		// Reads consultId and the optional countdown passed by the createIntent overloads, using
		// the same keys those methods write.
		consultId = bindExtra("PhoneConsultDetailActivity.consultid", false,
				consultId);
		countdown = bindExtra("PhoneConsultDetailActivity.consult.time", true,
				countdown);
	}

	@Override
	protected void injectViews() {
		// Binds the view fields by id. A field left unbound here stays null and fails on its first
		// use in initViews or bindDetail.
		super.injectViews();

		this.stateTv = bindView(R.id.phone_consult_detail_order_state_tv);
		this.refundTv = bindView(R.id.phone_consult_detail_order_refund_tv);
		this.entryLayout = bindView(R.id.phone_consult_entry_ll);
		this.entryBtnTv = bindView(R.id.phone_consult_entry_btn_tv);
		this.hiteArrow = bindView(R.id.phone_consult_hite_arrow);
		this.hiteIconIv = bindView(R.id.phone_consult_detail_order_hite_icon_iv);
		this.hiteLayout = bindView(R.id.phone_consult_hite_ll);
		this.hiteTextTv = bindView(R.id.phone_consult_hite_text_tv);
		this.doctorPhotoIv = bindView(R.id.phone_consult_detail_doctor_photo_iv);
		this.doctorNameTv = bindView(R.id.phone_consult_detail_doctor_name_tv);
		this.consultTimeTv = bindView(R.id.phone_consult_detail_consult_time_tv);
		this.consultPhoneTv = bindView(R.id.phone_consult_detail_consult_phone_tv);
		this.payTypeLayout = bindView(R.id.phone_consult_detail_pay_type_ll);
		this.payTypeTv = bindView(R.id.phone_consult_detail_pay_type_tv);
		this.payFeeTv = bindView(R.id.phone_consult_detail_pay_fee_tv);
		this.patientNameTv = bindView(R.id.phone_consult_detail_patient_name_tv);
		this.patientSexTv = bindView(R.id.phone_consult_detail_patient_sex_tv);
		this.patientAgeTv = bindView(R.id.phone_consult_detail_patient_age_tv);
		this.diseaseLayout = bindView(R.id.phone_consult_detail_disease_ll);
		this.diseaseTv = bindView(R.id.phone_consult_detail_disease_tv);
		this.diseaseDescLayout = bindView(R.id.phone_consult_detail_disease_desc_layout);
		this.diseaseDescTv = bindView(R.id.phone_consult_detail_disease_desc_tv);
		this.diseaseDescPicLayout = bindView(R.id.phone_consult_detail_disease_desc_pic_fl);
		this.perfectLayout = bindView(R.id.phone_consult_detail_disease_perfect_layout);
		this.perfectIconIv = bindView(R.id.phone_consult_detail_disease_perfect_icon_iv);
		this.perfectTextTv = bindView(R.id.phone_consult_detail_disease_perfect_text_tv);
		this.orderNoTv = bindView(R.id.phone_consult_detail_order_no);
		this.orderTimeTv = bindView(R.id.phone_consult_detail_order_time);
		this.cancelTv = bindView(R.id.phone_consult_operate_cancel_tv);
		this.perfectTv = bindView(R.id.phone_consult_operate_perfect_tv);
		this.deleteTv = bindView(R.id.phone_consult_operate_delete_tv);
		this.complaintTv = bindView(R.id.phone_consult_operate_complaint_tv);
		this.evaluateTv = bindView(R.id.phone_consult_operate_evaluate_tv);
	}

}
