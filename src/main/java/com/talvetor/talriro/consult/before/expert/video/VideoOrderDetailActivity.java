/*
 * Shows one video consultation order. The order id, or in auto-to-video mode a serialized detail,
 * is read from the launching intent, SetIsReadTask is started unless that mode is on, and the
 * detail is reloaded on every start and on each new intent. A loaded detail is stored in
 * orderDetail, and bindOrderDetail fills the expert, patient, fee, disease, order and case-picture
 * views. updateOrderStatus then picks one of six status layouts by switching view visibility, and
 * for status 0 or 3 it starts an inner task that reads more data through serverStub. The keyguard
 * is disabled for the activity's lifetime. Results returned under request code 11 are turned into
 * message dialogs, finishing the activity, or closing the consult.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity$PhoneSelectAdapter;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.NetWorkUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UploadImageFormat;
import com.talvetor.talriro.common.view.PhotoShowView;
import com.talvetor.talriro.common.view.PopWindowDialog;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in injectMembers. The inner wait-count and rating tasks call it through the activity, so
     * it must be set before updateOrderStatus runs.
     */
    ITalriroServerStub serverStub;

    /**
     * When true, handleIntent takes the order from a serialized detail, and SetIsReadTask is not
     * started.
     */
    private boolean autoToVideo = false;
    private boolean autoStartVideo = false;
    /**
     * Latest order detail, set from the intent in auto-to-video mode or by the detail-load
     * listener. bindOrderDetail, updateOrderStatus case 4 and GetAppriseTask read it, so it must
     * be non-null before any of them run.
     */
    VideoOrderDetailEntity orderDetail;
    /**
     * Order whose detail is loaded and passed to every task; it is 0 when the intent carries no id
     * extra.
     */
    long orderId;

    private ImageLoader2 imageLoader;

    /**
     * Shared by both open buttons; false means both tip texts are clamped to two lines.
     */
    private boolean diseaseExpanded = false;
    private boolean videoPending = false;
    /**
     * Disabled in onCreate and re-enabled in onDestroy, so the keyguard is off only while this
     * activity exists.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    //common
    private ImageView orderStatus;
    //order header
    private FrameLayout orderHeader;//头部layout,用于隐藏，显示
    private View orderHeaderWait;//头部待候
    TextView waitNumber;//候诊人数
    private ImageView openButton;
    private TextView diseaseName;//病种
    private TextView patientInfo;//病人信息
    private TextView feeText;//费用
    private TextView feeStateText;//支付状态
    private TextView feeStyleText;//支付方式
    private TextView diseaseDescription;//病情描述
    private FrameLayout casePicLayout;//病历图片布局
    private TextView orderDateText;
    private TextView orderNoText;
    private TextView waitTipText;
    private View orderHeaderPlaying;//头部等待（视频进行中）
    private View autoBackFeeHeader;//头部自动退款
    private View applyBackFeeHeader;//头部申请退款
    private View enterVideoButton;
    private TextView backFeeTip;
    private ImageView backFeeOpenButton;
    private TextView applyBackFeeTip;
    //评论
    private View appriseLayout;
    RatingBar appriseRatingBar1;
    RatingBar appriseRatingBar2;
    TextView appriseDescription;
    TextView appriseTime;
    private View appriseButton;
    //footer
    private View footerLayout;
    private ImageView footerStateView;
    //专家
    private ImageView expertHead;
    private TextView expertName;
    private TextView expertDept;
    private TextView expertHospital;
    //footer enter video btn
    private LinearLayout orderHeaderEnterBtnLayout;
    private LinearLayout handEnterBtnLayout;
    private TextView handEnterButton;
    private HoldScrollView detailScrollView;
    //footer enter video btn hand out
    private View handOutLayout;

    /**
     * Builds a launch intent for the normal path. Auto-to-video is false, so handleIntent reads
     * the id extra and onCreate starts SetIsReadTask.
     */
    public static Intent createIntent(Context context, long orderId) {
        Intent intent = new Intent(context, VideoOrderDetailActivity.class);
        intent.putExtra("VideoConsultOrderDetailActivity.orderid", orderId);
        intent.putExtra("VideoConsultOrderDetailActivity.isAutoToVideo", false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止锁屏
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();

        imageLoader = ImageLoader2.getInstance(this);

        // Must run before SetIsReadTask below, because that task takes orderId.
        handleIntent(getIntent());

        setupActionBar();
        // Dereferences the view fields, so the views must already be bound by this point.
        bindClickListeners();

        if (!autoToVideo) {
            new SetIsReadTask(this, orderId).execute();
        }
        detailScrollView.setHoldViews(handEnterBtnLayout, orderHeaderEnterBtnLayout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces orderId and orderDetail for the new order and reloads the detail for it.
        handleIntent(intent);
        if (!autoToVideo) {
            new SetIsReadTask(this, orderId).execute();
        }
        loadOrderDetail();
    }

    /**
     * onStart runs each time the activity becomes visible, so returning from another screen
     * refreshes the detail and the status layout.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //更新订单状态
        loadOrderDetail();
    }

    /**
     * In auto-to-video mode the id comes from the serialized detail. If that extra is missing,
     * getOrderId throws on null and the catch falls back to the id extra, with orderDetail left
     * null. For example, with no serialized detail and no id extra, orderId becomes 0.
     */
    private void handleIntent(Intent intent) {
        autoToVideo = intent.getBooleanExtra("VideoConsultOrderDetailActivity.isAutoToVideo", false);
        autoStartVideo = intent.getBooleanExtra("VideoConsultOrderDetailActivity.isAutoStartVideo", false);
        if (autoToVideo) {
            try {
                VideoOrderDetailEntity orderDetail = (VideoOrderDetailEntity) intent.getSerializableExtra("VideoConsultOrderDetailActivity.orderDetail");
                this.orderDetail = orderDetail;
                orderId = orderDetail.getOrderId();
            } catch (Exception e) {
                orderId = intent.getLongExtra("VideoConsultOrderDetailActivity.orderid", 0);
            }
        } else {
            orderId = intent.getLongExtra("VideoConsultOrderDetailActivity.orderid", 0);
        }
    }

    private void setupActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    /**
     * Only these five views get this activity as their listener here; onClick also checks two
     * action-bar ids.
     */
    private void bindClickListeners() {
        openButton.setOnClickListener(this);
        backFeeOpenButton.setOnClickListener(this);
        enterVideoButton.setOnClickListener(this);
        handEnterButton.setOnClickListener(this);
        appriseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.actionbar_next_step) {
            showContactDialog();
        } else if (id == R.id.enter_video_btn || id == R.id.enter_video_btn_hand) {
            onEnterVideoClick();
        } else if (id == R.id.btn_open || id == R.id.btn_back_fee_open) {
            toggleDiseaseExpand();
        } else if (id == R.id.video_apprise_btn) {
            onAppriseClick();
        }
    }

    private void onAppriseClick() {
    }

    /**
     * Keeps the two buttons and the two tip texts in step. Expanded shows the close icon with
     * unlimited lines, and collapsed shows the open icon with two lines.
     */
    private void toggleDiseaseExpand() {
        diseaseExpanded = !diseaseExpanded;
        if (diseaseExpanded) {
            openButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_close_selector));
            backFeeOpenButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_close_selector));
            waitTipText.setMaxLines(Integer.MAX_VALUE);
            backFeeTip.setMaxLines(Integer.MAX_VALUE);
        } else {
            openButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_open_selector));
            backFeeOpenButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_open_selector));
            waitTipText.setMaxLines(2);
            backFeeTip.setMaxLines(2);
        }
    }

    /**
     * 显示联系方式对话框
     */
    private void showContactDialog() {
        final ArrayList<String> dialogList = new ArrayList<String>();
        dialogList.add(getString(R.string.video_detail_dialog_btn_contact_customer));
        PhoneConsultOrderDetailActivity$PhoneSelectAdapter adapter = new PhoneConsultOrderDetailActivity$PhoneSelectAdapter(this, this, dialogList);
        final PopWindowDialog dialog = new PopWindowDialog(this, adapter);
        dialog.setTopText(getString(R.string.video_detail_dialog_title_contact_customer));
        // The row listener is given the dialog so it can dismiss it.
        dialog.getListView().setOnItemClickListener(new VideoOrderDetailActivity$1(this, dialog));
    }

    /**
     * Starts a call intent to a fixed number. Any exception from startActivity, such as no handler
     * or a missing call permission, is caught and reported with a toast.
     */
    final void callCustomerService() {
        try {
            Intent call = new Intent(
                    Intent.ACTION_CALL, Uri
                    .parse("tel:" + "55501"));
            startActivity(call);
        } catch (Exception e) {
            ToastUtils.show(this, R.string.video_detail_toast_call_fail);
        }
    }

    private void onEnterVideoClick() {
        // With no network, only a prompt dialog is shown and the method returns.
        if (!isNetworkAvailable()) {
            showMessageDialog(R.string.video_detail_dialog_msg_net_error);
            return;
        }
    }

    private boolean isNetworkAvailable() {
        return NetWorkUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //恢复锁屏
        keyguardLock.reenableKeyguard();
    }

    /**
     * Title and button text are fixed, and only the message varies; every result code and the
     * network check use this method.
     */
    private void showMessageDialog(int messageResId) {
        DialogUtils.showConfirmDialog(this,
                getString(R.string.video_detail_dialog_title_prompt),
                getString(messageResId),
                getString(R.string.video_detail_dialog_btn_ok),
                new VideoOrderDetailActivity$6(this));
    }

    /**
     * Requires orderDetail to be non-null. The status is applied first so the layout is chosen
     * before the content is filled. Each call rewrites every text and the picture strip, so
     * rebinding after a reload replaces the old values.
     */
    final void bindOrderDetail() {
        //头部
        updateOrderStatus(orderDetail.getStatus());
        //专家
        expertName.setText(orderDetail.getExpertName());
        expertHospital.setText(orderDetail.getHospitalName());
        expertDept.setText(orderDetail.getDeptName());
        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(orderDetail.getExpertPhoto()), expertHead);
        //患者
        String patientInfoTemp = "<font color=#333333>" + orderDetail.getPatientName() + "  "
                + Gender.fromValue(orderDetail.getPatientSex()).getName() + "  "
                + orderDetail.getPatientAge() + "岁" + "</font>";
        patientInfo.setText(Html.fromHtml(getResources().getString(R.string.video_patient_info, patientInfoTemp)));
        //费用
        if (orderDetail.getChargeType() == 0) {
            feeText.setText(Html.fromHtml(getResources().getString(R.string.video_fee, "<font color=#333333>免费义诊" + "</font>")));
            feeStateText.setVisibility(View.GONE);
            feeStyleText.setVisibility(View.GONE);
        } else {
            // Price is divided by 100 as a double, followed by the maximum duration in minutes.
            // For example, 2500 becomes 25.0.
            final String feeTemp = "<font color=#333333>" + ((double) orderDetail.getPrice() / 100) + "元/最长" + orderDetail.getMaxDuration() + "分钟" + "</font>";
            feeText.setText(Html.fromHtml(getResources().getString(R.string.video_fee, feeTemp)));
            feeStateText.setText(Html.fromHtml(getResources().getString(R.string.video_fee_state, "<font color=#333333>已支付" + "</font>")));
            feeStyleText.setText(Html.fromHtml(getResources().getString(R.string.video_fee_style, "<font color=#333333>" + orderDetail.getPayStyle() + "</font>")));
            feeStateText.setVisibility(View.VISIBLE);
            feeStyleText.setVisibility(View.VISIBLE);
        }
        //病种
        diseaseName.setText(Html.fromHtml(getResources().getString(R.string.video_disease, "<font color=#333333>" + orderDetail.getDiseaseName() + "</font>")));
        //病情
        diseaseDescription.setText(orderDetail.getDiseaseDescription());
        //订单信息
        orderDateText.setText(FormatUtils.formatDate(orderDetail.getOrderDate()));
        orderNoText.setText(orderDetail.getOrderNo());
        //退款
        applyBackFeeTip.setText("退款说明：" + orderDetail.getBackFeeDescription());
        //病历
        List<String> images = UploadImageFormat.parseImages(orderDetail.getImages());
        ArrayList<String> paths = (ArrayList<String>) images;
        // The layout is cleared in both branches, so an order with no images also removes pictures
        // left from an earlier bind.
        if (paths.size() > 0) {
            casePicLayout.removeAllViews();
            // Uses the frame's current width with a 60dip height and 3dip padding to size the
            // picture strip.
            int photoviewwidth = casePicLayout.getWidth();
            int photoviewheight = (int) getResources().getDimension(R.dimen.common_padding_60dip);
            int photoviewpad = (int) getResources().getDimension(R.dimen.common_padding_3dip);

            PhotoShowView photoShowView = new PhotoShowView(this, paths, photoviewwidth, photoviewheight, photoviewpad);
            casePicLayout.addView(photoShowView);
        } else {
            casePicLayout.removeAllViews();
        }
    }

    /**
     * Maps a status code to its layout. Code 0 also starts the wait-count task, and code 3 starts
     * the rating fetch. Code 4 uses the auto layout when the back-fee type is 0 and the apply
     * layout for any other value. Codes outside 0 to 5 leave the views unchanged.
     */
    final void updateOrderStatus(int state) {
        switch (state) {
            case 0:
                showWaitingState();
                // When the fetched count is 0, that task calls back updateOrderStatus(1).
                new VideoOrderDetailActivity$GetWaitPeopleTask(this).execute();
                break;
            case 1:
                showPlayingState();
                break;
            case 2:
                showCompletedState();
                break;
            case 3:
                showAppriseState();
                new VideoOrderDetailActivity$GetAppriseTask(this).execute();
                break;
            case 4:
                if (orderDetail.getBackFeeType() == 0) {
                    showAutoBackFeeState();
                } else {
                    showApplyBackFeeState();
                }
                break;
            case 5:
                showEndedState();
                break;
            default:
                break;
        }
    }

    private void showWaitingState() {
        orderHeader.setVisibility(View.VISIBLE);
        showHeaderBackState();
        orderHeaderWait.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        appriseButton.setVisibility(View.GONE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    private void showPlayingState() {
        orderHeader.setVisibility(View.VISIBLE);
        showHeaderBackState();
        orderHeaderPlaying.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        handOutLayout.setVisibility(View.VISIBLE);
        appriseButton.setVisibility(View.GONE);
    }

    /**
     * The status-2, status-3 and status-5 layouts hide the whole header frame and show the footer
     * state image.
     */
    private void showCompletedState() {
        orderHeader.setVisibility(View.GONE);
        footerStateView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        appriseLayout.setVisibility(View.GONE);
        appriseButton.setVisibility(View.VISIBLE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    private void showAppriseState() {
        orderHeader.setVisibility(View.GONE);
        footerStateView.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        appriseLayout.setVisibility(View.GONE);
        appriseButton.setVisibility(View.GONE);
        handEnterBtnLayout.setVisibility(View.INVISIBLE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    private void showAutoBackFeeState() {
        showHeaderBackState();
        orderHeader.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        autoBackFeeHeader.setVisibility(View.VISIBLE);
        appriseButton.setVisibility(View.GONE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    private void showApplyBackFeeState() {
        orderHeader.setVisibility(View.VISIBLE);
        showHeaderBackState();
        footerLayout.setVisibility(View.GONE);
        applyBackFeeHeader.setVisibility(View.VISIBLE);
        appriseButton.setVisibility(View.GONE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    private void showEndedState() {
        orderHeader.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        footerStateView.setVisibility(View.VISIBLE);
        appriseLayout.setVisibility(View.GONE);
        appriseButton.setVisibility(View.GONE);
        handOutLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides every child of the header frame. The header states call it before showing their own
     * child, so switching states never leaves two header views visible.
     */
    private void showHeaderBackState() {
        for (int i = 0; i < orderHeader.getChildCount(); i++) {
            orderHeader.getChildAt(i).setVisibility(View.GONE);
        }
    }

/**
 * Handles only request code 11 with RESULT_OK and non-null data. A missing videoBackResult extra
 * defaults to 6, which handleVideoResult ignores.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 11) {
        if (resultCode == RESULT_OK && data != null) {
            int result = data.getIntExtra("videoBackResult", 6);
            handleVideoResult(result);
        }
    }
}

    /**
     * Code 1 shows the network message, codes 2 and 4 the playing-error message, codes 3 and 5 the
     * two meeting-over messages, and code 7 finishes the activity. Code 8 shows the meeting-over
     * message and then starts the close task. Every other code, including 6, does nothing.
     */
    private void handleVideoResult(int result) {
        switch (result) {
            case 1:
                showMessageDialog(R.string.video_detail_dialog_msg_net_error);
                break;
            case 2:
            case 4:
                showMessageDialog(R.string.video_detail_dialog_playing_error);
                break;
            case 3:
                showMessageDialog(R.string.video_detail_dialog_meeting_over);
                break;
            case 5:
                showMessageDialog(R.string.video_detail_dialog_meeting_other_over);
                break;
            case 7:
                finish();
                break;
            case 8:
                showMessageDialog(R.string.video_detail_dialog_meeting_over);
                closeVideoConsult();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the close task for the current order, with the $7 listener receiving its result.
     */
    private void closeVideoConsult() {
        new VideoConsultCloseTask(this, orderId, 0, new VideoOrderDetailActivity$7(this)).execute();
    }

    /**
     * Each call starts a new load for the current orderId, and the $8 listener rebinds whenever a
     * non-null detail arrives.
     */
    final void loadOrderDetail() {
        new GetVideoConsultOrderDetailTask(this, orderId,
                new VideoOrderDetailActivity$8(this)).execute();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.video_order_detail_activity);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Must be set before any task runs, because every task reaches the server through this
        // field.
        serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    /**
     * Binds every view field by id. The click listeners, the state methods and the inner tasks all
     * dereference these fields.
     */
    @Override
    protected void injectViews() {
        super.injectViews();
        //common
        orderStatus = bindView(R.id.order_status);
        /**
         * order header
         */
        orderHeader = bindView(R.id.order_header);
        orderHeaderWait = bindView(R.id.order_header_wait);
        waitNumber = bindView(R.id.wait_number);
        openButton = bindView(R.id.btn_open);
        diseaseName = bindView(R.id.video_disease_name);
        patientInfo = bindView(R.id.video_patient_info);
        feeText = bindView(R.id.video_fee);
        feeStateText = bindView(R.id.video_fee_state);
        feeStyleText = bindView(R.id.video_fee_style);
        diseaseDescription = bindView(R.id.video_disease_descrption);
        casePicLayout = bindView(R.id.case_pic_fl);
        orderDateText = bindView(R.id.video_orderDate_tv);
        orderNoText = bindView(R.id.video_orderNo);
        waitTipText = bindView(R.id.video_wait_tip);
        orderHeaderPlaying = bindView(R.id.order_header_playing);
        autoBackFeeHeader = bindView(R.id.order_header_auto_back_fee);
        applyBackFeeHeader = bindView(R.id.order_header_apply_back_fee);
        enterVideoButton = bindView(R.id.enter_video_btn);
        backFeeTip = bindView(R.id.video_back_fee_tip);
        backFeeOpenButton = bindView(R.id.btn_back_fee_open);
        applyBackFeeTip = bindView(R.id.video_apply_back_fee_tip);
        /**
         * apprise layout
         */
        appriseLayout = bindView(R.id.video_apprise_layout);
        /*
         * footer
         */
        footerLayout = bindView(R.id.video_footer_layout);
        footerStateView = bindView(R.id.video_footer_state);
        appriseRatingBar1 = bindView(R.id.ratingBar1);
        appriseRatingBar2 = bindView(R.id.ratingBar2);
        appriseDescription = bindView(R.id.video_apprise_descrption);
        appriseTime = bindView(R.id.video_apprise_time);
        appriseButton = bindView(R.id.video_apprise_btn);
        /**
         * expert layout
         */
        expertHead = bindView(R.id.video_expert_head);
        expertName = bindView(R.id.video_expert_name);
        expertDept = bindView(R.id.video_expert_dept);
        expertHospital = bindView(R.id.video_expert_hospital);
        /**
         * footer enter video btn
         */
        orderHeaderEnterBtnLayout = bindView(R.id.order_header_enter_btn_layout);
        handEnterBtnLayout = bindView(R.id.enter_video_btn_hand_layout);
        handEnterButton = bindView(R.id.enter_video_btn_hand);
        detailScrollView = bindView(R.id.order_detail_sv);
        /**
         * 视频进行中时显示此布局，其余状态隐藏
         */
        handOutLayout = bindView(R.id.enter_video_btn_hand_out_layout);
    }
}
