/*
 * Shows a small confirm dialog for sharing a coupon, built around one ShareEntity that arrives in
 * the launch intent under the key "data". After a recreation, the entity is taken from the saved
 * state instead, and onSaveInstanceState writes it back under the same key. Close finishes the
 * dialog. Confirm opens the coupon share popup with the same entity and then finishes.
 */
package com.talvetor.talriro.personal.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;

public class CouponShareDialogActivity extends BaseActivity implements View.OnClickListener {

    ShareEntity shareEntity;

    View closeButton;
    View confirmButton;

    /**
     * The extra key "data" must stay the same as the key read in onCreate and written in
     * onSaveInstanceState.
     */
    public static Intent createIntent(Context context, ShareEntity data) {
        return new Intent(context, CouponShareDialogActivity.class).putExtra("data", data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_share_dialog_activity);

        // Saved state wins over the intent, so a recreated dialog keeps the entity it had before.
        if (savedInstanceState != null) {
            shareEntity = (ShareEntity) savedInstanceState.getSerializable("data");
        } else {
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("data");
        }

        closeButton = bindView(R.id.close);
        confirmButton = bindView(R.id.confirm);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when the entity is null, so a later restore also yields null.
        if (shareEntity != null)
            outState.putSerializable("data", shareEntity);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == confirmButton) {
            // With a null entity, confirm does nothing and the dialog stays open.
            if (shareEntity != null) {
                Intent all = SharePopActivity.createIntentForCoupon(this, shareEntity);
                startActivity(all);
                finish();
            }
        }
    }
}
