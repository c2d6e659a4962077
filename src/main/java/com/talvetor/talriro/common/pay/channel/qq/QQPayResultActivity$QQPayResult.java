/*
 * Reads the data string QQ hands back after a wallet payment as a URI query. code is required and
 * must be an integer, status and message default to empty strings, and payInfo stays null when
 * absent.
 */
package com.talvetor.talriro.common.pay.channel.qq;

import android.net.Uri;

/**
 * QQ钱包支付返回结果, 从QQ回调的 data 串读出:
 * code (0 为支付成功), status (如 cancel), message, payInfo (支付附加信息 payType:订单号).
 */
class QQPayResultActivity$QQPayResult {
    private final int code;
    private final String status;
    private final String message;
    private final String payInfo;

    /**
     * @throws IllegalArgumentException data 为空或不带 code 时
     */
    QQPayResultActivity$QQPayResult(String data) {
        if (data == null || data.length() == 0) {
            throw new IllegalArgumentException("no pay result");
        }
        Uri uri = Uri.parse(data);
        String codeText = uri.getQueryParameter("code");
        if (codeText == null) {
            throw new IllegalArgumentException("no result code: " + data);
        }
        // A code that is not a number makes parseInt throw NumberFormatException, which is itself
        // an IllegalArgumentException like the two checks above.
        code = Integer.parseInt(codeText);
        String statusText = uri.getQueryParameter("status");
        status = statusText == null ? "" : statusText;
        String messageText = uri.getQueryParameter("message");
        message = messageText == null ? "" : messageText;
        // Unlike status and message, payInfo is not defaulted, so callers get null when QQ sends
        // no payInfo.
        payInfo = uri.getQueryParameter("payInfo");
    }

    int getCode() {
        return code;
    }

    String getStatus() {
        return status;
    }

    String getMessage() {
        return message;
    }

    String getPayInfo() {
        return payInfo;
    }
}
