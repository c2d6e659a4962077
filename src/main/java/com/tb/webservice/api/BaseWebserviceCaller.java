/*
 * Sends one SOAP request to the URL held by the given DTO over TBHttpsTransportSE with the given
 * certificate, and folds every outcome into a WebServiceResponse. Thrown exceptions become the
 * 10003, 10002 or 10004 codes with the exception message, a SOAP fault becomes 10004 with its
 * fault fields, and a reply whose first property is present becomes code 0 with that property's
 * text. Any other reply keeps 10000.
 */
package com.tb.webservice.api;

import android.util.Log;

import com.tb.webservice.https.TBHttpsTransportSE;
import com.tb.webservice.struct.yl.BaseDTO;

import java.io.IOException;
import java.security.cert.Certificate;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**会议接口的基类
 * 
 *
 */
public abstract class BaseWebserviceCaller {


	/**
	 * Handed to TBHttpsTransportSE as the timeout for each call.
	 */
	private static final int WEBSERVICE_CONNECT_TIME_OUT = 10000;
	


	/**解析错误的原因
	 *会议接口的错误码 
			10000,没有错误码
			10001,网络连接不上
			10002,解析错误
			10003,url不正确
			10004,服务器未知错误
	 */
	public static final int kConferenceResponseErrorUNKnow = 10000;
	public static final int kConferenceResponseConectError = 10001;
	public static final int kConferenceResponseXMLParseFail = 10002;
	public static final int kConferenceResponseURLErrorDomain = 10003;
	public static final int kConferenceResponseOthers = 10004;


	/**调用webservice
	 * @param baseReqDTO,webservice的url地址
	 * @param soapObject,webservice的参数
	 * @return 返回解析的结果
	 */
	public WebServiceResponse callWebservice(BaseDTO baseReqDTO,
			SoapObject soapObject, Certificate certificate) {
		
		WebServiceResponse webServiceResponse = new WebServiceResponse();

		// 传入的参数为空时直接返回参数错误
		if (baseReqDTO == null) {
			// A null request gets its own code outside the 10000 range, so callers can tell it
			// apart from a transport or parse failure.
			webServiceResponse.errCode = 268435457;
			webServiceResponse.errMsg = "baseDTO is null";
			return webServiceResponse;
		}

		String url = baseReqDTO.getWebServiceUrl();
		TBHttpsTransportSE ht = new TBHttpsTransportSE(url,
				WEBSERVICE_CONNECT_TIME_OUT, certificate);

		// 使用SOAP1.0协议创建Envelop对象
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				100);
		envelope.bodyOut = ht;
		envelope.setOutputSoapObject(soapObject);
		// 发起请求
		try {
			// No SOAP action is sent; the reply is read from envelope.bodyIn afterwards.
			ht.call(null, envelope);
		} catch (IOException e) {
			// 若有异常则返回url错误
			e.printStackTrace();
			// Every IOException, including an unreachable host, lands on the URL error code.
			webServiceResponse.errCode = kConferenceResponseURLErrorDomain;
			webServiceResponse.errMsg = e.getLocalizedMessage() + ","
					+ e.getMessage();
			return webServiceResponse;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// 若有异常则返回XML解析异常
			webServiceResponse.errCode = kConferenceResponseXMLParseFail;
			webServiceResponse.errMsg = e.getLocalizedMessage() + ","
					+ e.getMessage();
			return webServiceResponse;
		} catch (Exception e) {
			
			e.printStackTrace();
			webServiceResponse.errCode = kConferenceResponseOthers;
			webServiceResponse.errMsg = e.getLocalizedMessage() + ","
					+ e.getMessage();
			return webServiceResponse;
		}

		// 获取返回的数据
		if (envelope.bodyIn instanceof SoapObject) {
			SoapObject object = (SoapObject) envelope.bodyIn;
			// 从返回的对象中获取结果
			if (object.getPropertyCount() > 0) {

				webServiceResponse.errCode = 0;
				webServiceResponse.errMsg = "sucess";

				webServiceResponse.content = object.getProperty(0).toString();
				return webServiceResponse;
			}
		} else if (envelope.bodyIn instanceof SoapFault) {
			// A fault is reported as 10004 with its code, string and actor joined by commas into
			// errMsg.
			SoapFault soapFault = (SoapFault) envelope.bodyIn;
			String error = "faultcode," + soapFault.faultcode + ","
					+ "faultstring," + soapFault.faultstring + ","
					+ "faultactor," + soapFault.faultactor;

			webServiceResponse.errMsg = error;
			Log.d("", error);
			try {
				webServiceResponse.errCode = kConferenceResponseOthers;
			} catch (NumberFormatException e) {
				webServiceResponse.errCode = kConferenceResponseOthers;
			}
			return webServiceResponse;
		}

		// Reached when the reply is a SoapObject with no properties, or neither a SoapObject nor a
		// SoapFault.
		webServiceResponse.errCode = kConferenceResponseErrorUNKnow;
		webServiceResponse.errMsg = "error,unknow";

		return webServiceResponse;
	}

	/**
	 * Non-static inner class, so each instance is tied to a caller instance; content stays null
	 * unless the call succeeds.
	 */
	public class WebServiceResponse {

		public int errCode;
		// 存储错误消息
		public String errMsg;
		// 存储getPropertyCount 返回的结果
		public String content;
		/**
		 * Starts at the unknown-error code, so a response that is never filled in does not read as
		 * success.
		 */
		public WebServiceResponse(){
			errCode = kConferenceResponseErrorUNKnow;
		}
	}
}
