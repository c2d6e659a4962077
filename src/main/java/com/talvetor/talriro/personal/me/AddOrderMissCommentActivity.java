/*
 * Records why the user missed a visit. Three image checkboxes act as one exclusive choice: each
 * sets reasonType and switches between the time/forget panel and the free-text panel. Submitting
 * builds a not-visited CommentReqEntity with either a fixed reason string or "其他" plus the typed
 * text. AddCommentTask sends it and looks up share info on the worker thread, shows the coupon
 * share dialog if there is any, returns RESULT_OK with the order number and finishes.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest;
import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.coupon.CouponShareDialogActivity;

import java.io.IOException;

import org.json.JSONException;

public class AddOrderMissCommentActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView timeCheckbox;
    private ImageView forgetCheckbox;
    private ImageView otherCheckbox;
    private EditText missReasonEdit;
    private LinearLayout timeReasonLayout;
    private LinearLayout otherReasonLayout;
    private String orderId;
    /**
     * Starts at 0, so submitting without tapping a box takes the time branch.
     */
    private int reasonType = 0;// 0时间原因；1：忘记；2：其他
    /**
     * Passed to bindExtra as its third argument in injectMembers.
     */
    private int orderType = 1;

    /**
     * The order number uses the plain key "orderId", read from the intent in onCreate. The type
     * uses a prefixed key, read by bindExtra in injectMembers.
     */
    public static Intent createIntent(Context context, String orderNo, int orderType) {
        Intent intent = new Intent(context, AddOrderMissCommentActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("AddOrderMissCommentActivity.orderType", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        // Must be set before any submit, because buildCommentEntity copies it into the entity.
        orderId = getIntent().getStringExtra("orderId");

        bindClickListeners();

    }

    private void initActionBar() {
        Resources r = getResources();
        ActionBarUtils.initCustomActionBar(this, getActionBar(), null, r.getDrawable(R.drawable.icon_back_gray),
                getString(R.string.comment_miss_title), "提交", null);
    }

    private void bindClickListeners() {
        timeCheckbox.setOnClickListener(this);
        forgetCheckbox.setOnClickListener(this);
        otherCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_next_step) {
            submitComment();
        } else if (id == R.id.actionbar_home_btn) {
            finish();
        } else if (id == R.id.iv_time) {
            // Each branch checks one box and unchecks the other two, so exactly one reason appears
            // selected. Time and forget both show timeReasonLayout; other shows otherReasonLayout,
            // which holds the free-text box.
            timeCheckbox.setImageResource(R.drawable.icon_checkbox_checked);
            forgetCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            otherCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            reasonType = 0;
            timeReasonLayout.setVisibility(View.VISIBLE);
            otherReasonLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_forget) {
            timeCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            forgetCheckbox.setImageResource(R.drawable.icon_checkbox_checked);
            otherCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            reasonType = 1;
            timeReasonLayout.setVisibility(View.VISIBLE);
            otherReasonLayout.setVisibility(View.GONE);
        } else if (id == R.id.iv_other) {
            timeCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            forgetCheckbox.setImageResource(R.drawable.icon_checkbox_unchecked);
            otherCheckbox.setImageResource(R.drawable.icon_checkbox_checked);
            reasonType = 2;
            timeReasonLayout.setVisibility(View.GONE);
            otherReasonLayout.setVisibility(View.VISIBLE);
        }

    }

    private void submitComment() {
        CommentReqEntity entity = buildCommentEntity();
        if (entity != null) {
            new AddCommentTask(this, entity).execute();
        }
    }

    /**
     * Returns null after showing a toast when the input is invalid; submitComment then starts no
     * task.
     */
    private CommentReqEntity buildCommentEntity() {
        CommentReqEntity entity = null;
        entity = new CommentReqEntity();
        entity.setOrderNo(orderId);
        entity.setVisited(false);//未就诊
        entity.setCommentType(orderType);
        String reason = null;
        // For "other", the trimmed text must be non-empty. The reason is then the fixed string
        // "其他" and the typed text goes into the description.
        if (reasonType == 2) {
            reason = missReasonEdit.getEditableText().toString().trim();
            if (reason.length() == 0) {
                ToastUtils.show(AddOrderMissCommentActivity.this, R.string.comment_miss_other_hint);
                entity = null;
                return entity;
            }
            entity.setNotVisitReason("其他");
            entity.setNotVisitDesc(reason);
        }
        // Time and forget use their caption strings as the reason and send no description.
        if (reasonType == 0) {
            reason = getString(R.string.comment_miss_caption_time);
            entity.setNotVisitReason(reason);
        } else if (reasonType == 1) {
            reason = getString(R.string.comment_miss_caption_forget);
            entity.setNotVisitReason(reason);
        }
        // reason stays null only when reasonType is none of 0, 1 or 2.
        if (reason == null) {
            entity = null;
            ToastUtils.show(AddOrderMissCommentActivity.this, "请选择未就诊原因！");
        }
        return entity;
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_add_order_comment_miss);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        orderType = (int) bindExtra("AddOrderMissCommentActivity.orderType", true, orderType);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        timeCheckbox = (ImageView) bindView(R.id.iv_time);
        forgetCheckbox = (ImageView) bindView(R.id.iv_forget);
        otherCheckbox = (ImageView) bindView(R.id.iv_other);
        missReasonEdit = (EditText) bindView(R.id.EditMissReason);
        timeReasonLayout = (LinearLayout) bindView(R.id.ll1);
        otherReasonLayout = (LinearLayout) bindView(R.id.ll2);
    }

    class AddCommentTask extends ProgressRoboAsyncTask<String> {

        private CommentReqEntity entity;

        /**
         * Unlike the task on the visited-comment screen, this task binds its own server stub in
         * its injectMembers.
         */
        private ITalriroServerStub serverStub;

        private GetShareInfoResponse shareInfoResponse;

        @Override
        protected void injectMembers() {
            super.injectMembers();
            serverStub = bind(ITalriroServerStub.class);
        }

        protected AddCommentTask(Activity uiContext, CommentReqEntity entity) {
            super(uiContext);
            this.entity = entity;
        }

        @Override
        public void onSuccess(String s) {
            onSubmitSuccess(s);
        }

        public String submitComment() throws OperationFailedException, IOException, JSONException {

            // The share lookup runs only after the submit returns normally. An exception from
            // either call leaves call().
            serverStub.submitComment(entity);

            shareInfoResponse = (GetShareInfoResponse) new GetShareInfoRequest(3, entity.getOrderNo())
                    .execute();

            return null;
        }

        public void onSubmitSuccess(String s) {

            // The share dialog starts only when both the response and its share entity are
            // non-null.
            if (shareInfoResponse != null && shareInfoResponse.toShareEntity() != null) {
                startActivity(CouponShareDialogActivity.createIntent(AddOrderMissCommentActivity.this
                        , shareInfoResponse.toShareEntity()));
            }

            // Uses the same result contract as the visited-comment screen: RESULT_OK plus the
            // order number under the same extra key.
            setResult(Activity.RESULT_OK, new Intent().putExtra("com.talvetor.talriro.extra.ORDER_ID", entity.getOrderNo()));

            finish();
        }

        @Override
        public String call() throws OperationFailedException, IOException, JSONException {
            String result = submitComment();
            return result;
        }
    }

}
