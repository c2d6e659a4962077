/*
 * Lets the user review a visit they attended: a diagnosis text, a free-text experience and four
 * star ratings. onCreate relies on the views and extras bound by the inject hooks, so those must
 * have run by the time super.onCreate returns. A background task loads the order's medical record
 * to prefill the diagnosis and disease id. Submitting validates the input, builds a visited
 * CommentReqEntity and sends it with AddCommentTask. That task then looks up share info, shows the
 * coupon share dialog when there is any, returns RESULT_OK with the order number and finishes.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.ScoreStar;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest;
import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.patientcase.Patientmedical;
import com.talvetor.talriro.personal.coupon.CouponShareDialogActivity;

import java.io.IOException;

import org.json.JSONException;

public class AddOrderCommentActivity extends BaseActivity
        implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Bound in injectMembers and used on background threads by both inner tasks.
     */
    ITalriroServerStub serverStub;

    TextView diseaseNameView;
    private EditText contentEdit;
    private RatingBar guideServiceRating;
    private RatingBar waitingTimeRating;
    private RatingBar doctorAttitudeRating;
    private RatingBar treatmentEffectRating;
    TextView doctorAttributeTipView;
    TextView treatmentEffectTipView;
    TextView guideServiceTipView;
    TextView waitingTimeTipView;

    /**
     * Loaded in initRatingBars; entry level-1 is the tip for a level, so level 1 maps to index 0.
     */
    private String[] ratingIndicates;

    private String[] waitingTimeIndicates;
    private Button submitButton;

    /**
     * Stays null until GetPatientMedicalTask delivers a non-null record.
     */
    Patientmedical patientMedical;

    String orderId;
    String diseaseName;
    String medicalRecordId;
    /**
     * Passed to bindExtra as its third argument when the order type extra is read.
     */
    int orderType = 1;

    /**
     * These two extra keys must match the keys read in injectMembers.
     */
    public static Intent createIntent(Context context, String orderNo, int orderType) {
        Intent intent = new Intent(context, AddOrderCommentActivity.class);
        intent.putExtra("AddOrderCommentActivity.orderId", orderNo);
        intent.putExtra("AddOrderCommentActivity.orderType", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        bindClickListeners();

        initRatingBars();

        // Runs after the views are bound, because on success it writes the disease name into
        // diseaseNameView.
        new GetPatientMedicalTask(this, orderId, orderType).execute();
    }

    private void initActionBar() {
        Resources r = getResources();
        ActionBarUtils.initCustomActionBar(this, getActionBar(), null, r.getDrawable(R.drawable.icon_back_gray),
                "分享就医经验", "提交", null);
    }

    private void bindClickListeners() {
        // Both fields come from injectViews; a null here would mean the inject hooks had not run
        // yet.
        submitButton.setOnClickListener(this);
        diseaseNameView.setOnClickListener(this);
    }

    private void initRatingBars() {
        Resources r = getResources();
        ratingIndicates = r.getStringArray(R.array.rating_indicate);
        waitingTimeIndicates = r.getStringArray(R.array.waiting_time_indicate);
        // All four bars share one listener, which picks the tip view by the bar's id.
        guideServiceRating.setOnRatingBarChangeListener(ratingChangeListener);
        waitingTimeRating.setOnRatingBarChangeListener(ratingChangeListener);
        doctorAttitudeRating.setOnRatingBarChangeListener(ratingChangeListener);
        treatmentEffectRating.setOnRatingBarChangeListener(ratingChangeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The action-bar next-step button and the bottom submit button go through the same
        // submitComment.
        if (id == R.id.actionbar_next_step) {
            submitComment();
        } else if (id == R.id.actionbar_home_btn) {
            finish();
        } else if (id == R.id.btnSubmit) {
            submitComment();
        } else if (id == R.id.textDiseaseName) {
            if (patientMedical != null) {
            }
        }
    }

    public void submitComment() {
        // The click is tracked before validation, so failed attempts are tracked as well.
        AppTrackManager.sendClickTrack(this, "ask_rate");
        CommentReqEntity entity = buildCommentEntity();
        if (entity != null) {
            new AddCommentTask(this, entity).execute();
        }
    }

    private CommentReqEntity buildCommentEntity() {
        CommentReqEntity entity = null;
        // The checks short-circuit in the order diagnosis, content, ratings. The first failure
        // shows its own toast and stops, so each attempt shows at most one validation toast.
        if (!(checkDiagnosis() && checkContent() && checkRatings())) {
            return entity;
        }
        // A missing order number or a negative type returns null without any toast.
        if (StringUtils.isEmpty(orderId) || orderType < 0) {
            return entity;
        }

        String diagnosis = diseaseNameView.getText().toString().trim();
        String content = contentEdit.getEditableText().toString().trim();
        // The cast truncates, so a rating of 3.5 is sent as 3.
        int guideService = (int) guideServiceRating.getRating();
        int waitingTime = (int) waitingTimeRating.getRating();
        int doctorAttitude = (int) doctorAttitudeRating.getRating();
        int treatmentEffect = (int) treatmentEffectRating.getRating();
        entity = new CommentReqEntity();
        entity.setOrderNo(orderId);
        entity.setDiseaseId(medicalRecordId);
        entity.setClinicReason(diagnosis);
        entity.setComment(content);
        entity.setVisited(true);//已就诊
        // checkRatings has already rejected 0, so each value passed here is at least 1.
        entity.setGuideService(ScoreStar.fromValue(guideService));
        entity.setWaitingTime(ScoreStar.fromValue(waitingTime));
        entity.setDoctorAttitude(ScoreStar.fromValue(doctorAttitude));
        entity.setTreatmentEffect(ScoreStar.fromValue(treatmentEffect));
        entity.setCommentType(orderType);
        return entity;
    }

    private boolean checkDiagnosis() {

        boolean pass = false;
        String diagnose = diseaseNameView.getText().toString().trim();

        // The text is trimmed first, so a diagnosis of only spaces counts as empty.
        if (diagnose.length() == 0) {
            ToastUtils.show(this, "医生诊断不可以为空！");
        } else if (!RegexUtil.containsChinese(diagnose)) {
            ToastUtils.show(this, "医生诊断必须包含中文字符！");
        } else {
            pass = true;
        }

        return pass;
    }

    private boolean checkContent() {
        boolean pass = false;
        String content = contentEdit.getEditableText().toString().trim();
        // The length is counted after trimming; 9 characters fail and 10 pass. Focus moves to the
        // edit box so the user can correct it.
        if (content.length() < 10) {
            ToastUtils.show(this, getString(R.string.comment_content_length_fmt, 10));
            contentEdit.requestFocus();
        } else if (!RegexUtil.containsChinese(content)) {
            ToastUtils.show(this, "就医经历必须包含中文字符！");
            contentEdit.requestFocus();
        } else {
            pass = true;
        }
        return pass;
    }

    private boolean checkRatings() {
        boolean pass = false;
        int guideService = (int) guideServiceRating.getRating();
        int waitingTime = (int) waitingTimeRating.getRating();
        int doctorAttitude = (int) doctorAttitudeRating.getRating();
        int treatmentEffect = (int) treatmentEffectRating.getRating();
        // Only the first unrated bar, in this order, is reported.
        if (guideService == 0) {
            ToastUtils.show(this, "请给医院服务评分！");
        } else if (waitingTime == 0) {
            ToastUtils.show(this, "请给候诊时间评分！");
        } else if (doctorAttitude == 0) {
            ToastUtils.show(this, "请给医生态度评分！");
        } else if (treatmentEffect == 0) {
            ToastUtils.show(this, "请给治疗效果评分！");
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * fromUser is ignored, so changes made in code also update the tips. The waiting-time bar uses
     * its own tip array, while the other three share ratingIndicates.
     */
    RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Truncated like the submitted value: 2.5 gives level 2, which shows
            // ratingIndicates[1].
            int level = (int) rating;
            int id = ratingBar.getId();
            if (id == R.id.ratingDoctorAttitude) {
                showRatingIndicate(level, doctorAttributeTipView);
            } else if (id == R.id.ratingGuideService) {
                showRatingIndicate(level, guideServiceTipView);
            } else if (id == R.id.ratingtreatmentEffect) {
                showRatingIndicate(level, treatmentEffectTipView);
            } else if (id == R.id.ratingWaitingTime) {
                showWaitingTimeIndicate(level, waitingTimeTipView);
            }
        }
    };

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    final void showRatingIndicate(int level, TextView textView) {
        // Level 0, or a level above the array length, clears the tip. Cases 0 to 4 each set the
        // same right-hand drawable, and a level above 5 that is still inside the array gets the
        // text but no drawable change.
        if (level > 0 && level <= ratingIndicates.length) {

            textView.setText(ratingIndicates[level - 1]);

            switch (level - 1) {
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 4:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
            }

        } else {
            textView.setText("");
        }
    }

    /**
     * Same rules as showRatingIndicate, with the tip text taken from waitingTimeIndicates.
     */
    final void showWaitingTimeIndicate(int level, TextView textView) {
        if (level > 0 && level <= waitingTimeIndicates.length) {

            textView.setText(waitingTimeIndicates[level - 1]);

            switch (level - 1) {
                case 0:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
                    break;
                case 4:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back), null);
            }

        } else {
            textView.setText("");
        }
    }

    /**
     * Loads the order's medical record in the background: call() runs fetchPatientMedical, and
     * onSuccess stores the result on the activity and shows it.
     */
    class GetPatientMedicalTask extends ProgressRoboAsyncTask<Patientmedical> {

        private String orderId;

        private int orderType;

        /**
         * Keeps its own copies of the order number and type, which the server request uses.
         */
        protected GetPatientMedicalTask(Activity uiContext, String orderId, int orderType) {
            super(uiContext);
            this.orderId = orderId;
            this.orderType = orderType;
        }

        public Patientmedical fetchPatientMedical() throws OperationFailedException, IOException, JSONException {
            Patientmedical pm = null;
            // The guard reads the outer activity's fields, while the request uses the task's
            // copies. With an empty order number or a negative type, no request is made and null
            // is returned.
            if (!(StringUtils.isEmpty(AddOrderCommentActivity.this.orderId)) && AddOrderCommentActivity.this.orderType >= 0) {
                pm = serverStub.getPatientMedical(orderId, orderType);
            }
            return pm;
        }

        @Override
        public void onSuccess(Patientmedical patientmedical) throws PackageManager.NameNotFoundException, OperationFailedException {
            onPatientMedicalLoaded(patientmedical);
        }

        public void onPatientMedicalLoaded(Patientmedical patientmedical) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base onSuccess runs first, even when the result is null.
            super.onSuccess(patientmedical);
            if (patientmedical == null) {
                return;
            }
            AddOrderCommentActivity.this.patientMedical = patientmedical;
            // medicalRecordId is later sent as the disease id in buildCommentEntity, and
            // diseaseName is restored into the view in onActivityResult.
            medicalRecordId = AddOrderCommentActivity.this.patientMedical.getDiseaseId();
            diseaseName = AddOrderCommentActivity.this.patientMedical.getDiseaseName();
            diseaseNameView.setText(AddOrderCommentActivity.this.patientMedical.getDiseaseName());
        }

        @Override
        public Patientmedical call() throws OperationFailedException, IOException, JSONException {
            Patientmedical result = fetchPatientMedical();
            return result;
        }
    }

    /**
     * Sends the built comment, then looks up share info, both on the worker thread. On success it
     * shows the share dialog if one applies, sets the result and closes the screen.
     */
    class AddCommentTask extends ProgressRoboAsyncTask<String> {

        private CommentReqEntity entity;

        /**
         * Written on the worker thread in submitComment and read afterwards in onSubmitSuccess.
         */
        private GetShareInfoResponse shareInfoResponse;

        protected AddCommentTask(Activity uiContext, CommentReqEntity entity) {
            super(uiContext);
            this.entity = entity;
        }

        @Override
        public void onSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
            onSubmitSuccess(s);
        }

        public String submitComment() throws OperationFailedException, IOException, JSONException {
            // If this throws, the exception leaves call() and the share lookup is never attempted.
            serverStub.submitComment(entity);

            // This runs only after the comment has been sent. A failure here is ignored, since
            // the comment was already stored.
            try {
                // The share-info request runs synchronously on the same worker thread, keyed by
                // the order number.
                shareInfoResponse = (GetShareInfoResponse) new GetShareInfoRequest(3, entity.getOrderNo())
                        .execute();
            } catch (Exception e) {
                shareInfoResponse = null;
            }

            // The result string is always null; onSubmitSuccess does not use it.
            return null;
        }

        public void onSubmitSuccess(String s) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(s);
            
            // The share dialog starts only when both the response and the entity it converts to
            // are non-null.
            if (shareInfoResponse != null && shareInfoResponse.toShareEntity() != null) {
                startActivity(CouponShareDialogActivity.createIntent(AddOrderCommentActivity.this
                        , shareInfoResponse.toShareEntity()));
            }

            // Hands the order number back to the caller under this extra key, together with
            // RESULT_OK.
            setResult(Activity.RESULT_OK, new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", entity.getOrderNo()));
            
            ToastUtils.show(context, "分享就医经验成功");
            
            // Finishing after starting the share dialog leaves that dialog on top of the screen
            // that launched this one.
            finish();
        }

        @Override
        public String call() throws OperationFailedException, IOException, JSONException {
            String result = submitComment();
            return result;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 100 is handled: it puts the disease name from the
        // loaded record back into the view. Other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    diseaseNameView.setText(diseaseName);
                    break;
            }
        }
    }

    @Override
    protected void injectContentView() {
        // The layout must contain every id that injectViews binds, and with view types that match
        // its casts.
        setContentView(R.layout.gh_activity_add_order_comment);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
        // Reads the same keys that createIntent writes, passing the current field value as the
        // third argument.
        orderType = (int) bindExtra("AddOrderCommentActivity.orderType", true, orderType);
        orderId = (String) bindExtra("AddOrderCommentActivity.orderId", true, orderId);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        diseaseNameView = (TextView) bindView(R.id.textDiseaseName);
        contentEdit = (EditText) bindView(R.id.editContent);
        guideServiceRating = (RatingBar) bindView(R.id.ratingGuideService);
        waitingTimeRating = (RatingBar) bindView(R.id.ratingWaitingTime);
        doctorAttitudeRating = (RatingBar) bindView(R.id.ratingDoctorAttitude);
        treatmentEffectRating = (RatingBar) bindView(R.id.ratingtreatmentEffect);
        doctorAttributeTipView = (TextView) bindView(R.id.doctorAttributeTip);
        treatmentEffectTipView = (TextView) bindView(R.id.treatmentEffectTip);
        guideServiceTipView = (TextView) bindView(R.id.guideServiceTip);
        waitingTimeTipView = (TextView) bindView(R.id.waitingTimeTip);
        submitButton = (Button) bindView(R.id.btnSubmit);
    }
}
