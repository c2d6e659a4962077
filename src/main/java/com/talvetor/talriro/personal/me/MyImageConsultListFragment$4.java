/*
 * Receives the order-detail response that onItemClick requests for consult object 3. On success it
 * casts the response and checks the order and accept statuses; failures are ignored.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.consult.common.ConsultCommonGetOrderDetailResponse;
import com.talvetor.talriro.consult.common.ConsultCommonOrderDetail;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;

class MyImageConsultListFragment$4
        implements SimplifyJSONListener {
    final MyImageConsultListFragment fragment;

    MyImageConsultListFragment$4(MyImageConsultListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleOrderDetail(ConsultCommonGetOrderDetailResponse response) {
        // Throws NullPointerException if the response carries no order detail.
        ConsultCommonOrderDetail orderDetail = response.orderDetail;
        if (1 == orderDetail.orderStatus) {
            int acceptStatus = orderDetail.acceptStatus;
        }
    }

    @Override
    public void onFailed(Exception e) {
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // The cast expects every response here to be a ConsultCommonGetOrderDetailResponse; any
        // other JSONResponse type throws ClassCastException.
        handleOrderDetail((ConsultCommonGetOrderDetailResponse) response);
    }
}
