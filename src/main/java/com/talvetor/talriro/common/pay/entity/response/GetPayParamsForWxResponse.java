/*
 * Copies the fields of the response's payData object into the WeixinPayParamEntity that
 * getPayParam returns, with an empty string for each absent key.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.pay.channel.wx.WeixinPayParamEntity;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * Response entity for getting payment data.
 */
public class GetPayParamsForWxResponse extends JSONResponse {

	WeixinPayParamEntity payParam;
	
	public GetPayParamsForWxResponse(JSONObject jsonObj) {
		super(jsonObj);
		JSONObject itemObj = jsonObj.optJSONObject("payData");
		// Without a payData object no entity is built, so getPayParam returns null and callers
		// must check for it.
		if (itemObj != null) {
			payParam = new WeixinPayParamEntity();
			payParam.setCode(itemObj.optString("code"));
			payParam.setFlag(itemObj.optString("flag"));
			payParam.setMessage(itemObj.optString("message"));
			payParam.setSign(itemObj.optString("sign"));
			payParam.setAppId(itemObj.optString("appId"));
			payParam.setAppKey(itemObj.optString("appKey"));
			payParam.setPartnerId(itemObj.optString("partnerId"));
			payParam.setPrepayId(itemObj.optString("prepayId"));
			payParam.setNonceStr(itemObj.optString("nonceStr"));
			payParam.setTimeStamp(itemObj.optString("timeStamp"));
			// packageValue is the only field with its own default, Sign=WXPay, used when the
			// response omits it.
			payParam.setPackageValue(itemObj.optString("packageValue", "Sign=WXPay"));
		}
	}
	
	public WeixinPayParamEntity getPayParam(){
		return payParam;
	}

}
