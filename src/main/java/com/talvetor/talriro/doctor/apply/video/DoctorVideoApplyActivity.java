/*
 * Shows one doctor's video consultation page: a list header with the doctor's profile, the first
 * schedule slot with its price and an action button, above a paged list of patient comments.
 * CheckSchedulingTask fills the header and picks actionState and the button text; for a logged-in
 * user it then runs CheckWhetherCanVideoTask, which can switch the button to order details. Either
 * copy of the button (header or floating) goes through login and real-name checks into
 * handleSubmit, which dispatches on actionState to a purchase check, a reminder request or order
 * details. Comments load 20 per page from onCreate and from footer pulls, sharing pageNo and
 * totalPages with the loading task.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.auth.CompletePersonActivity;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnFooterRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 视频问诊Activity
 */
public class DoctorVideoApplyActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshView$OnFooterRefreshListener {

	private String GUICETAG = "guice_talriro_video";

	ITalriroServerStub serverStub;
	VideoScheduleEntity scheduleEntity;
	ImageLoader2 imageLoader;
	/**
	 * First entry of the loaded schedule list; it stays null until a schedule with at least one
	 * entry arrives, and handleSubmit shows a toast instead of acting in states 1, 2 and 4 while
	 * it is null.
	 */
	public VideoConsultScheduleListEntity selectedSchedule;
	private TalriroApplication app;

	public static final String EXTRA_DOCTOR = "doctor_id";

	ListView listView;
	PullToRefreshView refreshView;
	/**
	 * Current comment page, starting at 1. GetEvaluationForDoctorTask has no page field of its own
	 * and reads this one when it runs, so it must be set before that task is created.
	 */
	int pageNo;
	// 评论管理adapter
	ConsultCommentListAdapter commentAdapter;
	ImageView freePayIv, cancelLineIv, expertHeadIv;
	TextView doctorDeptTv, doctorNameTv, doctorTechTv, doctorHospitalTv,
			remainingPlacesTv, timeArrangementTv, priceTitleTv, priceValueTv;
	LinearLayout userEvaluationLl;
	//视频时间安排外围的rl
	RelativeLayout timeArrangementRl;
	//立即视频 等按钮的TV
	TextView submitBtn, submitBtnHand;
	private LinearLayout submitRl;
	private RelativeLayout submitRlHand;

	TextView doctorStatusTv;
	// 查询订单状态时，播放视频诊断的tip
	TextView playingTipTv, playingTipHandTv, consultTimeTipTv;

	//视频医生 按钮状态 默认是立即视频
	public int actionState = 1;
	/**
	 * Set from the purchase-status response when its status is 2; read by the order-detail dialog
	 * and by state 5 in handleSubmit.
	 */
	Long orderId;
	// 评论总页数
	public int totalPages;
	private String doctorId;

	/**
	 * Only the doctor id travels in the intent; everything else on the page is fetched from the
	 * server with it.
	 */
	public static Intent createIntent(Context context, String doctorId) {
		return new Intent(context, DoctorVideoApplyActivity.class).putExtra(
				EXTRA_DOCTOR, doctorId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lines below use listView, refreshView, serverStub and doctorId, which are assigned
		// only in injectViews and injectMembers, so both must have run by the time super.onCreate
		// returns.
		super.onCreate(savedInstanceState);
		app = (TalriroApplication)getApplication();
		setupActionBar();
		imageLoader = ImageLoader2.getInstance(this);
		initHeaderView();
		refreshView.setOnFooterRefreshListener(this);
		pageNo = 1;
		// The three empty strings are filter arguments; the comment query built in loadComments
		// does not read them.
		new GetEvaluationForDoctorTask(this, "", doctorId, "", "").execute();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, not just on creation, so coming back from login, purchase or
		// reminder screens reloads the slot and button state. Page 1 with size 1 asks the server
		// for only the first slot.
		new CheckSchedulingTask(this, doctorId, 1, 1).execute();
		HandUtil hu = new HandUtil();
		// Hands the floating button bar, the header's button bar and the list to HandUtil
		// together.
		hu.bind(submitRlHand, submitRl ,listView);
	}

	private void initHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.doctor_apply_video_head, null);

