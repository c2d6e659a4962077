/*
 * Shows a doctor's video-consultation home screen: it takes the doctor entity from the launching
 * intent or loads it by ID, puts it in a DoctorVideoHomeFragment, then fetches the first schedule
 * entry to fill in the fee and the consult button. The button's behaviour is held in consultState,
 * which CheckSchedulingTask sets from the schedule and CheckWhetherCanVideoTask may switch to the
 * order-detail state. A consult click passes login, profile and permission checks before
 * handleConsultAction acts on that state. A rules panel slides in over a half-size blurred
 * snapshot of the root layout, built by BlurTask, and slides out again. Every callback is a static
 * nested class that holds the activity and reads or writes its package-visible fields directly.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.DoctorIsBuyEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetDoctorDetailTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.utils.FastBlur;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PermissionDialog;
import com.talvetor.talriro.common.view.PermissionDialog$ClickListener;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * The nested tasks and listeners share state through this activity's fields (schedule,
 * scheduleEntry, orderId, consultState), so network results and click handling meet here rather
 * than through return values.
 */
public class DoctorVideoHomeActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Bound in injectMembers; every network task below goes through it, and isLoggedIn gates both
     * the silent purchase check and the consult action.
     */
    ITalriroServerStub serverStub;
    /**
     * Set from the intent extra or by DoctorDetailLoadListener; handleConsultAction will not book
     * or set a reminder while it is null.
     */
    DoctorHomePageEntity doctorHomePage;
    TextView realFeeText, originalFeeText, consultButton;
    private View backButton, ruleButton;
    /**
     * Order ID from a status-2 purchase check; read when consultState is 5 or when the order
     * dialog's detail button is pressed.
     */
    Long orderId;
    private Application application;
    // Selects what the consult button does, see handleConsultAction()
    public int consultState = 1;
    RelativeLayout fatherLayout;
    /**
     * Becomes true once the permission dialog is confirmed, so this activity instance does not
     * show it again until it is recreated.
     */
    boolean permissionAsked = false;
    LinearLayout ruleLayout;
    View ruleBgView;
    private View ruleContentView;
    private View ruleCloseView;
    /**
     * Starts as the DOCTOR_ID extra and is replaced by the entity's own ID when a doctorEntity
     * extra is supplied.
     */
    private String doctorId;
    DoctorVideoHomeFragment homeFragment;
    /**
     * First entry of the latest schedule list; stays null until a response with at least one entry
     * has arrived.
     */
    VideoConsultScheduleListEntity scheduleEntry;
    /**
     * Whole latest schedule response, handed to the apply screen as it is.
     */
    VideoScheduleEntity schedule;

    /**
     * Puts only the doctor ID in the intent, so onCreate finds no doctorEntity extra and
     * setupViews loads the detail from the server.
     */
    public static Intent createIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorVideoHomeActivity.class);
        intent.putExtra("DOCTOR_ID", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Optional extra; a caller that supplies a full entity under this key skips the detail
        // request.
        doctorHomePage = (DoctorHomePageEntity) getIntent().getSerializableExtra("doctorEntity");
        doctorId = getIntent().getStringExtra("DOCTOR_ID");
        // setupViews dereferences the views assigned in injectViews, so those must already be
        // bound at this point.
        setupViews();
    }

    /**
     * Registers this activity as the one click handler for all five clickable views, then either
     * shows the fragment at once or starts the detail request.
     */
    private void setupViews() {
        consultButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        ruleCloseView.setOnClickListener(this);
        ruleBgView.setOnClickListener(this);

        // On this branch nothing starts the schedule check here; onStart does it next, because
        // homeFragment is already non-null.
        if (doctorHomePage != null) {
            doctorId = doctorHomePage.getDoctorId();
            homeFragment = DoctorVideoHomeFragment
                    .newInstance(doctorHomePage);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.container, homeFragment);
            transaction.commit();
        } else {
            // Without an entity, both the fragment and the first schedule check wait for the
            // detail response.
            new GetDoctorDetailTask(this, doctorId, new DoctorDetailLoadListener(this)).execute();
        }
    }

    /**
     * On success it mirrors the entity branch of setupViews and then requests the schedule, since
     * onStart has already run while homeFragment was still null.
     */
    private static class DoctorDetailLoadListener implements GetDoctorDetailTask.GetDoctorDetailListener {

        private final DoctorVideoHomeActivity activity;

        DoctorDetailLoadListener(DoctorVideoHomeActivity a) {
            activity = a;
        }

        @Override
        public void onDetailLoaded(DoctorHomePageEntity entity) {
            activity.doctorHomePage = entity;
            activity.homeFragment = DoctorVideoHomeFragment
                    .newInstance(activity.doctorHomePage);
            FragmentTransaction transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.container, activity.homeFragment);
            transaction.commit();
            // Page 1 with page size 1 asks for just the first schedule entry, the only one this
            // screen uses.
            new CheckSchedulingTask(activity, activity, activity.doctorId, 1, 1).execute();
        }

        @Override
        public void onDetailFailed() {
            // do nothing
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every onStart once the fragment exists (the detail load starts the first
        // check), so returning from login, an order, or the apply screen refreshes the schedule
        // and the button state.
        if (homeFragment != null)
            new CheckSchedulingTask(this, this, doctorId, 1, 1).execute();
    }

    /**
     * Fetches the doctor's schedule in a background call, then on the UI thread updates the online
     * status, the fees and the consult button, and when logged in chains a silent purchase check.
     */
    static class CheckSchedulingTask extends ProgressRoboAsyncTask<VideoScheduleEntity> {

        private final DoctorVideoHomeActivity activity;
        private String doctorId;
        private int pageIndex, pageSize;

        protected CheckSchedulingTask(DoctorVideoHomeActivity a, Activity activity, String doctorId,
                                      int pageIndex, int pageSize) {
            super(activity);
            this.activity = a;
            this.doctorId = doctorId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        @Override
        public VideoScheduleEntity call() throws OperationFailedException, IOException,
                JSONException {
            // Only the server call runs here; every view update waits for onSuccess.
            return activity.serverStub.getVideoSchedule(doctorId, pageIndex, pageSize);
        }

        @Override
        protected void onSuccess(VideoScheduleEntity entity)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);

            activity.schedule = entity;
            // Every path that starts this task does so after homeFragment has been assigned, so it
            // is not null here.
            activity.homeFragment.setOnlineStatus(entity.getOnlineStatus());
            // An empty or missing list disables the button with the no-schedule label;
            // scheduleEntry and consultState then keep whatever an earlier response set.
            if (entity.getScheduleList() != null && entity.getScheduleList().size() > 0) {
                activity.scheduleEntry = entity.getScheduleList().get(0);
                activity.homeFragment.showSchedule(activity.scheduleEntry);

                activity.scheduleEntry.getRealFee();
                // The fee is turned into a string by concatenating it with an empty string before
                // formatPrice receives it.
                activity.realFeeText.setText(StringUtils.formatPrice("" + activity.scheduleEntry.getRealFee()));
                // Discount flag 1 shows the original fee with strike-through next to the real fee;
                // any other value hides the original fee.
                if (activity.scheduleEntry.getDiscountFlag() == 1) {
                    activity.originalFeeText.setVisibility(View.VISIBLE);
                    activity.originalFeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    activity.originalFeeText
                            .setText(activity.getResources().getString(
                                    R.string.phone_consult_original_fee_talriro,
                                    StringUtils.formatPrice("" + activity.scheduleEntry.getOriginalFee())));
                } else {
                    activity.originalFeeText.setVisibility(View.GONE);
                }

                // consultState is set on every branch that changes the button's meaning. On the
                // consultable branch it is reset to 1, and the next CheckWhetherCanVideoTask may
                // set it to 5.
                activity.consultButton.setClickable(true);
                // Priority order: consultable first, then an existing reminder (state 3, which
                // handleConsultAction ignores), otherwise the set-reminder state 4.
                if (activity.scheduleEntry.getConsultable() == 1) {
                    activity.consultState = 1;
                    activity.consultButton.setText("咨询医生");
                } else if (activity.scheduleEntry.getRemindStatus() == 1) {
                    activity.consultState = 3;
                    activity.consultButton.setText("已设置提醒");
                } else {
                    activity.consultState = 4;
                    activity.consultButton.setText("设置在线提醒");
                }

                // Silent check with showDialog false: only a status-2 answer changes anything,
                // turning the button into the order-detail link.
                if (activity.serverStub.isLoggedIn())
                    new CheckWhetherCanVideoTask(activity, activity, doctorId, activity.scheduleEntry.getScheduleId(),
                            false).execute();
            } else {
                activity.consultButton.setText("暂无排班");
                activity.consultButton.setClickable(false);
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
        }

    }

    /**
     * Dispatches by view ID; the consult branch applies its gates in this order: OS level, login,
     * profile completeness, then the permission dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            finish();

        } else if (id == R.id.consult_doctor_btn) {
            // Below API 14 the video feature is refused, and the error dialog's only button closes
            // the activity.
            if (Build.VERSION.SDK_INT < 14) {
                DotManager.getInstance().recordStatClick(this, this, null, "ysspzx_ljgm", "2", "210");
                showSdkLowError();
                return;
            }
            if (serverStub.isLoggedIn()) {
                UserData data = ((TalriroApplication) this.application).getUserData();
                // Missing user data counts as an incomplete profile, status 0.
                int userStatus = data == null ? 0 : data.getPersonalInfo().getCompleteStatus();
                // Incomplete profile: confirming the alert fetches a web URL for the doctor and
                // opens it; the cancel button has no listener.
                if (userStatus == 0) {
                    DotManager.getInstance().recordStatClick(this, this, null, "ysspzx_ljgm", "2", "210");
                    DialogUtils.showAlertDialog(this,
                            null,
                            "请先完善您的个人信息后再继续下一步操作",
                            "取消",
                            null,
                            "确定",
                            new ConsultButtonClickListener(this));
                    return;
                }
                // The permission dialog takes the place of the direct action; its confirm callback
                // calls handleConsultAction itself.
                if (shouldShowPermissionDialog()) {
                    showPermissionDialog();
                } else {
                    handleConsultAction();
                }

            } else {
                DotManager.getInstance().recordStatClick(this, this, LoginActivity.class, "ysspzx_ljgm", "1", "210");
                // Coming back from login passes through onStart, which re-checks the schedule and
                // the button.
                startActivity(LoginActivity.createLoginIntent());
            }
        } else if (id == R.id.action_video_rule) {
            showRuleWithBlur();

        } else if (id == R.id.video_home_rule_bg || id == R.id.video_rule_close) {
            // Moves the panel up by its own measured height, from its resting place to just above
            // it, over 500 ms; the listener hides the layout at the end.
            Animation slideoutRule = new TranslateAnimation(0, 0, 0, -ruleContentView.getMeasuredHeight());
            slideoutRule.setDuration(500);
            slideoutRule.setAnimationListener(new RuleAnimationEndListener(this));
            // Kept visible so the panel can be seen while it slides out.
            ruleLayout.setVisibility(View.VISIBLE);
            ruleContentView.startAnimation(slideoutRule);
        }
    }

    /**
     * Used only for the slide-out; the slide-in in showRuleWithBlur has no listener.
     */
    private static class RuleAnimationEndListener implements Animation.AnimationListener {

        private final DoctorVideoHomeActivity activity;

        RuleAnimationEndListener(DoctorVideoHomeActivity a) {
            activity = a;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hide the rule panel once it has slid out
            activity.ruleLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Confirm handler of the incomplete-profile alert.
     */
    private static class ConsultButtonClickListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        ConsultButtonClickListener(DoctorVideoHomeActivity a) {
            activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The task starts before the dialog is dismissed; its result opens the page later
            // through H5UrlListener.
            new GetH5UrlTask(activity, activity.doctorId, new H5UrlListener(this)).execute();
            dialog.dismiss();
        }

        /**
         * Reaches the activity through the outer listener's field.
         */
        private static class H5UrlListener implements GetH5UrlTask.GetH5UrlListener {

            private final ConsultButtonClickListener outerListener;

            H5UrlListener(ConsultButtonClickListener listener) {
                outerListener = listener;
            }

            @Override
            public void onGetUrlResult(String urlKey, String url) {
                // Opens the returned URL in WebShareActivity with request code 10.
                Intent info = WebShareActivity.createIntent(outerListener.activity, url, false, 0);
                outerListener.activity.startActivityForResult(info, 10);
            }
        }

    }
    /**
     * Starts the blur and the slide-in together: the panel moves down from one panel-height above
     * its place over 500 ms, and the blurred background appears whenever BlurTask finishes.
     */
    private void showRuleWithBlur() {
        new BlurTask(this).execute(1);
        Animation slideinRule = new TranslateAnimation(0, 0, -ruleContentView.getMeasuredHeight(), 0);
        slideinRule.setDuration(500);
        ruleLayout.setVisibility(View.VISIBLE);
        ruleContentView.startAnimation(slideinRule);
    }

    /**
     * Takes the snapshot on the UI thread in onPreExecute, blurs it in doInBackground and sets it
     * as the rule background in onPostExecute.
     */
    static class BlurTask extends AsyncTask<Integer, Void, Drawable> {

        private final DoctorVideoHomeActivity activity;
        Bitmap sourceBitmap = null;

        BlurTask(DoctorVideoHomeActivity a) {
            activity = a;
        }

        @Override
        protected Drawable doInBackground(Integer... params) {
            return blurInBackground(params);
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Drawable result) {
            showBlurredBackground(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // View access belongs on the UI thread, so the snapshot is taken here and only the
            // bitmap reaches the background step.
            activity.fatherLayout.buildDrawingCache();
            sourceBitmap = activity.fatherLayout.getDrawingCache();
        }

        /**
         * Wraps the blurred bitmap in a BitmapDrawable so it can serve as a view background.
         */
        protected Drawable blurInBackground(Integer... params) {
            Bitmap blurtBitmap = activity.blurBitmap(sourceBitmap, activity.fatherLayout);

            return new BitmapDrawable(blurtBitmap);
        }

        @SuppressLint("NewApi")
        protected void showBlurredBackground(Drawable result) {
            super.onPostExecute(result);
            // setBackground exists from API 16; lower levels, or an exception from setBackground,
            // fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16)
                activity.ruleBgView.setBackgroundDrawable(result);
            else {
                try {
                    activity.ruleBgView.setBackground(result);
                } catch (Exception e) {
                    activity.ruleBgView.setBackgroundDrawable(result);
                }
            }
        }

    }

    /**
     * Draws the snapshot at half size into a new bitmap and blurs it; for example a 1080 by 1920
     * root layout yields a 540 by 960 bitmap.
     */
    final Bitmap blurBitmap(Bitmap sourceBitmap, View fatherLayout2) {
        Bitmap targetBitmap = Bitmap.createBitmap((int) (fatherLayout2.getMeasuredWidth() / 2f),
                (int) (fatherLayout2.getMeasuredHeight() / 2f), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(targetBitmap);
        // The translate is applied after the scale, so a snapshot point x lands at x/2 − left/2;
        // with left 0 the half-size snapshot starts at the bitmap origin.
        c.translate(-fatherLayout2.getLeft() / 2f, -fatherLayout2.getTop() / 2f);
        c.scale(1 / 2f, 1 / 2f);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(sourceBitmap, 0, 0, paint);
        // The cast truncates 1.5f to 1, so doBlur receives 1.
        targetBitmap = FastBlur.doBlur(targetBitmap, (int) 1.5f, true);
        return targetBitmap;
    }

    /**
     * Acts on consultState: 1 and 2 run the purchase check with dialogs, 4 registers a reminder, 5
     * opens the stored order, and 3 or any other value does nothing.
     */
    final void handleConsultAction() {
        switch (consultState) {
        case 1:
        case 2:
            // doctorHomePage is only set by the intent extra or by a successful detail load.
            // scheduleEntry is null until CheckSchedulingTask finds at
            // least one schedule.
            if (doctorHomePage != null && doctorHomePage.getDoctorId() != null && scheduleEntry != null) {
                // When logged out this branch does nothing; both callers check login before
                // calling.
                if (serverStub.isLoggedIn()) {
                    DotManager.getInstance().recordStatClick(this, this, DoctorApplyVideoActivity.class, "ysspzx_ljgm", "1", "210");
                    // With showDialog true the response leads to a notice dialog, an order dialog,
                    // a confirm dialog or straight to the apply screen.
                    new CheckWhetherCanVideoTask(this, this, doctorHomePage.getDoctorId(),
                            scheduleEntry.getScheduleId(), true).execute();
                }
            } else {
                DotManager.getInstance().recordStatClick(this, this, null, "ysspzx_ljgm", "2", "210");
                ToastUtils.show(this, "该医生未开通视频排班");
            }
            break;
        case 4:
            DotManager.getInstance().recordStatClick(this, this, null, "ysspzx_zxtx", "2", "210");
            if (doctorHomePage != null && doctorHomePage.getDoctorId() != null && scheduleEntry != null) {
                // On success the task re-runs the schedule check, so the button then shows the
                // remind status the server reports.
                new SetRemindDoctorTask(this, doctorHomePage.getDoctorId(), scheduleEntry.getScheduleId()).execute();
            } else
                ToastUtils.show(this, "该医生未开通视频排班");
            break;
        case 5:
            // Opens the order only when the stored order ID is not zero.
            if (orderId != 0) {
                DotManager.getInstance().recordStatClick(this, this, VideoOrderDetailActivity.class, "ysspzx_ckddxq", "1", "210");
                startActivity(VideoOrderDetailActivity.createIntent(this, orderId));
            }
            break;
        default:
            break;
        }

    }

    /**
     * Asks the server whether this user may book the given schedule. With showDialog false, after
     * a schedule refresh, only status 2 has an effect; with showDialog true, from a consult click,
     * each status leads to its own dialog or screen.
     */
    static class CheckWhetherCanVideoTask extends ProgressRoboAsyncTask<DoctorIsBuyEntity> {

        private final DoctorVideoHomeActivity activity;
        private String doctorId;
        private long scheduleId;
        private boolean showDialog;

        protected CheckWhetherCanVideoTask(DoctorVideoHomeActivity activity, Activity a, String doctorId,
                                           long scheduleId, boolean showDialog) {
            super(a);
            this.activity = activity;
            this.doctorId = doctorId;
            this.scheduleId = scheduleId;
            this.showDialog = showDialog;
        }

        @Override
        public DoctorIsBuyEntity call() throws OperationFailedException, IOException,
                JSONException {
            return activity.serverStub.getDoctorPurchaseStatus(doctorId, scheduleId);
        }

        @Override
        protected void onSuccess(DoctorIsBuyEntity entity)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(entity);

            // Status handling: 1 and 3 show a close-only notice with the server message, 2 is an
            // existing order, 4 and 5 ask for confirmation before applying, and any other value
            // applies straight away.
            int status = entity.getStatus();
            if (status == 1) {
                if (showDialog)
                    activity.showCloseDialog(entity.getMessage());

            } else if (status == 2) {
                // Stored in both modes so that state 5 and the order dialog's detail button can
                // use it.
                activity.orderId = entity.getOrderId();
                if (showDialog)
                    activity.showOrderDialog(entity.getMessage());
                else {
                    activity.consultState = 5;
                    activity.consultButton.setText("查看订单详情");
                }

            } else if (status == 3) {
                if (showDialog)
                    activity.showCloseDialog(entity.getMessage());

            } else if (status == 4 || status == 5) {
                if (showDialog)
                    activity.showConfirmDialog(entity.getMessage());

            } else {
                if (showDialog) {
                    // Repeats the API 14 check from onClick before opening the apply screen.
                    if (Build.VERSION.SDK_INT < 14) {
                        activity.showSdkLowError();
                        return;
                    }
                    // The apply screen receives the whole schedule response, not just the first
                    // entry.
                    Intent intent = DoctorApplyVideoActivity.createIntent(
                            activity.getBaseContext(),
                            activity.schedule);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
        }

    }

    /**
     * True only while the dialog has not been confirmed in this instance and the stored not_again
     * flag is false; for example, a fresh activity after the user ticked not-again returns false.
     */
    private boolean shouldShowPermissionDialog() {
        boolean hasSetNotAgain = !permissionAsked
                && !getSharedPreferences("video_consult_permission", 0)
                .getBoolean("not_again", false);
        return hasSetNotAgain;
    }

    /**
     * commit writes synchronously, so the flag is stored before handleConsultAction runs.
     */
    private void setNotAgain(boolean notAgain) {
        getSharedPreferences("video_consult_permission", 0).edit()
                .putBoolean("not_again", notAgain).commit();
    }

    private void showPermissionDialog() {
        PermissionDialog permissionDialog = new PermissionDialog(this);
        permissionDialog.setClickListener(new PermissionDialogListener(this));
        permissionDialog.show();
    }

    private static class PermissionDialogListener implements PermissionDialog$ClickListener {

        private final DoctorVideoHomeActivity activity;

        PermissionDialogListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onConfirm(boolean notAgain) {
            activity.permissionAsked = true;
            activity.setNotAgain(notAgain);
            if (activity.serverStub.isLoggedIn())
                activity.handleConsultAction();
        }

    }

    /**
     * Notice dialog whose single close button only dismisses it.
     */
    final void showCloseDialog(String tip) {
        DialogUtils.showConfirmDialog(this,
                null,
                tip,
                "关闭",
                new ErrorDialogCloseListener(this));
    }

    private static class ErrorDialogCloseListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        ErrorDialogCloseListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    /**
     * Shown for an existing order: the close button dismisses, and the detail button opens the
     * order held in orderId.
     */
    final void showOrderDialog(String tip) {
        DialogUtils.showDoubleButtonDialog(this,
                null,
                tip,
                "关闭",
                new OrderDialogCloseListener(this),
                "查看详情",
                new ViewOrderDetailListener(this));
    }

    private static class OrderDialogCloseListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        OrderDialogCloseListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    private static class ViewOrderDetailListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        ViewOrderDetailListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DotManager.getInstance().recordStatClick(activity, activity, VideoOrderDetailActivity.class, "ysspzx_ckddxq", "1", "210");
            activity.startActivity(VideoOrderDetailActivity.createIntent(activity,
                    activity.orderId));
            dialog.dismiss();
        }

    }

    /**
     * Confirmation for statuses 4 and 5; confirming opens the apply screen with the current
     * schedule.
     */
    public void showConfirmDialog(String tip) {
        DialogUtils.showDoubleButtonDialog(this,
                null,
                tip,
                "取消",
                new CancelDialogListener(this),
                "确定",
                new ApplyVideoDialogListener(this));
    }

    private static class CancelDialogListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        CancelDialogListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }

    private static class ApplyVideoDialogListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        ApplyVideoDialogListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = DoctorApplyVideoActivity.createIntent(activity.getBaseContext(),
                    activity.schedule);
            activity.startActivity(intent);
            dialog.dismiss();
        }

    }

    /**
     * This dialog's button finishes the activity instead of only dismissing the dialog.
     */
    final void showSdkLowError() {
        DialogUtils.showConfirmDialog(this,
                null,
                this.getString(R.string.video_consult_sdk_low_error_msg),
                this.getString(R.string.video_consult_sdk_low_error_btn),
                new SdkLowErrorListener(this));
    }

    private static class SdkLowErrorListener implements DialogInterface.OnClickListener {

        private final DoctorVideoHomeActivity activity;

        SdkLowErrorListener(DoctorVideoHomeActivity a) {
            this.activity = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }

    }

    /**
     * Registers a reminder for the doctor's schedule; the call returns no data, so success is used
     * only to refresh the schedule.
     */
    static class SetRemindDoctorTask extends ProgressRoboAsyncTask<Integer> {

        private final DoctorVideoHomeActivity activity;
        private String doctorId;
        private long scheduleId;

        protected SetRemindDoctorTask(DoctorVideoHomeActivity a, String doctorId, long scheduleId) {
            super(a);
            this.activity = a;
            this.doctorId = doctorId;
            this.scheduleId = scheduleId;
        }

        @Override
        public Integer call() throws OperationFailedException, IOException, JSONException {
            // Returns null; the Integer type only fills the task's type parameter.
            activity.serverStub.bindUser(doctorId, scheduleId);
            return null;
        }

        @Override
        protected void onSuccess(Integer i) throws NameNotFoundException,
                OperationFailedException {
            super.onSuccess(i);
            new CheckSchedulingTask(activity, activity, doctorId, 1, 1).execute();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the drawing cache that BlurTask builds on the root layout.
        fatherLayout.destroyDrawingCache();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.doctor_video_home_activity);
    }

    /**
     * Supplies serverStub and application; the click handler and the tasks use both without null
     * checks.
     */
    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
        application = bind(Application.class);
    }

    /**
     * Binds every view that setupViews and the tasks use; the IDs for the clickable views must
     * match the ones tested in onClick.
     */
    @Override
    protected void injectViews() {
        super.injectViews();
        realFeeText = (TextView) bindView(R.id.phone_consult_real_fee);
        originalFeeText = (TextView) bindView(R.id.phone_consult_original_fee);
        consultButton = (TextView) bindView(R.id.consult_doctor_btn);
        backButton = bindView(R.id.action_back);
        ruleButton = bindView(R.id.action_video_rule);
        fatherLayout = (RelativeLayout) bindView(R.id.doctor_video_home_father);
        ruleLayout = (LinearLayout) bindView(R.id.video_home_rule);
        ruleBgView = bindView(R.id.video_home_rule_bg);
        ruleCloseView = bindView(R.id.video_rule_close);
        ruleContentView = bindView(R.id.video_home_rule_linearlayout);
    }
}
