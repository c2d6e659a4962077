/*
 * Background task behind QQPayForAppointment. On the worker thread it first checks that mobile QQ
 * is installed and recent enough. It then requests QQ wallet pay parameters for the cashier's
 * order id and coupon code, and returns the response's sign. On success the sign is passed as
 * tokenId to QQPayResultActivity, which drives the actual QQ payment. Any exception, including the
 * availability failures, goes to payment.notifyResult as an error message, so this task reports to
 * the payment only on failure.
 */
package com.talvetor.talriro.common.pay.channel.qq;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.pay.QQPayUtils;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.entity.request.GetPayParamsForQQRequest;
import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForQQResponse;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

class QQPayForAppointment$QQPayTask extends ProgressRoboAsyncTask<String> {
    QQPayForAppointment payment;

    private ITalriroServerStub serverStub;

    private ICashier cashier;

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return requestPayParams();
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
        handleResult(t);
    }

    public String requestPayParams() throws OperationFailedException, IOException, JSONException {
        // Checked before the network request, so an unusable QQ fails fast with a readable message
        // and no pay parameters are requested.
        checkQqAvailable();

    	String orderId = cashier.getOrderId();
    	String couponCode = cashier.getCouponCode();

    	com.talvetor.talriro.common.pay.entity.request.GetPayParamsForQQRequest  request = 
    			new GetPayParamsForQQRequest(orderId, couponCode);
    	com.talvetor.talriro.common.pay.entity.response.GetPayParamsForQQResponse  response = 
    			(GetPayParamsForQQResponse) request.execute();
    	
        String sign = response.getSign();
    	return sign;
    }

    private void checkQqAvailable() throws OperationFailedException {
        Context app = context.getApplicationContext();

        if (!QQPayUtils.isMobileQQSupported(app)) {
            throw new OperationFailedException("很抱歉，当前手机未安装QQ或版本不支持。");
        }
        String qqVersion = QQPayUtils.getMobileQQVersion(app);
        // A null version skips the version check, leaving only the support check above.
        if (qqVersion != null) {
            try {
                // Versions are compared as strings, character by character; for example "4.9"
                // sorts below "5.2" and is rejected.
                if (qqVersion.compareTo("5.2") < 0) {
                    throw new OperationFailedException("很抱歉，当前手机QQ版本过低，建议升级手机QQ再使用。");
                }
            } catch (Exception e) {
                // The exception thrown just above is also caught here and replaced by one with the
                // same message, so every failure in this block surfaces as that text.
                throw new OperationFailedException("很抱歉，当前手机QQ版本过低，建议升级手机QQ再使用。");
            }
        }
    }

    protected void handleResult(String t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        // The result page reads the sign from its tokenId extra and launches QQ with it.
        context.startActivity(QQPayResultActivity.createIntent(context, t));
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        payment.notifyResult(ExceptionUtils.getErrorMessage(e));
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    QQPayForAppointment$QQPayTask(Context context, QQPayForAppointment payment, ICashier cashier) {
        super(context, false);
        this.payment = payment;
        this.cashier = cashier;
    }
}
