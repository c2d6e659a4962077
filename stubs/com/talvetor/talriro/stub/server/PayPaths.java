/*
 * Part of the server stand-in (see TalriroServer): the cashier's paths. It lists the pay channels,
 * and for an order makes the pay parameters each channel's SDK takes (an Alipay order string, a
 * QQ wallet token id, WeChat prepay fields), keeping each as an unpaid payment of the signed-in
 * user, and tells the order lists which orders may hand out a coupon pack (paid ones). The SDK
 * stand-ins never report a payment back, so payments stay unpaid here.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

final class PayPaths {

    /** The channels the app has code for, as the cashier lists them. */
    private static final String[][] CHANNELS = {{"alipay", "支付宝"}, {"wxpay", "微信支付"}, {"qqpay", "QQ钱包"}};

    private PayPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/pay/listpayway.json", PayPaths::channels);
        paths.put("/pay/payactivitylist.json", PayPaths::activities);
        paths.put("/pay/alipay/prepay.json", PayPaths::alipay);
        paths.put("/pay/qqpay/prepay.json", PayPaths::qqpay);
        paths.put("/pay/wxpay/prepay.json", PayPaths::wxpay);
        paths.put("/pay/coupon/checkreceive.json", PayPaths::canShare);
    }

    private static JSONObject channels(Call call) throws JSONException {
        JSONArray items = new JSONArray();
        for (String[] channel : CHANNELS) {
            items.put(new JSONObject().put("payWay", channel[0]).put("payWayName", channel[1]));
        }
        return new JSONObject().put("items", items);
    }

    /** Pay offers of the asked channels; the stand-in holds none unless a part has stored some. */
    private static JSONObject activities(Call call) throws JSONException {
        JSONArray asked = call.body.optJSONArray("payWays");
        JSONArray items = new JSONArray();
        for (JSONObject offer : call.store.collection("payActivities")) {
            for (int i = 0; asked != null && i < asked.length(); i++) {
                if (asked.getString(i).equals(offer.optString("payWay"))) {
                    items.put(offer);
                }
            }
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject alipay(Call call) throws Fail, JSONException {
        JSONObject payment = payment(call, "alipay");
        // The order string declares sign_type RSA but holds no sign field, and payData's sign
        // repeats the string itself; an order string a merchant server hands the Alipay SDK ends
        // with a sign field holding an RSA signature over the other fields.
        String payInfo = "out_trade_no=\"" + payment.getString("orderNo") + "\"&subject=\"talriro\""
                + "&payment_id=\"" + payment.getString("paymentId") + "\"&sign_type=\"RSA\"";
        return new JSONObject().put("payInfo", payInfo).put("payData", new JSONObject().put("sign", payInfo));
    }

    private static JSONObject qqpay(Call call) throws Fail, JSONException {
        JSONObject payment = payment(call, "qqpay");
        return new JSONObject().put("payData", new JSONObject().put("sign", payment.getString("paymentId")));
    }

    private static JSONObject wxpay(Call call) throws Fail, JSONException {
        JSONObject payment = payment(call, "wxpay");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The sign is the hex of Java's hashCode of paymentId plus nonce; WeChat Pay signs these
        // app pay fields with MD5 or HMAC-SHA256 over the sorted parameters and the merchant key,
        // so a real WeChat check would reject it.
        JSONObject payData = new JSONObject()
                .put("appId", "YOUR_WECHAT_APP_ID")
                .put("partnerId", "talriro")
                .put("prepayId", payment.getString("paymentId"))
                .put("nonceStr", nonce)
                .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("packageValue", "Sign=WXPay")
                .put("sign", Integer.toHexString((payment.getString("paymentId") + nonce).hashCode()));
        return new JSONObject().put("payData", payData);
    }

    /**
     * Whether each asked order may hand out a coupon pack: only a paid order may, and payments stay
     * unpaid here, so each answers showButton 0 unless a part has stored a paid payment for it.
     */
    private static JSONObject canShare(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONArray orderNos = call.body.optJSONArray("orderNos");
        JSONArray items = new JSONArray();
        for (int i = 0; orderNos != null && i < orderNos.length(); i++) {
            String orderNo = orderNos.getString(i);
            boolean paid = false;
            for (JSONObject payment : call.store.collection("payments")) {
                paid |= orderNo.equals(payment.optString("orderNo")) && "paid".equals(payment.optString("status"))
                        && user.optString("userId").equals(payment.optString("userId"));
            }
            items.put(new JSONObject().put("orderNo", orderNo).put("showButton", paid ? 1 : 0).put("packId", ""));
        }
        return new JSONObject().put("items", items);
    }

    /** A new unpaid payment of the signed-in user for the posted order. */
    private static JSONObject payment(Call call, String channel) throws Fail, JSONException {
        JSONObject user = call.user();
        String orderNo = call.need("order", "orderNo", "prePayId", "orderId");
        JSONObject payment = new JSONObject()
                .put("paymentId", channel + call.store.newId())
                .put("orderNo", orderNo)
                .put("channel", channel)
                .put("couponId", call.str("couponId"))
                .put("userId", user.optString("userId"))
                .put("status", "unpaid");
        call.store.collection("payments").add(payment);
        return payment;
    }
}
