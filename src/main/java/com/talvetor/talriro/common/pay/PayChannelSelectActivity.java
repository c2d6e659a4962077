/*
 * Payment screen for one order. onCreate reads the Cashier from the intent, shows its order id and
 * requests the order's pay channels; showChannels keeps only channels that have a local IPayment
 * and lists their names. A tap starts that channel's payment with this activity as the callback.
 * onPayResult then either finishes with RESULT_OK or shows the failure and stays open for another
 * try.
 */
package com.talvetor.talriro.common.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.pay.cashier.Cashier;
import com.talvetor.talriro.common.pay.channel.ali.AliPayForAppointment;
import com.talvetor.talriro.common.pay.channel.ali.Result;
import com.talvetor.talriro.common.pay.channel.qq.QQPayForAppointment;
import com.talvetor.talriro.common.pay.channel.wx.WeixinPayForAppointment;
import com.talvetor.talriro.common.pay.entity.request.GetPayChannelRequest;
import com.talvetor.talriro.common.pay.entity.response.GetPayChannelResponse;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台: 列出订单可用的支付渠道, 选中后由该渠道的 {@link IPayment} 支付, 结果显示在页面上.
 * 支付成功时以 RESULT_OK 返回启动它的订单页.
 */
public class PayChannelSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, IPayment$Callback<String, String> {
    /**
     * Intent key for the Serializable Cashier; onCreate requires the extra to be present.
     */
    public static final String EXTRA_CASHIER = "cashier";

    private Cashier cashier;
    /**
     * Parallel to the adapter: row n of the list view is channels.get(n).
     */
    private final List<ChannelsInfo> channels = new ArrayList<ChannelsInfo>();
    private ArrayAdapter<String> adapter;

    private TextView orderText;
    private ListView channelList;
    private TextView resultText;

    /**
     * 订单页以 startActivityForResult 打开收银台; cashier 带订单id和服务类型.
     */
    public static Intent createIntent(Context context, Cashier cashier) {
        Intent intent = new Intent(context, PayChannelSelectActivity.class);
        intent.putExtra(EXTRA_CASHIER, cashier);
        return intent;
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_pay_channel_select);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        orderText = bindView(R.id.pay_channel_order);
        channelList = bindView(R.id.pay_channel_list);
        resultText = bindView(R.id.pay_channel_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, getString(R.string.pay_channel_order_title));
        // Read before any use of cashier, so the activity must be opened through createIntent or
        // with the same extra.
        cashier = (Cashier) getIntent().getSerializableExtra(EXTRA_CASHIER);
        orderText.setText(getString(R.string.pay_channel_order_caption, cashier.getOrderId()));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(this);
        loadChannels();
    }

    /** 会诊订单按类型 1, 挂号订单按类型 2 查询, 与 OrderCanShareRequest 相同. */
    private void loadChannels() {
        // Any service type other than "consult", including null, is sent as 2.
        int type = "consult".equals(cashier.getServiceType()) ? 1 : 2;
        new GetPayChannelRequest(type, cashier.getOrderId()) {
            @Override
            protected void onPayChannelsLoaded(GetPayChannelResponse response) {
                showChannels(response.getChannels());
            }

            @Override
            protected void onError(Exception e) {
                // A failed load shows the exception message as a payment failure and leaves the
                // list as it was.
                showResult(getString(R.string.pay_result_failed_fmt, e.getMessage()));
            }
        }.start(null);
    }

    final void showChannels(List<ChannelsInfo> loaded) {
        // Both collections are cleared together, so a reload cannot misalign positions.
        channels.clear();
        adapter.clear();
        for (ChannelsInfo channel : loaded) {
            // Codes without a local payment are skipped; the object built for this check is
            // dropped, and a new one is built on each tap.
            if (createPayment(channel.getChannelCode()) != null) {
                channels.add(channel);
                adapter.add(channel.getChannelName());
            }
        }
    }

    /** 渠道编码对应的支付方式; 没有实现的渠道为 null, 不列出. */
    static IPayment<String, String> createPayment(String channelCode) {
        if ("alipay".equals(channelCode)) {
            return new AliPayForAppointment();
        } else if ("wxpay".equals(channelCode)) {
            return new WeixinPayForAppointment();
        } else if ("qqpay".equals(channelCode)) {
            return new QQPayForAppointment();
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the last outcome so the text always belongs to the current attempt.
        resultText.setText("");
        createPayment(channels.get(position).getChannelCode()).pay(this, cashier, this);
    }

    /**
     * 支付宝返回其结果串(resultStatus 9000 为成功), 微信支付成功时返回 RESULT_PAID, 其他返回错误信息.
     */
    @Override
    public void onPayResult(IPayment<String, String> payment, String payResult) {
        // && binds before ||, so success needs either an Alipay result that Result.isSuccess
        // accepts or a Weixin result equal to RESULT_PAID.
        if (payment instanceof AliPayForAppointment && Result.isSuccess(payResult)
                || payment instanceof WeixinPayForAppointment && WeixinPayForAppointment.RESULT_PAID.equals(payResult)) {
            showResult(getString(R.string.pay_result_success));
            // RESULT_OK is set before finish so the order page that opened this screen receives
            // it; failures leave the result unset and the screen open.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (payment instanceof AliPayForAppointment) {
            // Alipay failures are turned into readable text by Result.getResultMessage; other
            // channels' strings are shown as given.
            showResult(getString(R.string.pay_result_failed_fmt, Result.getResultMessage(payResult)));
        } else {
            showResult(getString(R.string.pay_result_failed_fmt, payResult));
        }
    }

    private void showResult(String text) {
        resultText.setText(text);
        // Shown twice: the toast outlives finish() after a success, while the text view keeps the
        // message after a failure.
        showToast(text);
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar home button is handled; it closes the screen without setting a
        // result.
        if (v.getId() == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
