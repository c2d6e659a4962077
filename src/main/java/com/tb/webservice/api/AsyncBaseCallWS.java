/*
 * Runs one web-service request on an AsyncTask background thread; the runtime type of the first
 * execute argument picks which WebServiceApi singleton method runs, and the stored certificate
 * goes along. Before the work, and again with the result, the subclass hook runs first and the
 * listener second. A result code of 0 goes to the success pair of callbacks, any other code to the
 * failure pair. Further execute arguments are ignored.
 */
package com.tb.webservice.api;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import com.tb.webservice.base.BaseResultDTO;
import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.ConfBaseDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfo;
import com.tb.webservice.struct.conf.LogRecordDTO;
import com.tb.webservice.struct.conf.SiteConfInfoDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoDTO;
import com.tb.webservice.struct.conf.edu.EduLoginDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlDTO;
import com.tb.webservice.struct.im.LoginDTO;
import com.tb.webservice.struct.im.RegisterDTO;
import com.tb.webservice.struct.im.SiteControlDTO;
import com.tb.webservice.struct.yl.BaseDTO;

import java.security.cert.Certificate;

/**
 * R is the request DTO type passed to execute; progress values are strings and the result is a
 * BaseResultDTO.
 */
public class AsyncBaseCallWS<R extends BaseDTO> extends
		AsyncTask<R, String, BaseResultDTO> {
	/**
	 * Receives the pre-execute, success and failure callbacks after the subclass hooks have run.
	 */
	private ITbWebListener mlistenerWeb = null;
	/**
	 * Passed unchanged into every WebServiceApi call made from doInBackground.
	 */
	private Certificate mCa = null;

	public AsyncBaseCallWS(ITbWebListener listenerWeb, Certificate ca) {
		mlistenerWeb = listenerWeb;
		mCa = ca;
	}

	/**
	 * Empty hook that subclasses may override; it runs just before the listener's onWSPreExecute.
	 */
	public void onWSPreExecute() {
	}

	/**
	 * Empty hook for results whose code is 0, called before the listener's success callback.
	 */
	public void onWSPostExecuteSuc(BaseResultDTO baseResultDTO) {

	}

	/**
	 * Empty hook for results with a nonzero code, called before the listener's failure callback.
	 */
	public void onWSPostExecuteFail(BaseResultDTO baseResultDTO) {

	}

	/**
	 * Tests params[0] against each request type in turn and returns the first match's call result;
	 * because instanceof also matches subclasses, the order of these tests decides which method
	 * handles a DTO that derives from another listed type.
	 */
	@Override
	protected BaseResultDTO doInBackground(R... params) {

		// 场所会议列表查询
		if (params[0] instanceof SiteConfInfoDTO) {
			return WebServiceApi.getInstants().getSiteConferencegList(
					(SiteConfInfoDTO) params[0], mCa);

		} // 加入移动会议
		else if (params[0] instanceof JoinConfDTO) {
			return WebServiceApi.getInstants().joinMoblieConference(
					(JoinConfDTO) params[0], mCa);

		}// 创建会议
		else if (params[0] instanceof CreateConfInfo) {
			return WebServiceApi.getInstants().createConf(
					(CreateConfInfo) params[0], mCa);

		}// 加入虚拟会议
		else if (params[0] instanceof JoinVirtualRoomInfo) {
			return WebServiceApi.getInstants().joinVirtualRoom(
					(JoinVirtualRoomInfo) params[0], mCa);

		}// 查询虚拟会议室列表
		else if (params[0] instanceof ConfBaseDTO) {
			return WebServiceApi.getInstants().getVirtualRoomList(
					(ConfBaseDTO) params[0], mCa);

		}
		else if (params[0] instanceof SiteControlDTO) {
			return WebServiceApi.getInstants().siteControl(
					(SiteControlDTO) params[0], mCa);

		} else if (params[0] instanceof LoginDTO) {
			return WebServiceApi.getInstants()
					.loginForWeb((LoginDTO) params[0], mCa);

		}// 用户注册
		else if (params[0] instanceof RegisterDTO) {
			return WebServiceApi.getInstants().userRegister(
					(RegisterDTO) params[0], mCa);
		} else if (params[0] instanceof EduLoginDTO) {
			return WebServiceApi.getInstants().eduLoginForWeb(
					(EduLoginDTO) params[0], mCa);

		} else if (params[0] instanceof EduGetClassInfoDTO) {
			return WebServiceApi.getInstants().eduGetClassInfo(
					(EduGetClassInfoDTO) params[0], mCa);

		} else if (params[0] instanceof EduSiteControlDTO) {
			return WebServiceApi.getInstants().eduSiteControl(
					(EduSiteControlDTO) params[0], mCa);
			// 录制
		}else if (params[0] instanceof BitStreamRecordDTO) {
			return WebServiceApi.getInstants().bitStreamRecord(
					(BitStreamRecordDTO) params[0], mCa);
			// 录制获取
		}else if (params[0] instanceof BitStreamObtainDTO) {
			return WebServiceApi.getInstants().bitStreamObtain(
					(BitStreamObtainDTO) params[0], mCa);
			//日志上传
		}else if (params[0] instanceof LogRecordDTO) {
			return WebServiceApi.getInstants().logRecord(
					(LogRecordDTO) params[0], mCa);

		}
		// Reached when params[0] matches none of the listed request types.
		return null;

	}

	@Override
	protected void onCancelled() {
		
		super.onCancelled();
	}

	/**
	 * The onCancelled overload that takes a result exists only from API level 11.
	 */
	@TargetApi(11)
	@Override
	protected void onCancelled(BaseResultDTO result) {
		
		super.onCancelled(result);
	}

	/**
	 * Runs on the UI thread with the value doInBackground returned; getResult() of 0 means
	 * success.
	 */
	@Override
	protected void onPostExecute(BaseResultDTO result) {
		super.onPostExecute(result);
		if (result.getResult() == 0) {
			onWSPostExecuteSuc(result);
			mlistenerWeb.onWSPostExecuteSuc(result);
		} else {
			onWSPostExecuteFail(result);
			mlistenerWeb.onWSPostExecuteFail(result);

		}
	}

	/**
	 * Runs on the UI thread before doInBackground, so both callbacks see the request before any
	 * network work starts.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onWSPreExecute();
		mlistenerWeb.onWSPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
