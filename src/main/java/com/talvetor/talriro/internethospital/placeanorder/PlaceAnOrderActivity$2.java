/*
 * Listener that routes a consult submission result back into the order activity. It stores the
 * result, then chooses a confirmation dialog, an error toast, the consulting screen or the payment
 * screen.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;

class PlaceAnOrderActivity$2 implements SubmitTask$SubmitConsultResultListener {
    final PlaceAnOrderActivity activity;

    PlaceAnOrderActivity$2(PlaceAnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitConsultResult(SubmitConsultResultEntity type) {
        this.activity.submitResult = type;
        // Type 3 hands the choice to a dialog whose positive button repeats the routing below, but
        // without the toast branch.
        if (type.type == 3) {
            this.activity.showSubmitDialog(type);
            return;
        }
        String str = type.consultId;
        SubmitConsultResultEntity result = type;
        // An empty payInfo shows the order failure toast only when payment is needed.
        if (result.needPay == 1 && StringUtils.isEmpty(result.payInfo)) {
            ToastUtils.show(this.activity, this.activity.getString(R.string.consult_get_order_fail));
        } else if (result.needPay != 1 || StringUtils.isEmpty(result.payInfo)) {
            this.activity.openConsulting(str);
        } else {
            this.activity.onSubmitResult(type);
        }
    }

    @Override
    public void onSubmitFailed(Exception e) {
    }
}