		freePayIv = (ImageView) headerView.findViewById(R.id.free_pay);
		userEvaluationLl = (LinearLayout) headerView.findViewById(R.id.user_evaluation_ll);
		doctorStatusTv = (TextView) headerView.findViewById(R.id.doctor_status_online_iv);

		remainingPlacesTv = (TextView) headerView.findViewById(R.id.remaining_places2);
		timeArrangementTv = (TextView) headerView.findViewById(R.id.video_time_arrangement2);
		timeArrangementRl = (RelativeLayout) headerView.findViewById(R.id.video_time_arrangement_rl);
		priceValueTv = (TextView) headerView.findViewById(R.id.video_price_time_value);
		priceTitleTv = (TextView) headerView.findViewById(R.id.video_price_time_title);

		submitBtn = (TextView) headerView.findViewById(R.id.submit_btn);
		submitRl = (LinearLayout) headerView.findViewById(R.id.submit_rl);
		// The "Hand" button, its bar and the floating tip come from the activity layout rather
		// than the header; every state change below updates them in step with their header twins.
		submitBtnHand = (TextView) findViewById(R.id.submit_btn_hand);
		submitRlHand = (RelativeLayout) findViewById(R.id.submit_rl_hand);
		submitBtn.setOnClickListener(this);
		submitBtnHand.setOnClickListener(this);

		cancelLineIv = (ImageView) headerView.findViewById(R.id.cancel_line);

		expertHeadIv = (ImageView) headerView.findViewById(R.id.iv_expert_head);
		doctorDeptTv = (TextView) headerView.findViewById(R.id.tv_expert_dept);
		doctorNameTv = (TextView) headerView.findViewById(R.id.tv_expert_name);
		doctorTechTv = (TextView) headerView.findViewById(R.id.tv_expert_tech);
		doctorHospitalTv = (TextView) headerView.findViewById(R.id.tv_expert_hospital);

		playingTipTv = (TextView) headerView.findViewById(R.id.video_playing_tip);
		playingTipHandTv = (TextView) findViewById(R.id.video_playing_tip_hand);
		consultTimeTipTv = (TextView) headerView.findViewById(R.id.video_consult_time_tip);

