/*
 * Listens for the result of a share-info request. On success it turns the response into a
 * ShareEntity and starts the coupon share popup from the held activity. On failure it does
 * nothing.
 */
package com.talvetor.talriro.personal.coupon;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest$Listener;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest;
import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;

public class ShareCouponDialog implements GetShareInfoRequest$Listener {

    /**
     * Dereferenced in onShareInfoLoaded, so it must be non-null before a response arrives.
     */
    Activity activity;

    @Override
    public void onShareInfoFailed(Exception e) {
    }

    @Override
    public void onShareInfoLoaded(GetShareInfoResponse infoResponse) {


        ShareEntity entity = infoResponse.toShareEntity();
        Intent all = SharePopActivity.createIntentForCoupon(activity, entity);
        activity.startActivity(all);
    }
}
