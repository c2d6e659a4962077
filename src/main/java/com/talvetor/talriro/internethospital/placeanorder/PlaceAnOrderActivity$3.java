/*
 * Positive-button handler for the submit dialog. It opens the consulting screen when no payment
 * applies, and otherwise starts payment for the stored result.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.content.DialogInterface;

import com.talvetor.talriro.message.StringUtils;

class PlaceAnOrderActivity$3 implements DialogInterface.OnClickListener {
    final PlaceAnOrderActivity activity;
    final SubmitConsultResultEntity entity;

    PlaceAnOrderActivity$3(PlaceAnOrderActivity activity, SubmitConsultResultEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = this.entity.consultId;
        // Unlike the listener path, needPay 1 with an empty payInfo also opens the consult here,
        // because this handler has no failure toast.
        if (this.entity.needPay != 1 || StringUtils.isEmpty(this.entity.payInfo)) {
            this.activity.openConsulting(str);
        } else {
            this.activity.onSubmitResult(this.entity);
        }
    }
}
