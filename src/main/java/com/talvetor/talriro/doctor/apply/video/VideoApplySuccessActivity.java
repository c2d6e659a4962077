/*
 * Confirmation screen shown after a video consultation request. newIntent packs the consult id and
 * a need-pay flag as extras, and injectMembers reads them back. injectViews binds the title and
 * the confirm button. onCreate then sets the action bar, picks the title text from the flag and
 * wires the button. Confirming opens the order detail for the consult id and closes this screen. A
 * static flag records whether an instance currently exists.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.consult.before.expert.video.VideoOrderDetailActivity;

public class VideoApplySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by newIntent and injectMembers.
     */
    public static final String EXTRA_CONSULTID = "VideoApplySuccessActivity.consultId";
    public static final String EXTRA_NEEDPAY = "VideoApplySuccessActivity.needPay";

    private long consultId;
    private boolean needPay;
    private TextView titleView;
    private Button confirmButton;

    /**
     * Static, so it is shared by all instances: set in onCreate and cleared in onDestroy. If two
     * instances overlap, the first one destroyed clears it.
     */
    public static boolean visible = false;

    public static Intent newIntent(Context context, long consultId, boolean needPay) {
        Intent intent = new Intent(context, VideoApplySuccessActivity.class);
        intent.putExtra(VideoApplySuccessActivity.EXTRA_CONSULTID, consultId);
        intent.putExtra(VideoApplySuccessActivity.EXTRA_NEEDPAY, needPay);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoApplySuccessActivity.visible = true;
        setupActionBar();
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoApplySuccessActivity.visible = false;
    }

    private void setupActionBar() {
        Drawable backIcon = getResources().getDrawable(R.drawable.icon_back_gray);
        ActionBarUtils.initActionBar(this, getActionBar(), null, backIcon,
                "\u89c6\u9891\u54a8\u8be2");

    }

    private void updateTitle() {
        // Relies on titleView and confirmButton being bound by injectViews; needPay chooses
        // title2, otherwise title1 is used.
        if (this.needPay)
            titleView.setText(R.string.video_apply_success_title2);
        else
            titleView.setText(R.string.video_apply_success_title1);

        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The action bar's home button only closes the screen.
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.video_apply_success_btn:
                openOrderDetail();
                break;
            default:
                break;
        }
    }

    private void openOrderDetail() {
        startActivity(VideoOrderDetailActivity.createIntent(this, consultId));
        // Finishing after starting the detail screen means going back from the detail does not
        // return here.
        finish();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.video_apply_success_activity);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Reads back the extras that newIntent wrote, passing the current field values as
        // defaults.
        consultId = bindExtra(EXTRA_CONSULTID, false, this.consultId).longValue();
        needPay = bindExtra(EXTRA_NEEDPAY, false, this.needPay).booleanValue();
    }

    @Override
    protected void injectViews() {
        super.injectViews();

        titleView = (TextView) bindView(R.id.video_apply_success_title);
        confirmButton = (Button) bindView(R.id.video_apply_success_btn);

    }
}
