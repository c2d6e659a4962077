/*
 * Returns a voucher chosen in the page to the activity that opened this WebShareActivity. It sets
 * an OK result carrying couponId, reduceAmount, amount and url from the request JSON, then
 * finishes the activity.
 */
package com.talvetor.talriro.common.web.handler;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectVoucherHandler implements NativeHandler {

    WebShareActivity activity;

    public SelectVoucherHandler(WebShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public String name() {
        return "selectVoucher";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            Intent intent = new Intent();
            intent.putExtra("couponId", json.optString("couponId"));
            // optInt yields 0 for a missing or unparseable number, and optString yields an empty
            // string for a missing key.
            intent.putExtra("reduceAmount", json.optInt("reduceAmount"));
            intent.putExtra("amount", json.optInt("amount"));
            intent.putExtra("url", json.optString("url"));
            activity.setResult(Activity.RESULT_OK, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so malformed JSON still finishes the activity without a result
        // having been set here.
        activity.finish();
    }

}
