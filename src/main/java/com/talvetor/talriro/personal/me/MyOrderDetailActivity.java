/*
 * Shows the details of one order and the actions allowed on it. The order number and type come
 * from the launching intent, and GetOrderDetailTask fetches the order with this activity as its
 * listener. bindOrderDetail then fills every row and picks the action buttons from the status that
 * getQueueNo returns. Status 0 with time left runs a per-second countdown that reloads the order
 * when it ends. The cancel and resend-message tasks call back into this activity, and a cancel
 * also sets a result and reloads the order. The order and the timer fields survive pause and
 * recreation through the fields and the saved-state bundle.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.appointment.department.Department;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.DateUtils;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each task created here is given this activity as its listener, so its results arrive in the
 * matching on... callback on this class.
 */
public class MyOrderDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, CancelOrderTask$CancelOrderListener,
		CancleOfflineOrderTask$CancelOfflineOrderListener,
		GetOrderDetailTask$GetOrderDetailListener,
		RequestOrderMessageTask$RequestOrderMessageListener {

	/**
	 * The two extras written here under "orderNo" and "type" are the keys that onCreate and
	 * onNewIntent read back.
	 */
	public static Intent createIntent(Context context, String orderId, int orderType) {
		Intent intent = new Intent(context, MyOrderDetailActivity.class);
		intent.putExtra("orderNo", orderId);
		intent.putExtra("type", orderType);
		return intent;
	}
	
	/**
	 * Stays null until the first load or restore. showDiseaseSituation and updateActionButtons
	 * read this field rather than their argument, so it must be assigned before bindOrderDetail
	 * runs.
	 */
	private OrderMerge orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderNo = getIntent().getStringExtra("orderNo");
		// A missing type extra falls back to 1, which is the type that shows the clinic type, fee,
		// pay type, pickup and visit type rows.
		orderType = getIntent().getIntExtra("type", 1);

		initActionBar();
		configureViewsForType();
		loadOrder(savedInstanceState);
		initStorage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// timerStarted is 0 whenever no countdown is active. Otherwise the rest is the total minus
		// the time elapsed since the start. For example, a total of 900000 ms started 200000 ms
		// ago gives a new timer of 700000 ms.
		if (timerStarted != 0) {
			long rest = timerTotal - (System.currentTimeMillis() - timerStarted);
			// If the deadline passed while paused, the new timer has no time left and start() runs
			// onFinish at once, which hides the countdown and reloads the order.
			if (countDownTimer != null)
				countDownTimer.cancel();
			countDownTimer = new OrderCountDownTimer(rest, 1000);
			countDownTimer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the timer object is dropped here; timerStarted and timerTotal are kept so onResume
		// can rebuild it from the real elapsed time.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void configureViewsForType() {
		replacementSmsText.setText(Html
				.fromHtml("<u>" + "补发短信" + "</u>"));
		// For type 4 the hospital, department and doctor rows lose their click listeners and
		// arrows, so they become plain text rows.
		if (orderType == 4) {
		    findViewById(R.id.order_info_hospital_layout).setOnClickListener(null);
            findViewById(R.id.order_info_department_layout).setOnClickListener(null);
            findViewById(R.id.order_info_doctor_layout).setOnClickListener(null);
            findViewById(R.id.order_info_hospital_arrow).setVisibility(View.GONE);
            findViewById(R.id.order_info_department_arrow).setVisibility(View.GONE);
            findViewById(R.id.order_info_doctor_arrow).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the activity's own, so its extras are read here and by onCreate
		// when the screen is made again.
		setIntent(intent);
		orderNo = getIntent().getStringExtra("orderNo");
		orderType = getIntent().getIntExtra("type", 1);
		// Passing null forces a fresh fetch. The reply goes through bindOrderDetail, which cancels
		// or replaces any timer left from the previous order.
		loadOrder(null);
	}

	// UI部分
	private TextView statusText;
	private TextView statusDaysText;
	// 倒计时
	TextView countDownText;
	private View contentView;
	private TextView hospitalNameText;
	private TextView departmentNameText;
	private TextView doctorNameText;
	private TextView clinicTypeText;
	private TextView feeText;
	private TextView payTypeText;
	private View clinicLayout;
	private TextView clinicTimeText;
	private TextView replacementSmsText;
	private TextView destinationText;
	private TextView    takeDestinationText;
	private TextView    passwordText;
	private LinearLayout patientInfoLayout;
    private TextView    takePeopleNameText;
    private TextView    peopleIdText;
    private TextView    phoneText;
    private TextView    visitCardNoText;
    private TextView    visitTypeText;
   
    private LinearLayout mainSuitLayout;
    private TextView     mainSuitTitleText;
    private LinearLayout mainSuitEmptyLayout;
    private LinearLayout mainSuitContentLayout;
    private TextView     mainSuitDiseaseText;
    private TextView     mainSuitDescriptionText;
    private FrameLayout  picContainer;
    private TextView orderSourceText;
	private TextView orderNumberText;
	private TextView hospitalOrderNumText;
	private TextView regTimeText;
	
	private View cancelBtn;
	private View payBtn;
	private View mainSuitBtn;
	private View commentBtn;
	
	@Override
	protected void injectContentView() {
		this.setContentView(R.layout.gh_activity_order_detail);
	}

	@Override
	protected void injectViews()
	{
		super.injectViews();
		statusText = (TextView) bindView(R.id.order_status);
		statusDaysText = (TextView) bindView(R.id.order_status_days);
		countDownText = (TextView) bindView(R.id.count_down);
		contentView = bindView(R.id.order_info_content);
		hospitalNameText = (TextView) bindView(R.id.order_info_hospital_name);
		departmentNameText = (TextView) bindView(R.id.order_info_department_name);
		doctorNameText = (TextView) bindView(R.id.order_info_doctor_name);
		clinicTypeText = (TextView) bindView(R.id.order_info_clinic_type);
		feeText = (TextView) bindView(R.id.order_info_fee);
		payTypeText = (TextView) bindView(R.id.order_info_pay_type);
		clinicLayout = bindView(R.id.order_clinic_layout);
		clinicTimeText = (TextView) bindView(R.id.order_clinic_time);
		replacementSmsText = (TextView) bindView(R.id.replacement_SMS);
		destinationText = (TextView) bindView(R.id.order__destination);
		takeDestinationText = (TextView) bindView(R.id.final_order_take_destination);
		passwordText = (TextView) bindView(R.id.final_order_password);
		patientInfoLayout = (LinearLayout)bindView(R.id.patient_info_layout);
		takePeopleNameText = (TextView) bindView(R.id.final_order_take_people_name);
		peopleIdText = (TextView) bindView(R.id.final_order_people_id);
		phoneText = (TextView) bindView(R.id.final_order_phone);
		visitCardNoText = (TextView)bindView(R.id.visit_card_no);
		visitTypeText = (TextView) bindView(R.id.final_order_visit_type);
		mainSuitLayout = (LinearLayout)bindView(R.id.order_main_suit_layout);
		mainSuitTitleText = (TextView) bindView(R.id.order_main_suit_title);
		mainSuitEmptyLayout = (LinearLayout)bindView(R.id.order_main_suit_empty);
		mainSuitContentLayout = (LinearLayout)bindView(R.id.order_main_suit_content);
		mainSuitDiseaseText = (TextView) bindView(R.id.order_main_suit_disease);
		mainSuitDescriptionText = (TextView) bindView(R.id.order_main_suit_description);
		picContainer = (FrameLayout) bindView(R.id.order_main_suit_pic_container);
		orderSourceText = (TextView) bindView(R.id.order_source);
		orderNumberText = (TextView) bindView(R.id.order_number);
        hospitalOrderNumText = (TextView) bindView(R.id.hospital_order_num);
        regTimeText = (TextView) bindView(R.id.order_reg_time);
		
		cancelBtn = bindView(R.id.order_info_cancel_btn);
		payBtn = bindView(R.id.order_info_pay_btn);
		mainSuitBtn = bindView(R.id.order_info_main_suit_btn);
		commentBtn = bindView(R.id.order_info_comment_btn);
	}

	private void initActionBar() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
		// Runs before any order is loaded, so the title depends only on the order type from the
		// intent.
		String homeDesc = getDetailTypeText(orderType);
		ActionBarUtils.initActionBar(this, getActionBar(), null,
				drawable, homeDesc);
	}

	/**
	 * With no saved state, or one saved before the order came, the order is fetched from the server.
	 * Otherwise the order and the timer fields are restored from the keys written in
	 * onSaveInstanceState, and the order is bound at once with no network call. The timer fields
	 * are restored after the binding, which arms them from the order's remaining time as it was
	 * loaded, so onResume goes on counting from the saved start.
	 */
	private void loadOrder(Bundle savedInstanceState) {
		if (savedInstanceState == null || savedInstanceState.getSerializable("mDetailOrder") == null) {
			new GetOrderDetailTask(this, orderNo, orderType, this).execute();
		} else {
			orderDetail = (OrderMerge) savedInstanceState
					.getSerializable("mDetailOrder");
			bindOrderDetail(orderDetail);
			timerTotal = savedInstanceState.getLong("mTimerTotal");
			timerStarted = savedInstanceState.getLong("mTimerStarted");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("mDetailOrder", orderDetail);
		outState.putLong("mTimerStarted", timerStarted);
		outState.putLong("mTimerTotal", timerTotal);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initStorage() {
		StorageManager.getInstance(this);
		new RoboAsyncTask<Integer>(this) {
			@Override
			public Integer call() {
				return 0;
			}
		}.execute();
	}

	@Override
	public void onOrderDetailLoaded(OrderMerge order) {
		// Assigned before binding because the disease section and the button logic read
		// orderDetail, not the parameter.
		orderDetail = order;
		bindOrderDetail(order);
	}

	@Override
	public void onLoadFailed(Exception e) {
		// On a failed load the disease section is hidden and its empty placeholder is shown, while
		// the other rows keep whatever they held before.
		mainSuitLayout.setVisibility(View.GONE);
		mainSuitEmptyLayout.setVisibility(View.VISIBLE);
	}

	// 重发短信功能
	@Override
	public void onOrderMessageRequested() {
		// The label is given new text and stays visible when there is no order or the status is 0;
		// for any other status it is hidden.
		ToastUtils.show(this, "重发信息成功");
		if (orderDetail == null || orderDetail.getQueueNo() == 0) {
			replacementSmsText.setVisibility(View.VISIBLE);
			replacementSmsText.setText(Html
					.fromHtml("已补发短信"));
		} else {
			replacementSmsText.setVisibility(View.GONE);
		}
	}

	// 取消订单
	@Override
	public void onOrderCancelled(String orderId) {
		ToastUtils.show(this, "订单取消成功");

		// RESULT_OK carries the cancelled id to the caller, and the order is fetched again so the
		// screen shows its new status and buttons.
		setResult(Activity.RESULT_OK,
				new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", orderId));
		new GetOrderDetailTask(this, orderId, orderType, this).execute();
	}

	@Override
	public void onOfflineOrderCancelled(String orderId) {
		ToastUtils.show(this, "订单取消成功");

		// Same result and reload as the online cancel path; only the task that reported success
		// differs.
		setResult(Activity.RESULT_OK,
				new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", orderId));
		new GetOrderDetailTask(this, orderId, orderType, this).execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// For type 4 the three info rows have no listener (see configureViewsForType), so their
		// branches are reached only for other types.
		if (id == R.id.actionbar_home_btn) {
			finish();
		} else if (id == R.id.order_info_hospital_layout) {
		    AppTrackManager.sendClickTrack(this, "my_order_hospital");
			openHospital();
		} else if (id == R.id.order_info_department_layout) {
		    AppTrackManager.sendClickTrack(this, "my_order_dept");
			openDepartment();
		} else if (id == R.id.order_info_doctor_layout) {
		    AppTrackManager.sendClickTrack(this, "my_order_doctor");
			openDoctor();
		} else if (id == R.id.replacement_SMS) {
			requestOrderMessage();
		} else if (id == R.id.order_main_suit_title) {
		    AppTrackManager.sendClickTrack(this, "order_sick");
			openMainSuit();
		} else if (id == R.id.order_info_cancel_btn) {
		    AppTrackManager.sendClickTrack(this, "order_cancel");
			showCancelDialog();
		} else if (id == R.id.order_info_pay_btn) {
			pay();
		} else if (id == R.id.order_info_main_suit_btn) {
			openMainSuit();
		} else if (id == R.id.order_info_comment_btn) {
			// Passes the activity's current orderNo and orderType fields as the dialog's final
			// parameters, for use in its item handler.
			showVisitConfirmDialog(orderNo,orderType);
		}
	}

	private void bindOrderDetail(OrderMerge order) {
		// getQueueNo holds the order status here. It drives the status text, the countdown, the
		// day-gap text, the SMS label, the disease section and the buttons.
		int status = order.getQueueNo();
		statusText.setText(getStatusText(status));
		
		// A countdown runs only for status 0 with a positive remaining time. Its start and total
		// are recorded so onPause, onResume and onSaveInstanceState can carry it on.
		if (status == 0 && order.getRemainingMillis() > 0) {
			timerStarted = System.currentTimeMillis();
			timerTotal = order.getRemainingMillis();
			if (countDownTimer != null)
				countDownTimer.cancel();
			countDownTimer = new OrderCountDownTimer(timerTotal, 1000);
			countDownTimer.start();
		} else {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			// Resetting the start to 0 stops onResume from rebuilding a timer for an order that no
			// longer counts down.
			timerStarted = 0;
			countDownText.setVisibility(View.GONE);
		}
		// For status 1, the day gap between now and the create time from DateUtils.daysBetween is shown only
		// when it is greater than 0.
		if (status == 1) {
			Date d = order.getCreateTime();
			int days = DateUtils.daysBetween(new Date(System.currentTimeMillis()), d);
			statusDaysText.setText(getString(R.string.clinic_date_after_fmt, days));
			statusDaysText.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
		} else {
			statusDaysText.setVisibility(View.GONE);
		}
        
		setTextOrHide(hospitalNameText, order.getHospitalName(), true);
		setTextOrHide(departmentNameText, order.getDepartmentName(), true);
		setTextOrHide(doctorNameText, order.getDoctorName(), true);
		// Rows passed false, here those that apply only to type 1, are hidden whatever their text.
		setTextOrHide(clinicTypeText, order.getServiceType(), orderType==1);
		
		
		String payStr = null;
		// A slot value of 0 shows a fixed note instead of an amount. Any other value is formatted
		// by FormatUtils.formatFee and given a unit suffix.
		if (order.getTimeSlot() == 0) {
		    payStr = "以医院实际为准";
		} else {
		    payStr = FormatUtils.formatFee(order.getTimeSlot()) + "元";
		}
		setTextOrHide(feeText, payStr, orderType == 1);
		
		// getOrderType 1 selects the offline pay string; every other value selects the online one.
		String payType = getString(order.getOrderType() == 1 ? R.string.appointment_pay_type_offline
						: R.string.appointment_pay_type_online);
		setTextOrHide(payTypeText,
				payType,
				orderType == 1);
		// The text is the formatted visit date, two spaces, the visit time, then a fixed note on a
		// second line.
		clinicTimeText.setText(FormatUtils.formatDate(order.getVisitDate()) + "  " + order.getVisitTime() + "\n具体时间以短信为准 ");
		// Because orderDetail is set before binding, the resend label is in practice shown only
		// for status 1.
		replacementSmsText.setVisibility(orderDetail == null || 1 == status ? View.VISIBLE : View.GONE);
		
		setTextOrHide(destinationText, order.getReportUrl(), true);
		setTextOrHide(takeDestinationText, order.getConsultContent(), orderType==1);
		setTextOrHide(passwordText, order.getOrderMemo(), true); 
		
		setTextOrHide(takePeopleNameText, order.getPatientName(), true);
		// The phone and id values are passed through FormatUtils.hideMiddle with (3, 3) and (4, 4) before
		// they are shown.
		setTextOrHide(phoneText, FormatUtils.hideMiddle(order.getPatientPhone(), 3, 3), true);
		setTextOrHide(peopleIdText, FormatUtils.hideMiddle(order.getPatientId(), 4, 4), true);
		
		setTextOrHide(visitTypeText, getVisitTypeText(order.getVisitType()), orderType==1);
		setTextOrHide(visitCardNoText, order.getDiseaseDesc(), true);

		showDiseaseSituation(order.getDiseaseSituation());
		
		// Set directly rather than through setTextOrHide, so this row stays visible; an
		// out-of-range type gives empty text.
		orderSourceText.setText(getSourceText(orderType));
		setTextOrHide(orderNumberText, order.getOrderNo(), true);
        setTextOrHide(hospitalOrderNumText, order.getOrderNo(), true);
        setTextOrHide(regTimeText, order.getStartTime(), true);

		// Runs last, after every row is bound, and reads the same status again.
		updateActionButtons(order);
	}

	private void showDiseaseSituation(DiseaseSituationSubmitEntity detail) {
	    // The section shows only for non-type-4 orders in status 1 that have disease data. That
	    // data must have a name other than the fixed undiagnosed text, or a non-empty value from
	    // getMainSuitPic.
	    if (orderType != 4 && orderDetail.getQueueNo() == 1 && detail != null &&
                (!"尚未确诊".equals(detail.getDiseaseName())
                        || !TextUtils.isEmpty(detail.getMainSuitPic()))) {
            mainSuitLayout.setVisibility(View.VISIBLE);
            mainSuitEmptyLayout.setVisibility(View.GONE);
            
            mainSuitDiseaseText.setText("疾病：" + detail.getDiseaseName());
            mainSuitDescriptionText.setText("症状：" + detail.getMainSuitPic());
            // The container is cleared before one new PhotoShowView is added, so rebinding never
            // stacks image views.
            ArrayList<String> picList = (ArrayList<String>) UploadImageFormat.split(detail.getMainSuitValue());
            picContainer.removeAllViews();

            // The width is read from the container as currently laid out and handed to
            // PhotoShowView together with fixed height and spacing dimensions.
            int width = picContainer.getWidth();
            int height = (int) getResources().getDimension(R.dimen.common_padding_60dip);
            int space = (int) getResources().getDimension(R.dimen.common_padding_3dip);
            PhotoShowView photo = new PhotoShowView(this, picList, width, height, space);
            picContainer.addView(photo);
        } else {
            mainSuitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重发短信
     */
     private void requestOrderMessage() {
         // Does nothing until an order is loaded. For status 1 the label is greyed out and
         // disabled while the request runs; for other statuses it is hidden.
         if (orderDetail != null) {
             new RequestOrderMessageTask(this, orderDetail.getOrderNo(), orderType, this).execute();
             if (orderDetail == null || orderDetail.getQueueNo() == 1) {
                 replacementSmsText.setVisibility(View.VISIBLE);
                 replacementSmsText.setTextColor(getResources().getColor(R.color.light_gray));
                 replacementSmsText.setEnabled(false);
             } else {
                 replacementSmsText.setVisibility(View.GONE);
             }
         }
    }

    private void openHospital() {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail
                .getHospitalName())) {
            return;
        }
    }

    private void openDepartment() {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getRemark())) {
            return;
        }

        Department department = new Department();
        department.setDepartmentCode(orderDetail.getRemark());
        department.setDepartmentName(orderDetail.getPatientPhone());
    }

    private void openDoctor() {
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getDoctorId())) {
            return;
        }
    }

    private void openMainSuit() {
        if (orderDetail == null) {
            return;
        }
    }

    /**
     * 取消订单，弹出对话框
     */
    private void showCancelDialog() {
        // Confirming the dialog dismisses it, then cancels through CancelOrderTask for type 1 or
        // CancleOfflineOrderTask for any other type. Both use the activity's orderNo field.
        new CancelOrderDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (orderType == 1) {
                    new CancelOrderTask(MyOrderDetailActivity.this, orderNo,
                            MyOrderDetailActivity.this).execute();
                } else {
                    new CancleOfflineOrderTask(MyOrderDetailActivity.this, orderNo,
                            MyOrderDetailActivity.this).execute();
                }

            }
        }).show();
    }

    /**
     * 就诊确认弹出对话框
     */
    private void showVisitConfirmDialog(final String orderNo,
            final int orderType) {
        // The last entry acts as the dismiss choice; the adapter and the click handler both rely
        // on it being last.
        final String[] listStr = new String[] {"是，我已就诊", "否，我未就诊",
                "取消" };
        BaseAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return listStr.length;
            }

            @Override
            public Object getItem(int position) {
                return listStr[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(MyOrderDetailActivity.this)
                        .inflate(R.layout.popwindows_listitem, null);
                TextView isVisitTextView = (TextView) view
                        .findViewById(R.id.textView);
                // Only the last row gets the dark background and white text. Every other row gets
                // the light background.
                if (position == listStr.length - 1) {
                    isVisitTextView
                            .setBackgroundResource(R.drawable.pop_item_bg_black_selector);
                    isVisitTextView.setTextColor(getResources().getColor(
                            R.color.white));
                    isVisitTextView.setText(listStr[position]);
                } else {
                    isVisitTextView.setText(listStr[position]);
                    isVisitTextView
                            .setBackgroundResource(R.drawable.pop_item_bg_white_selector);
                }
                return view;
            }
        };

        final PopWindowDialog popDialog = new PopWindowDialog(this, listAdapter);
        popDialog.getTopText().setVisibility(View.VISIBLE);
        popDialog.getListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Position 0 opens the visited-comment screen and 1 the missed-visit
                        // screen. Position 2 only falls through to the dismiss.
                        if (position == 0) {
                            startActivity(AddOrderCommentActivity.createIntent(MyOrderDetailActivity.this, orderNo, orderType));
                        } else if (position == 1) {
                            startActivity(AddOrderMissCommentActivity.createIntent(MyOrderDetailActivity.this, orderNo, orderType));
                        }
                        popDialog.dismiss();
                    }
                });
    }
	
    /**
     * 更新下方操作按钮，取消、支付、症状、点评
     */
    private void updateActionButtons(OrderMerge order) {
        // Status 0 offers cancel and pay, status 1 cancel and possibly the disease button, and
        // status 2 only the comment button. Any other status hides all four.
        switch (order.getQueueNo()) {
        case 0:
            cancelBtn.setVisibility(View.VISIBLE);
            payBtn.setVisibility(View.VISIBLE);
            mainSuitBtn.setVisibility(View.GONE);
            commentBtn.setVisibility(View.GONE);
            break;
            
        case 1:
            cancelBtn.setVisibility(View.VISIBLE);
            payBtn.setVisibility(View.GONE);
            // This test is the exact opposite of the data test in showDiseaseSituation. So for a
            // non-type-4 status-1 order, either the disease section or this button shows, never
            // both.
            mainSuitBtn.setVisibility((orderDetail.getDiseaseSituation() == null
                    || ("尚未确诊"
                        .equals(orderDetail.getDiseaseSituation().getDiseaseName())
                    && TextUtils.isEmpty(orderDetail.getDiseaseSituation().getMainSuitPic())))
                    ? View.VISIBLE
                    : View.GONE);
            commentBtn.setVisibility(View.GONE);
            break;
            
        case 2:
            cancelBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
            mainSuitBtn.setVisibility(View.GONE);
            commentBtn.setVisibility(View.VISIBLE);
            break;
            
        default:
            cancelBtn.setVisibility(View.GONE);
            payBtn.setVisibility(View.GONE);
            mainSuitBtn.setVisibility(View.GONE);
            commentBtn.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        if (orderDetail == null) {
            return;
        }
        
    }
    
    private void setTextOrHide(TextView textView, String text,
            boolean visibility) {
        // The parent view is toggled, not the TextView, so a hidden value removes its whole row
        // with its label. Null and empty text both hide it.
        if (visibility && !TextUtils.isEmpty(text)) {
            ((View) textView.getParent()).setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            ((View) textView.getParent()).setVisibility(View.GONE);
        }
    }
	
	private String getStatusText(int status) {
		String text = null;
        // Type 4 uses its own codes: 3, 8, 9 and 11 give the same cancelled text, 6 gives the
        // stopped-clinic text, and any other code gives the normal text.
        if (orderType == 4) {
            switch (status) {
                case 3:
                    text = "已取消";
                    break;
                case 6:
                    text = "已停诊";
                    break;
                case 8:
                    text = "已取消";
                    break;
                case 9:
                    text = "已取消";
                    break;
                case 11:
                    text = "已取消";
                    break;
                default:
                    text = "正常";
                    break;
            }
        } else {
            // For other types the status indexes the order_status array. A negative or too-large
            // status gives empty text rather than an exception.
            String[] statusList = getResources().getStringArray(R.array.order_status);
            text = status >= 0 && status < statusList.length ? statusList[status] : "";
        }
		return text;
	}

	private String getSourceText(int type) {
		String[] sourceList = getResources().getStringArray(R.array.order_source);
		// The order type indexes order_source directly, from 0 up, with empty text when out of
		// range.
		return type >= 0 && type < sourceList.length ? sourceList[type] : "";
	}

	private String getDetailTypeText(int type) {
		// Types start at 1, so they are shifted to a zero-based index. Type 1 gives entry 0, and
		// an out-of-range type such as 0 (index -1) also falls back to entry 0.
		type--;
		String[] detailTypeList = getResources().getStringArray(R.array.order_detail_type);
		return type >= 0 && type < detailTypeList.length ? detailTypeList[type] : detailTypeList[0];
	}
	
	private String getVisitTypeText(int visitType) {
	    String[] visitTypeStr = getResources().getStringArray(R.array.visit_type);
        // The visit type indexes visit_type directly. An out-of-range value gives empty text,
        // which setTextOrHide then hides.
        return visitType >= 0 && visitType < visitTypeStr.length ? visitTypeStr[visitType] : "";
    }

	/**
	 * The inner class uses the activity's fields, so it updates the countdown label and resets the
	 * timer state of the same screen.
	 */
	private class OrderCountDownTimer extends CountDownTimer {
		public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Clearing both fields before the reload stops onResume from restarting a finished
			// countdown. The reloaded order decides whether a new one starts.
			timerStarted = 0;
			timerTotal = 0;
			countDownText.setVisibility(View.GONE);
			new GetOrderDetailTask(MyOrderDetailActivity.this, orderNo,
					orderType,  MyOrderDetailActivity.this)
					.execute();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			countDownText.setVisibility(View.VISIBLE);
			// Whole seconds are split into minutes and seconds. For example, 754321 ms gives 754
			// s, shown as 12 minutes and 34 seconds.
			long seconds = millisUntilFinished / 1000;
			long minute = seconds / 60;
			long second = seconds % 60;
			countDownText
					.setText(Html
							.fromHtml("剩<font color=\"blue\">" + minute+"分钟"+second+"秒"
									+ "</font>自动取消订单"));
		}
	}

	private OrderCountDownTimer countDownTimer;
	/**
	 * timerTotal is the countdown length in ms as loaded. timerStarted is the wall-clock time when
	 * it began, or 0 when no countdown is active.
	 */
	long timerTotal;
	long timerStarted;
	int orderType;
	String orderNo;
}