		// The header is added before setAdapter, as older ListView versions require; false makes
		// it non-selectable, so it takes list position 0 and comments start at position 1.
		listView.addHeaderView(headerView, null, false);
		listView.setDividerHeight(0);
		commentAdapter = new ConsultCommentListAdapter(this,
				new ArrayList<Comment>());
		listView.setAdapter(commentAdapter);
		listView.setDivider(null);
	}

	protected void setupActionBar() {
		ActionBar actionBar = getActionBar();
		ActionBarUtils.hideActionBar(actionBar);
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.apply_video_back) {
			finish();

		} else if (id == R.id.actionbar_next_step) {

		} else if (id == R.id.video_time_arrangement_rl) {
			// This row only gets its click listener after a non-empty schedule is shown, and
			// scheduleEntity is assigned before that happens.
			startActivity(VideoConsultScheduleActivity.createIntent(this, doctorId,
					scheduleEntity.getDoctorName()));

		} else if (id == R.id.submit_btn||id == R.id.submit_btn_hand) {

			if (serverStub.isLoggedIn()) {
				UserData userData = app.getUserData();
				// Missing UserData counts as uncertified (0), so the real-name dialog is shown
				// instead of submitting.
				int idCardCertified = userData != null ? userData.getPersonalInfo().getIdCardCertified() : 0;
				if (idCardCertified == 0) {
					CompletePersonActivity.showRealNameDialog(this, false, false);
				} else {
					handleSubmit();

				}
			} else {
				Intent loginIntent = LoginActivity.createLoginIntent();
				startActivity(loginIntent);
			}

		}

	}

	private void handleSubmit() {
		// Values come from showSchedule (1 free slot, 2 paid slot, 3 reminder already set, 4
		// reminder possible) and from handleBuyStatus (5 order exists). State 3 has no case, so
		// the button does nothing then.
		switch (actionState) {
		//等同于有号
		case 1:
		//等同于可购买
		case 2:
			if(doctorId != null && selectedSchedule != null){
				if (serverStub.isLoggedIn()) {
					// true makes the status check answer with a dialog or navigation rather than
					// just restyling the button.
					new CheckWhetherCanVideoTask(this, doctorId ,
							selectedSchedule.getScheduleId(),true).execute();
				}
			} else {
				ToastUtils.show(this, "该医生未开通视频排班");
			}

			break;
		//视频提醒
		case 4:
			if(doctorId != null && selectedSchedule != null){
				// On success the task reloads the schedule, which should come back with
				// remindStatus 1 and move the button to state 3.
				new SetRemindDoctorTask(doctorId ,
						selectedSchedule.getScheduleId()).execute();
			} else {
				ToastUtils.show(this, "该医生未开通视频排班");
			}
			break;
		//看订单详情 出具播放视频看问诊
		case 5:
			if(orderId != 0){
				startActivity(VideoOrderDetailActivity.createIntent(this ,orderId));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// When a screen started with request code 10 reports RESULT_OK, this page closes as well.
		case 10:
			if(resultCode == RESULT_OK) {
				finish();
			}
			break;
		}
	}

	public void showCancelDialog(String message){
		DialogUtils.showDoubleButtonDialog(this, null, message, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming continues to the apply screen with the whole loaded schedule entity.
				Intent intent = DoctorApplyVideoActivity.createIntent(getBaseContext(),scheduleEntity);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	//去看订单按钮
	final void showViewOrderDialog (String message) {
		DialogUtils.showDoubleButtonDialog(this, null, message, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "查看详情", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Relies on orderId having been stored from the same response just before this
				// dialog was shown.
				startActivity(VideoOrderDetailActivity.createIntent(DoctorVideoApplyActivity.this,orderId));
				dialog.dismiss();
			}
		});
	}

	final void showCloseDialog (String message){
		DialogUtils.showConfirmDialog(this, null, message, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with totalPages 3, a pull at pageNo 1 moves to 2 and loads page 2; at pageNo 3
		// the pull only stops the footer spinner.
		if (pageNo < totalPages) {
			pageNo = pageNo + 1;
			new GetEvaluationForDoctorTask(this, "", doctorId, "", "")
					.execute();
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Loads the doctor's profile and first schedule slot, then renders the header and decides the
	 * button state.
	 */
	class CheckSchedulingTask extends ProgressRoboAsyncTask {

		private String doctorId;
		private int pageNo;
		private int pageSize;

		protected CheckSchedulingTask(Activity activity, String doctorId,
				int pageNo, int pageSize) {
			super(activity);
			this.doctorId = doctorId;
			this.pageNo = pageNo;
			this.pageSize = pageSize;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return loadSchedule();
		}

		@Override
		protected void onSuccess(Object result) throws NameNotFoundException,
				OperationFailedException {
			showSchedule((VideoScheduleEntity) result);
		}

		public VideoScheduleEntity loadSchedule() throws OperationFailedException,
				IOException, JSONException {
			// Uses this task's own pageNo and pageSize, which shadow the activity's comment paging
			// fields.
			return serverStub.getVideoSchedule(doctorId, pageNo, pageSize);

		}

		@SuppressWarnings("deprecation")
		protected void showSchedule(VideoScheduleEntity entity) throws NameNotFoundException,
				OperationFailedException {
			// Passes the entity to the base class before touching any views.
			super.onSuccess(entity);

			scheduleEntity = entity;

			// 医生基本信息
			doctorNameTv.setText(entity.getDoctorName());
			doctorTechTv.setText(entity.getTechTitle());
			doctorHospitalTv.setText(entity.getHospitalName());
			doctorDeptTv.setText(entity.getDeptName());

			if (entity.getPhotoUrl() != null) {
				ImageLoader2.getInstance(DoctorVideoApplyActivity.this).displayImage(ThumbnailUtils.getThumbnailUrl(entity.getPhotoUrl()),expertHeadIv);
			}
			// Any online status other than 1 is shown as offline.
			if (entity.getOnlineStatus() == 1) {
				doctorStatusTv
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.doctor_online));
				doctorStatusTv.setText("医生在线");
			} else {
				doctorStatusTv
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.doctor_offline));
				doctorStatusTv.setText("医生离线");
			}

			// The slot-dependent views (time row, price, button state, remaining places) are
			// filled only when at least one slot came back.
			if (entity.getScheduleList() != null && entity.getScheduleList().size() > 0) {
				selectedSchedule = entity.getScheduleList().get(0);
				timeArrangementRl.setVisibility(View.VISIBLE);
				submitBtn.setClickable(true);
				submitBtnHand.setClickable(true);

				//所有数据全部显示
				priceTitleTv.setVisibility(View.VISIBLE);
				priceValueTv.setVisibility(View.VISIBLE);
				// The numeric price is turned into a string by concatenation before formatting,
				// and the slot duration fills the second placeholder.
				priceValueTv.setText(getString(R.string.video_price, StringUtils
						.formatPrice( "" + selectedSchedule.getPrice()), selectedSchedule.getDuration()));
				timeArrangementRl.setOnClickListener(DoctorVideoApplyActivity.this);
				remainingPlacesTv.setOnClickListener(DoctorVideoApplyActivity.this);


				if (selectedSchedule.getFreePayFlag() == 0) {
					freePayIv.setVisibility(View.GONE);
				} else {
					freePayIv.setVisibility(View.VISIBLE);
					imageLoader.displayImage(selectedSchedule.getFreePayIconUrl(), freePayIv);
				}

				// 现在设置 免费支付的角标为 不显示 只设置字体颜色
				if (selectedSchedule.getNeedPay() == 0) {
					cancelLineIv.setVisibility(View.GONE);
					priceTitleTv.setTextColor(getResources().getColor(R.color.light_gray));
					priceValueTv.setTextColor(getResources().getColor(R.color.light_gray));

				} else {
					cancelLineIv.setVisibility(View.GONE);
					priceTitleTv.setTextColor(getResources().getColor(R.color.text_color_gray));
					priceValueTv.setTextColor(getResources().getColor(R.color.text_color_gray));
				}

				// Worked cases: available 1 and needPay 0 gives state 1 "立即视频"; available 1 and
				// needPay non-zero gives state 2 "立即购买"; otherwise remindStatus 1 gives state 3
				// with the disabled background, and anything else gives state 4.
				if (selectedSchedule.getAvailable() == 1) {
					submitBtn.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.home_talriro_blue_selector));
					submitBtnHand.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.home_talriro_blue_selector));

					if (selectedSchedule.getNeedPay() == 0) {
						actionState = 1;
						submitBtn.setText("立即视频");
						submitBtnHand.setText("立即视频");
					} else {
						actionState = 2;
						submitBtn.setText("立即购买");
						submitBtnHand.setText("立即购买");
					}
				} else {
					if (selectedSchedule.getRemindStatus() == 1) {
						actionState = 3;
						submitBtn.setText("已设置提醒");
						submitBtnHand.setText("已设置提醒");

						submitBtn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.btn_unable));
						submitBtnHand.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.btn_unable));
					} else {
						actionState = 4;
						submitBtn.setText("设置在线提醒");
						submitBtnHand.setText("设置在线提醒");
						submitBtn.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.home_talriro_blue_selector));
						submitBtnHand.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.home_talriro_blue_selector));
					}
				}

				remainingPlacesTv.setVisibility(View.VISIBLE);
				remainingPlacesTv.setText(getString(R.string.video_remaining_places,
						selectedSchedule.getRemainingPlaces()));
				// Tab-separated day label, formatted date and time range; a slot labelled "Mon"
				// from "09:00" to "10:00" reads "Mon", tab, the formatted date, tab, "09:00 -
				// 10:00".
				String scheduleTime = selectedSchedule.getDayLabel() + "\t"
						+ FormatUtils.formatDate(selectedSchedule.getDate()) + "\t"
						+ selectedSchedule.getStartTime() + " - " + selectedSchedule.getEndTime();
				timeArrangementTv.setText(scheduleTime);

				// Passive check with showDialog false: it can only restyle the button and tips, so
				// a user with an existing order sees state 5 without clicking.
				if (serverStub.isLoggedIn()) {
					// 本页面进来就检查
					new CheckWhetherCanVideoTask(DoctorVideoApplyActivity.this,
							doctorId, selectedSchedule.getScheduleId(),false).execute();
				}

			} else {
				// With no slots the buttons say "立即购买" but are made unclickable, the time tip is
				// shown, and actionState and selectedSchedule keep whatever they held before.
				timeArrangementRl.setVisibility(View.GONE);
				consultTimeTipTv.setVisibility(View.VISIBLE);
				submitBtn.setText("立即购买");
				submitBtn.setClickable(false);

				submitBtnHand.setText("立即购买");
				submitBtnHand.setClickable(false);
			}
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
		}

	}

	/**
	 * Asks the server whether the user can buy the selected slot; showDialog decides whether the
	 * answer drives a dialog or only the button and tip views.
	 */
	class CheckWhetherCanVideoTask extends ProgressRoboAsyncTask {

		private String doctorId;
		private long scheduleId;
		// 是否展示dialog， 当用户点击购买按钮时，就得展示dialog来做操作，否则只是改变显示状态
		private boolean showDialog;

		protected CheckWhetherCanVideoTask(Activity activity, String doctorId,
				long scheduleId, boolean showDialog) {
			super(activity);
			this.doctorId = doctorId;
			this.scheduleId = scheduleId;
			this.showDialog = showDialog;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return loadBuyStatus();
		}

		@Override
		protected void onSuccess(Object result) throws NameNotFoundException,
				OperationFailedException {
			handleBuyStatus((DoctorIsBuyEntity) result);
		}

		public DoctorIsBuyEntity loadBuyStatus() throws OperationFailedException,
				IOException, JSONException {
			return serverStub.getDoctorPurchaseStatus(doctorId, scheduleId);

		}

		protected void handleBuyStatus(final DoctorIsBuyEntity entity) throws NameNotFoundException, OperationFailedException {
			super.onSuccess(entity);

			// Status handling: with showDialog, 1 and 3 show a close-only message, 2 offers the
			// order, 4 and 5 ask to confirm before the apply screen, and any other value goes
			// straight to the apply screen. Without it, only 2 changes state; the rest hide the
			// playing tips.
			int whetherBuy = entity.getStatus();
			if (whetherBuy == 1) {
				if (showDialog) {
					showCloseDialog(entity.getMessage());
				} else {
					playingTipTv.setVisibility(View.GONE);
					playingTipHandTv.setVisibility(View.GONE);
				}
			} else if (whetherBuy == 2) {
				// Stored before branching, so orderId is set in both the dialog and the passive
				// path.
				orderId = entity.getOrderId();
				if (showDialog) {
					showViewOrderDialog(entity.getMessage());
				} else {
					// Switching to state 5 makes the next button click open the order detail
					// screen.
					actionState = 5;
					submitBtn.setText("查看订单详情");
					playingTipTv.setVisibility(View.VISIBLE);
					playingTipHandTv.setVisibility(View.VISIBLE);

					submitBtnHand.setText("查看订单详情");
					submitBtn.setBackgroundResource(R.drawable.home_talriro_blue_selector);
					submitBtnHand.setBackgroundResource(R.drawable.home_talriro_blue_selector);
				}
			} else if (whetherBuy == 3){
				if (showDialog) {
					showCloseDialog(entity.getMessage());
				} else {
					playingTipTv.setVisibility(View.GONE);
					playingTipHandTv.setVisibility(View.GONE);
				}
			} else if (whetherBuy == 4 || whetherBuy == 5) {
				if (showDialog) {
					showCancelDialog(entity.getMessage());
				} else {
					playingTipTv.setVisibility(View.GONE);
					playingTipHandTv.setVisibility(View.GONE);
				}
			} else {
				if (showDialog) {
					Intent intent = DoctorApplyVideoActivity.createIntent(getBaseContext(),scheduleEntity);
					startActivity(intent);
				} else {
					playingTipTv.setVisibility(View.GONE);
					playingTipHandTv.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected void onException(Exception e) {
			super.onException(e);
		}

	}

	class SetRemindDoctorTask extends ProgressRoboAsyncTask {

		private String doctorId;
		private long scheduleId;

		protected SetRemindDoctorTask(String doctorId ,long scheduleId) {
			super(DoctorVideoApplyActivity.this);
			this.doctorId = doctorId;
			this.scheduleId = scheduleId;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				JSONException {
			return sendRemind();
		}

		@Override
		protected void onSuccess(Object result) throws NameNotFoundException,
				OperationFailedException {
			onRemindSet((Integer) result);
		}

		public Integer sendRemind() throws OperationFailedException,
				IOException, JSONException {
			// The reminder call's result is not used; null is returned and passed on to
			// onRemindSet.
			serverStub.bindUser(doctorId, scheduleId);
			return null;

		}

		protected void onRemindSet(Integer result) throws NameNotFoundException,
				OperationFailedException {
			super.onSuccess(result);
			// Reloads the first slot so the button reflects the new reminder status.
			new CheckSchedulingTask(DoctorVideoApplyActivity.this, doctorId, 1, 1)
					.execute();
		}

	}

	/**
	 * Loads one page of the doctor's comments and appends it to the adapter, tracking the total
	 * page count for footer paging.
	 */
	class GetEvaluationForDoctorTask extends ProgressRoboAsyncTask {
		private String doctorId;
		private String filterText;
		private String filterValue;
		private String filterType;

		protected GetEvaluationForDoctorTask(Activity activity,
				String filterText, String doctorId, String filterType,
				String filterValue) {
			super(activity);
			this.doctorId = doctorId;
			this.filterText = filterText;
			this.filterValue = filterValue;
			this.filterType = filterType;
		}

		@Override
		public Object call() throws OperationFailedException, IOException,
				ParseException, JSONException {
			return loadComments();
		}

		@Override
		protected void onSuccess(Object result) throws NameNotFoundException,
				OperationFailedException {
			showComments((List<Comment>) result);
		}

		public List<Comment> loadComments() throws OperationFailedException,
				IOException, ParseException, JSONException {
			// Only comment type 1 is requested.
			List<Integer> commentTypes = new ArrayList<Integer>();
			commentTypes.add(1);
			// Page size is 20 and the page comes from the activity's pageNo.
			ResultListEntity result = serverStub.getComments(doctorId, 20, pageNo, commentTypes);
			// Written from the background call so onFooterRefresh and showComments can compare
			// pageNo against it.
			totalPages = result.getTotalPages();
			return result.getList();


		}

		protected void showComments(List<Comment> comments)
				throws NameNotFoundException, OperationFailedException {
			super.onSuccess(comments);
			refreshView.onFooterRefreshComplete();
			// Once the last page is reached the footer listener is removed, so further pulls no
			// longer trigger onFooterRefresh.
			if (pageNo >= totalPages) {
				refreshView.setOnFooterRefreshListener(null);
			}
			// A null or empty page leaves the list and the evaluation section unchanged.
			if (comments != null && comments.size() > 0) {
				userEvaluationLl.setVisibility(View.VISIBLE);
				List<Comment> commentList = commentAdapter.getItems();
				if(pageNo > 1){
					// Positions the list at the old item count before appending; because the
					// header sits at position 0, with 20 comments loaded this selects position 20,
					// the last comment of the previous page.
					listView.setSelection(commentList.size());
				}
				commentList.addAll(comments);
				commentAdapter.notifyDataSetChanged();

			}
		}

		@Override
		protected void onException(Exception e) {
			// Stops the footer spinner on failure too, so a failed load does not leave it
			// spinning.
			refreshView.onFooterRefreshComplete();
			super.onException(e);
		}

	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.doctor_apply_video);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// Reads the doctor id stored under EXTRA_DOCTOR by createIntent.
		doctorId = bindExtra(EXTRA_DOCTOR, false, doctorId);
		serverStub = bind(ITalriroServerStub.class);

	}

	@Override
	protected void injectViews() {
		super.injectViews();
		listView = (ListView) bindView(R.id.listView);
		refreshView = (PullToRefreshView) bindView(R.id.refreshView);
	}

}
