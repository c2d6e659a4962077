/*
 * Maps a fast-consult push message through the inherited basic mapping and, on tap, requests the
 * order detail for the message's orderKey. The response listener is created on the first click and
 * kept in a field, so later clicks reuse the same instance. The listener only inspects the
 * returned order's status fields.
 */
package com.talvetor.talriro.common.push.receiver.store;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailRequest;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailResponse;
import com.talvetor.talriro.consult.common.ConsultCommonOrderDetail;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;
import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

public class MsgFastConsultStore extends MsgAbsBasicStore {
    /**
     * Null until the first click; it is created there once and reused for every later request.
     */
    private SimplifyJSONListener<ConsultCommonGetOrderDetailResponse> mDetailListener;

    public MsgFastConsultStore(BusinessMessage bizMessage) {
        super(bizMessage);
    }

    @Override
    protected void click(Context context, View view) {
        // Reads orderKey from the inherited obj; if the key is absent optString returns an empty
        // string, which is still sent as the request key.
        final String orderKey = obj.optString("orderKey");

        if (mDetailListener == null) {
            mDetailListener = new SimplifyJSONListener<ConsultCommonGetOrderDetailResponse>() {
                @Override
                public void onSuccess(ConsultCommonGetOrderDetailResponse response) {
                    // the order detail is checked, but no screen is opened for any status
                    ConsultCommonOrderDetail orderDetail = response.orderDetail;
                    if (orderDetail != null) {
                        if (orderDetail.orderStatus == 1) {
                            if (orderDetail.acceptStatus != 0) {
                                if (orderDetail.acceptStatus == 1) {
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            };
        }
        // The context must be a BaseActivity, since it is cast for withLoading; any other Context
        // type throws ClassCastException.
        new ConsultCommonGetOrderDetailRequest(orderKey).withLoading((BaseActivity) context).start(
                mDetailListener);
    }

    @Override
    public void mapping() throws JSONException {
        super.mapping();
        // These assignments follow super.mapping(), so they replace any detail, action, title or
        // image it set; detail is an empty string when the content key is missing.
        detail = obj.optString("content");
        action = "查看详情";
        title = bizMessage.getTitle();
        imgUrl = bizMessage.getImg();
        setMapped(true);
    }
}
