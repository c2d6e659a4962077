/*
 * Runs the pay channel screen end to end. openCashier builds PayChannelSelectActivity from a
 * TreatOnlineCashier with a fresh order id and waits for three channels. choose clicks a channel
 * by its listed name, and result reads the outcome label. Each test starts TalriroServer and
 * points UrlManager at it. PayTask.setPaid decides whether a payment through PayTask goes through,
 * and the @After method resets it so a paying test does not carry over. Waits poll for at most 10
 * s, idling the main looper between checks.
 */
package com.talvetor.talriro.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.app.wxapi.WXPayEntryActivity;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.pay.channel.ali.AlipayTask;
import com.talvetor.talriro.common.pay.channel.ali.AlipayTask$PayCallback;
import com.talvetor.talriro.common.pay.channel.ali.Result;
import com.talvetor.talriro.common.pay.channel.qq.QQPayResultActivity;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.internethospital.placeanorder.TreatOnlineCashier;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The cashier an order screen opens (as startActivityForResult with its cashier): it lists the
 * server's channels, each channel asks the server stand-in for its pay parameters and hands them to
 * the pay SDK stand-in, which leaves the order unpaid unless the test makes it pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CashierTest {

    /**
     * Made from nanoTime in each test, so stored pay states and server orders from different tests
     * use different keys.
     */
    private String orderId;

    @Before
    public void server() {
        TalriroServer.start();
        // serverUrl is a static field, so every request the app builds afterwards goes to this
        // server.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        orderId = "T" + System.nanoTime();
    }

    private void signIn() throws Exception {
        NewUser.signIn("1370000");
    }

    @After
    public void unpaid() {
        // Runs after every test, so a test that sets paid to true does not leave the next one
        // paying.
        PayTask.setPaid(false);
    }

    private PayChannelSelectActivity openCashier() throws Exception {
        TreatOnlineCashier cashier = new TreatOnlineCashier();
        cashier.setOrderId(orderId);
        final PayChannelSelectActivity cashierScreen = Robolectric.buildActivity(PayChannelSelectActivity.class,
                PayChannelSelectActivity.createIntent(RuntimeEnvironment.getApplication(), cashier)).setup().get();
        final ListView list = cashierScreen.findViewById(R.id.pay_channel_list);
        // The list must hold its three channels before choose can find one by name.
        waitFor(() -> list.getAdapter().getCount() == 3);
        return cashierScreen;
    }

    private static void choose(PayChannelSelectActivity cashierScreen, String name) {
        ListView list = cashierScreen.findViewById(R.id.pay_channel_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are the channel names, so they are compared with the wanted name. The
            // click passes no view, with position and id both i.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the name is not listed, instead of doing nothing quietly.
        throw new AssertionError("no channel " + name);
    }

    private static String result(Activity cashierScreen) {
        return ((TextView) cashierScreen.findViewById(R.id.pay_channel_result)).getText().toString();
    }

    /**
     * Fails through assertTrue once 10 s have passed. It idles after each sleep so results posted
     * back to the main thread appear before the next check.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cashierListsChannelsAndEachLeavesTheOrderUnpaid() throws Exception {
        signIn();
        final PayChannelSelectActivity cashierScreen = openCashier();
        assertEquals("订单号：" + orderId,
                ((TextView) cashierScreen.findViewById(R.id.pay_channel_order)).getText().toString());
        ListView list = cashierScreen.findViewById(R.id.pay_channel_list);
        assertEquals("支付宝", list.getAdapter().getItem(0));
        assertEquals("微信支付", list.getAdapter().getItem(1));
        assertEquals("QQ钱包", list.getAdapter().getItem(2));

        choose(cashierScreen, "支付宝");
        waitFor(() -> !result(cashierScreen).isEmpty());
        // With PayTask left unpaid, this channel reports a cancelled payment in the result label.
        assertEquals("支付未完成：用户中途取消支付操作", result(cashierScreen));

        choose(cashierScreen, "QQ钱包");
        waitFor(() -> result(cashierScreen).startsWith("支付未完成：很抱歉"));
        // No package is installed here, so this channel reports that its app is missing; the last
        // test installs it to take the other path.
        assertEquals("支付未完成：很抱歉，当前手机未安装QQ或版本不支持。", result(cashierScreen));

        // WeChat answers unpaid to the app's pay entry, which hands the answer to the cashier
        choose(cashierScreen, "微信支付");
        // peek leaves the intent queued, and the next line takes it off.
        waitFor(() -> shadowOf(cashierScreen).peekNextStartedActivity() != null);
        Intent answer = shadowOf(cashierScreen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry screen finishes right after it passes the answer on, which then reaches the
        // cashier's label.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        waitFor(() -> !result(cashierScreen).isEmpty());
        assertEquals("支付未完成：用户取消支付", result(cashierScreen));
        // An unpaid answer keeps the cashier open, unlike the paid case below, where it finishes.
        assertFalse(cashierScreen.isFinishing());

        // the order lists ask whether the order may hand out a coupon pack: not while unpaid
        OrderCanShareResponse share = (OrderCanShareResponse) new OrderCanShareRequest(1,
                java.util.Collections.singletonList(orderId)).execute();
        // A showButton of 0 means the order lists get no share button for this unpaid order.
        assertEquals(0, share.getShareMap().get(orderId).showButton);
    }

    @Test
    public void paidAlipayReturnsOkToTheOrderScreen() throws Exception {
        signIn();
        PayTask.setPaid(true);
        final PayChannelSelectActivity cashierScreen = openCashier();
        choose(cashierScreen, "支付宝");
        // Only a paid result closes the cashier, and it returns RESULT_OK to the screen that
        // opened it.
        waitFor(cashierScreen::isFinishing);
        assertEquals("支付成功", result(cashierScreen));
        assertEquals(Activity.RESULT_OK, shadowOf(cashierScreen).getResultCode());
    }

    @Test
    public void alipayTaskPaysTheGivenOrderAndTellsItsCallback() throws Exception {
        signIn();
        PayTask.setPaid(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = new String[1];
        // Runs the task outside the cashier, with a bare activity, to check its callback and the
        // stored state on their own.
        new AlipayTask(screen, orderId, new AlipayTask$PayCallback() {
            public void onPaySuccess(AlipayTask task, String result) {
                answer[0] = result;
            }

            public void onPayException(AlipayTask task, Exception e) {
                answer[0] = e.toString();
            }
        }).execute();
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0], Result.isSuccess(answer[0]));
        // The order's state is stored under the "appointment" type with value 0, the same value
        // the QQ test below checks for its paid consult order.
        assertEquals(0, StorageManager.getInstance(screen).getPayOrderState(orderId, "appointment"));
    }

    @Test
    public void qqWalletOpensItsResultScreenWhichShowsPaidOrFailed() throws Exception {
        // Registers the package with the shadow package manager, so this channel sees it as
        // present and opens its result screen instead of showing the missing-app message.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "5.9.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        signIn();
        final PayChannelSelectActivity cashierScreen = openCashier();
        choose(cashierScreen, "QQ钱包");
        waitFor(() -> shadowOf(cashierScreen).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(cashierScreen).getNextStartedActivity();
        assertEquals(QQPayResultActivity.class.getName(), toResult.getComponent().getClassName());

        // QQ is asked to pay the token; it does not come back: the second resume counts as failed
        ActivityController<QQPayResultActivity> unpaid = Robolectric.buildActivity(QQPayResultActivity.class, toResult).setup();
        assertEquals("准备支付中，请稍后…", ((TextView) unpaid.get().findViewById(R.id.textview)).getText().toString());
        // The pay request goes through the application context, so it is read from the
        // application's shadow.
        Intent toQq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(toQq.getDataString().startsWith("mqqapi://tenpay/pay?"));
        // The token in the request must be the tokenId extra that the cashier gave the result
        // screen.
        assertTrue(toQq.getDataString().endsWith("&token_id=" + toResult.getStringExtra("tokenId")));
        // Pausing and resuming without any answer is the second resume, which the screen treats as
        // failed, so it finishes.
        unpaid.pause().resume();
        assertTrue(unpaid.get().isFinishing());

        // QQ answers paid for a consult order: the screen says so and stores the order as paid
        ActivityController<QQPayResultActivity> paid = Robolectric.buildActivity(QQPayResultActivity.class, toResult).setup();
        // Delivers the answer as a new intent: code=0, and a payInfo whose prefix selects the
        // "consult" type followed by the order id.
        paid.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet://pay?code=0&payInfo=qq_zixun:" + orderId)));
        assertEquals("支付成功", ((TextView) paid.get().findViewById(R.id.textview)).getText().toString());
        waitFor(paid.get()::isFinishing);
        assertEquals(0, StorageManager.getInstance(paid.get()).getPayOrderState(orderId, "consult"));
    }

    @Test
    public void channelsWithoutAPaymentAreNotListedAndSignedOutPaymentsFail() throws Exception {
        // No signIn here, so the pay parameter requests below run signed out.
        final PayChannelSelectActivity cashierScreen = openCashier();
        ChannelsInfo union = new ChannelsInfo();
        union.setChannelCode("unionpay");
        union.setChannelName("银联");
        ChannelsInfo ali = new ChannelsInfo();
        ali.setChannelCode("alipay");
        ali.setChannelName("支付宝");
        // Replaces the listed channels; only the alipay entry stays, so the list holds one row.
        cashierScreen.showChannels(java.util.Arrays.asList(union, ali));
        ListView list = cashierScreen.findViewById(R.id.pay_channel_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("支付宝", list.getAdapter().getItem(0));

        // no user is signed in: the server refuses the pay parameters and the cashier says why
        choose(cashierScreen, "支付宝");
        waitFor(() -> !result(cashierScreen).isEmpty());
        assertTrue(result(cashierScreen).startsWith("支付未完成："));
        // Swaps in a single wxpay channel so its signed-out failure message can be checked too.
        cashierScreen.showChannels(java.util.Arrays.asList(wx()));
        choose(cashierScreen, "微信支付");
        waitFor(() -> result(cashierScreen).contains("获取支付参数失败"));
        assertFalse(cashierScreen.isFinishing());
    }

    /**
     * Builds a channel entry with the code and name the cashier lists as this channel.
     */
    private static ChannelsInfo wx() {
        ChannelsInfo wx = new ChannelsInfo();
        wx.setChannelCode("wxpay");
        wx.setChannelName("微信支付");
        return wx;
    }
}
