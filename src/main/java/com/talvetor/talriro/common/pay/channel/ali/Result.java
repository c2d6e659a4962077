/*
 * Parses the Alipay result string. Braces are stripped, and the text between "resultStatus=" and
 * ";memo=" is taken as the status code. That code is then either compared with "9000" for success
 * or looked up in a fixed table of messages.
 */
package com.talvetor.talriro.common.pay.channel.ali;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付结果解析
 */
public class Result {
    private static final Map<String, String> statusMessages = new HashMap<String, String>();
    static {
        statusMessages.put("9000", "操作成功");
        statusMessages.put("4000", "支付操作失败");
        statusMessages.put("4001", "数据格式不正确");
        statusMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        statusMessages.put("4004", "该用户已解除绑定");
        statusMessages.put("4005", "绑定失败或没有绑定");
        statusMessages.put("4006", "订单支付失败");
        statusMessages.put("4010", "重新绑定账户");
        statusMessages.put("6000", "支付服务正在进行升级操作");
        statusMessages.put("6001", "用户中途取消支付操作");
        statusMessages.put("7001", "网页支付失败");
    }

    public static String getResultStatus(String resultStatus) {
        // Example: "resultStatus={9000};memo={};result={}" becomes
        // "resultStatus=9000;memo=;result=" and yields "9000". A null argument throws
        // NullPointerException here, outside any catch.
        return extractBetween(resultStatus.replace("{", "").replace("}", ""), "resultStatus=",
                ";memo=");
    }

    /** 结果串的状态说明; 未知状态返回结果串本身. */
    public static String getResultMessage(String resultStatus) {
        String message = statusMessages.get(getResultStatus(resultStatus));
        return message != null ? message : resultStatus;
    }

    public static boolean isSuccess(String resultStatus) {
        return "9000".equals(getResultStatus(resultStatus));
    }

    private static String extractBetween(String resultStatus, String start, String end) {
        try {
            return end != null ? resultStatus.substring(resultStatus.indexOf(start)
                    + start.length(), resultStatus.indexOf(end)) : resultStatus.substring(resultStatus.indexOf(start)
                    + start.length());
        } catch (Exception e) {
            // If substring throws, for example when ";memo=" is absent and the end index is -1,
            // the trace is printed and the brace-stripped input is returned in place of a code.
            e.printStackTrace();
        }

        return resultStatus;
    }
}
