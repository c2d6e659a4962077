/*
 * Carries out a QQ wallet payment and shows its outcome. When launched with a tokenId it calls
 * payByTenpay once, guarded by a paid flag kept in the saved state. When QQ returns a data URI,
 * onNewIntent or a fresh onCreate parses it into a QQPayResultActivity$QQPayResult, and showResult
 * branches on its code. On success, QQPayResultActivity$1 saves the order state and closes the
 * page; otherwise an error toast is shown and the page finishes. A later resume that still has a
 * tokenId but no data counts as a failed payment.
 */
package com.talvetor.talriro.common.pay.channel.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qq.pay.QQPayUtils;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

/**
 * QQ钱包支付结果页.
 * <p>
 * 通过{@link #createIntent(Context, String)}创建，在onCreate()中用tokenId调用QQ进行支付，
 * 在onNewIntent()中获取支付返回结果，显示为toast提示；如果无法获取返回结果(手动退出等)，弹出错误提示.
 * </p>
 */

public class QQPayResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = QQPayResultActivity.class.getSimpleName();
    private String dataString = null;
    /**
     * Stays null until a QQ result is parsed, so the result helpers below only run after a
     * successful parse.
     */
    private QQPayResultActivity$QQPayResult result = null;

    private TextView statusText;

    /**
     * Skips the check on the first resume, which follows onCreate before QQ has returned; it is
     * not saved, so a recreated activity skips once again.
     */
    private boolean firstResume = true;
    private boolean paid = false; // 避免多次支付(比如切换屏幕状态)

    public static Intent createIntent(Context context, String tokenId) {
        Intent intent = new Intent(context, QQPayResultActivity.class);
        intent.putExtra("tokenId", tokenId);
        return intent;
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.qqpay_result);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        statusText = (TextView) bindView(R.id.textview);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // Restoring paid stops a recreated activity, whose intent still carries the tokenId, from
        // launching QQ a second time.
        if (savedInstanceState != null) {
            paid = savedInstanceState.getBoolean("isPaid");
        }
        // 接收QQ支付参数tokenId
        String tokenId = getIntent().getStringExtra("tokenId");
        if (tokenId != null) {
            Log.d(logTag, "onCreate: " + tokenId);
            // 调用QQ进行支付，支付完成QQ会返回到当前Activity，
            // 然后，进入onNewIntent显示结果。
            if (!paid) {
                QQPayUtils.payByTenpay(getApplicationContext(), tokenId);
                paid = true;
            }
            statusText.setText("准备支付中，请稍后…");
        } else {
            // Without a tokenId the intent data is treated as QQ's result; if parsing throws, the
            // page closes without any message.
            dataString = getIntent().getDataString();
            try {
                result = new QQPayResultActivity$QQPayResult(dataString);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

            showResult();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPaid", paid);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes the following onResume read this result intent instead of the tokenId
        // one, so a returned result is not mistaken for an abandoned payment.
        setIntent(intent);
        String tokenId = getIntent().getStringExtra("tokenId");
        if (tokenId == null) { // QQ支付返回结果
            dataString = getIntent().getDataString();
            try {
                result = new QQPayResultActivity$QQPayResult(dataString);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

            showResult();
        }

    }

    @Override
    protected void onResume() {
        if (firstResume) {
            firstResume = false;
        } else {
            // 有tokenId但没有返回结果(如手动返回)，视为支付失败。
            String tokenId = getIntent().getStringExtra("tokenId");
            final String data = getIntent().getDataString();

            // Example: the user backs out of QQ and the activity resumes with tokenId "abc" and no
            // data, so a failure toast is shown; an empty tokenId or a non-empty data string skips
            // this branch.
            if (tokenId != null && !tokenId.equals("") && (data == null || data.equals(""))) {
                ToastUtils.showToast(this, "QQ钱包支付失败，请重试");
                finish();
            }
        }
        super.onResume();
    }


    private void setupActionBar() {
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, "支付结果");
    }

    private void showResult() {
        Log.d(logTag, "pay result = " + dataString);
        // 支付成功.
        if (isPaymentSuccessful()) {
            // The page stays open until the save task finishes it, whether the save succeeds or
            // fails.
            ToastUtils.showToast(this, "支付成功");
            statusText.setText("支付成功");

            // 保存订单支付状态后关闭页面
            new QQPayResultActivity$1(this, this).execute();
        } else { // 用户取消支付/失败.
            showErrorToast();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }

    private void showErrorToast() {
        ToastUtils.showToast(this, getResultMessage());
    }

    private boolean isPaymentSuccessful() {
        // Only code 0 counts as success; every other code, including cancellation, takes the error
        // branch.
        return result.getCode() == 0;
    }

    private String getResultMessage() {
        // A "cancel" status gets a fixed cancellation text; other failures show the message
        // carried in QQ's result.
        return result.getStatus().equals("cancel") ? "用户取消支付" : result.getMessage();
    }

    final String getOrderType() {
        // payInfo holds "payType:orderId", and only the part before the first colon decides the
        // type. A null payInfo gives "appointment", and so does ":", because it splits to an empty
        // array.
        String transactionIdAndOrderType = result.getPayInfo();
        if (transactionIdAndOrderType != null) {
            String[] tmp = transactionIdAndOrderType.split(":");
            if (tmp.length > 0) {
                return toOrderType(tmp[0]);
            }
        }
        return "appointment";
    }

    // 支付附加信息格式为 payType:订单号.
    // payType.endsWith("_talriro") 挂号
    // payType.endsWith("_zixun") 会诊
    private String toOrderType(String type) {
        // Example: "pay_zixun" gives "consult", while "pay_talriro", null or any other suffix
        // gives "appointment".
        String orderType = "appointment";
        if (type != null) {
            if (type.endsWith("_talriro")) {
                orderType = "appointment";
            } else if (type.endsWith("_zixun")) {
                orderType = "consult";
            }
        }
        return orderType;
    }

    final String getExtra() {
        String transactionIdAndOrderType = result.getPayInfo();
        if (transactionIdAndOrderType != null) {
            String[] tmp = transactionIdAndOrderType.split(":");
            // Example: "pay_zixun:1001" yields "1001". With no colon only one element exists, so
            // an empty string is returned, and any text after a second colon is dropped.
            if (tmp.length > 1) {
                return tmp[1];
            }
        }
        return "";
    }

}
