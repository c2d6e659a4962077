/*
 * Wraps each remote call the client makes (verification codes, account registration and passwords,
 * conference listing, creation and joining, virtual rooms, site permissions, edu login and class
 * info, and stream recording queries) as one method on a lazily created singleton obtained through
 * getInstants. Every method follows the same path: a null request DTO short-circuits into an error
 * DTO without any network call. Otherwise the method builds a ksoap2 SoapObject, copies fields
 * from the DTO into named properties, and hands the DTO, request and certificate to the inherited
 * callWebservice. A response errCode of 0 sends the content to the return DTO's parser, XML for
 * most calls and JSON for the edu and stream calls. Any other code is copied with its message into
 * the return DTO.
 */
package com.tb.webservice.api;

import android.util.Base64;

import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamObtainReturnDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.BitStreamRecordReturnDTO;
import com.tb.webservice.struct.conf.ConfBaseDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.CreateConfReturnDTO;
import com.tb.webservice.struct.conf.GetVirtulRoomListReturnDTO;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.JoinConfReturnDTO;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfo;
import com.tb.webservice.struct.conf.JoinVirtualRoomInfoReturnDTO;
import com.tb.webservice.struct.conf.LogRecordDTO;
import com.tb.webservice.struct.conf.LogRecordReturnDTO;
import com.tb.webservice.struct.conf.SiteConfInfoDTO;
import com.tb.webservice.struct.conf.SiteConfReturnDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoDTO;
import com.tb.webservice.struct.conf.edu.EduGetClassInfoReturnDTO;
import com.tb.webservice.struct.conf.edu.EduLoginDTO;
import com.tb.webservice.struct.conf.edu.EduLoginReturnDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlDTO;
import com.tb.webservice.struct.conf.edu.EduSiteControlReturnDTO;
import com.tb.webservice.struct.im.LoginDTO;
import com.tb.webservice.struct.im.LoginReturnDTO;
import com.tb.webservice.struct.im.RegisterDTO;
import com.tb.webservice.struct.im.RegisterReturnDTO;
import com.tb.webservice.struct.im.SiteControlDTO;
import com.tb.webservice.struct.im.SiteControlReturnDTO;
import com.tb.webservice.struct.yl.CheckCodeDTO;
import com.tb.webservice.struct.yl.CheckCodeReturnDTO;
import com.tb.webservice.struct.yl.ForgetPwdDTO;
import com.tb.webservice.struct.yl.ForgetPwdReturnDTO;
import com.tb.webservice.struct.yl.GetVerifyCodeDTO;
import com.tb.webservice.struct.yl.GetVerifyCodeReturnDTO;
import com.tb.webservice.struct.yl.ModifyPwdDTO;
import com.tb.webservice.struct.yl.ModifyPwdReturnDTO;
import com.tb.webservice.struct.yl.RegistDTO;
import com.tb.webservice.struct.yl.RegistReturnDTO;

import java.security.cert.Certificate;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class WebServiceApi extends BaseWebserviceCaller implements IECPMacro {

	/**
	 * Equals the errCode value that every call method below tests for before parsing the response
	 * content.
	 */
	public final static int SUCCESS = 0;
	public final static int PDU_NULL = -100;
	public final static int WEBSERVICE_CALL_NO_RESULT = -9000;
	/** webservice 通讯连接失败状态码 */
	public final static int WEBSERVICE_CONNECT_FAILURE = -9999;
	/**
	 * Holds the single instance once getInstants has created it, and stays null until the first
	 * call of getInstants.
	 */
	public static WebServiceApi client;

	/**
	 * 获取短信验证码
	 * 
	 * @param info
	 *            请求参数
	 */
	public GetVerifyCodeReturnDTO getVerifyCode(GetVerifyCodeDTO info,
			Certificate cer) {
		// Assigned in both branches below, so the result is whatever the chosen constructor or
		// parser yields.
		GetVerifyCodeReturnDTO retPDU = null;
		// A null request skips the network and reports code 10001 with a fixed message, so in this
		// case callers get a return DTO to inspect rather than an exception.
		if (info == null) {// 参数为空
			retPDU = new GetVerifyCodeReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"Reg_GetCaptchaByMobile");

			// 拼装参数
			request.addProperty("mobileUser", info.getPhoneNumber());
			// The option value from the request DTO is passed through unchanged, as in most other
			// calls here.
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			// Only errCode 0 leads to parsing the response content; any other value is copied with
			// errMsg into the return DTO, so the caller sees the same code and message.
			if (rsp.errCode == 0) {
				// formatFromXml parses the raw XML content; the value it returns, not the empty
				// instance it is called on, becomes the result.
				retPDU = new GetVerifyCodeReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new GetVerifyCodeReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 注册
	 * 
	 * @param info
	 *            请求参数
	 */
	public RegistReturnDTO regist(RegistDTO info,
			Certificate cer) {
		RegistReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new RegistReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"Reg_AddUserInfo");

			// 拼装参数
			request.addProperty("mobileUser", info.getPhoneNumber());
			// The password goes out under the property name pwd, and the phone number under
			// mobileUser, the same name the verification-code call uses.
			request.addProperty("pwd", info.getPassword());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new RegistReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new RegistReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 修改密码接口
	 */
	public ModifyPwdReturnDTO modifyPwd(ModifyPwdDTO info,
			Certificate cer) {
		ModifyPwdReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new ModifyPwdReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"Edit_UserPwd");

			// 拼装参数
			request.addProperty("mobileUser", info.getPhoneNumber());
			// Old and new passwords go out as separate properties, pwdOld and pwdNew, in one
			// request; nothing here checks that they differ.
			request.addProperty("pwdOld", info.getOldPwd());
			request.addProperty("pwdNew", info.getNewPwd());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new ModifyPwdReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new ModifyPwdReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 忘记密码接口
	 */
	public ForgetPwdReturnDTO fogetPwd(ForgetPwdDTO info,
			Certificate cer) {
		ForgetPwdReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new ForgetPwdReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"Reset_UserPwd");

			// 拼装参数
			request.addProperty("mobileUser", info.getPhoneNumber());
			// The reset sends the new password as userPwd, a different property name than regist
			// uses for its password.
			request.addProperty("userPwd", info.getPassword());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new ForgetPwdReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new ForgetPwdReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 检查验证码
	 */
	public CheckCodeReturnDTO checkVerifyCode(CheckCodeDTO info,
			Certificate cer) {
		CheckCodeReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new CheckCodeReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"Get_Captcha");

			// 拼装参数
			request.addProperty("mobileUser", info.getPhoneNumber());
			request.addProperty("cap", info.getVerifyCode());
			// Unlike the other calls, the option string is sent as an integer under the name type;
			// for example, option "1" becomes type 1. A non-numeric or null option makes
			// Integer.parseInt throw NumberFormatException out of this method before any network
			// call.
			request.addProperty("type", Integer.parseInt(info.getOption()));

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new CheckCodeReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new CheckCodeReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 获取会议 信息
	 */
	public SiteConfReturnDTO getSiteConferencegList(SiteConfInfoDTO info,
			Certificate cer) {
		SiteConfReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new SiteConfReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"getSiteConferencegList");

			// 拼装参数
			request.addProperty("siteUrl", info.siteUrl);
			request.addProperty("userId", info.getUid());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new SiteConfReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new SiteConfReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 加入会议
	 */
	public JoinConfReturnDTO joinMoblieConference(JoinConfDTO info,
			Certificate cer) {
		JoinConfReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new JoinConfReturnDTO(10001, "info is null");
		} else {
			// base64编码
			String mDN = Base64.encodeToString(info.meetingDN.getBytes(),
					Base64.NO_WRAP);
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"joinMoblieConference");

			// 拼装参数
			request.addProperty("siteUrl", info.siteUrl);
			request.addProperty("userName", info.userName);
			request.addProperty("meetingId", info.meetingId);
			request.addProperty("meetingPwd", info.meetingPwd);
			// The display name is sent Base64-encoded with NO_WRAP, so the value contains no line
			// breaks; for example, a display name "ab" goes out as "YWI=". getBytes uses the
			// platform default charset, and a null meetingDN throws NullPointerException during
			// encoding.
			request.addProperty("userDisplayName", mDN);
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new JoinConfReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new JoinConfReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 创建会议
	 */
	public CreateConfReturnDTO createConf(CreateConfInfo info,
			Certificate cer) {
		CreateConfReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new CreateConfReturnDTO(10001, "info is null");
		} else {
			// base64编码
			String mDN = Base64.encodeToString(info.meetingDN.getBytes(),
					Base64.NO_WRAP);
			// base64编码
			String mT = Base64.encodeToString(info.meetingTopic.getBytes(),
					Base64.NO_WRAP);

			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"createMoblieConference");

			// 拼装参数
			request.addProperty("siteUrl", info.siteUrl);
			request.addProperty("userName", info.userName);
			request.addProperty("userDisplayName", mDN);
			// Both the display name and the topic are encoded the same way before sending, while
			// the user name and password go out as plain strings.
			request.addProperty("meetingTopic", mT);
			request.addProperty("meetingPwd", info.meetingPwd);
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new CreateConfReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new CreateConfReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 获取虚拟会议室集合
	 */
	public GetVirtulRoomListReturnDTO getVirtualRoomList(
			ConfBaseDTO info, Certificate cer) {
		GetVirtulRoomListReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new GetVirtulRoomListReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"VirtualRoomList");

			// 拼装参数
			request.addProperty("siteUrl", info.siteUrl);
			// Only the site and option are sent to list rooms, so the base ConfBaseDTO type is
			// enough and no subclass fields are read.
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request,
					cer);
			if (rsp.errCode == 0) {
				retPDU = new GetVirtulRoomListReturnDTO()
						.formatFromXml(rsp.content);
			} else {
				retPDU = new GetVirtulRoomListReturnDTO(rsp.errCode,
						rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 加入虚拟会议
	 */
	public JoinVirtualRoomInfoReturnDTO joinVirtualRoom(
			JoinVirtualRoomInfo info, Certificate cer) {
		JoinVirtualRoomInfoReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new JoinVirtualRoomInfoReturnDTO(10001,
					"info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"joinVirtualRoom");

			// 拼装参数
			request.addProperty("siteUrl", info.siteUrl);
			request.addProperty("vRoomId", info.vrID);
			request.addProperty("vRoomPwd", info.vrPwd);
			request.addProperty("userName", info.username);
			request.addProperty("userPwd", info.userPwd);
			// Here the display name goes out as plain text, while joinMoblieConference and
			// createConf Base64-encode the same meetingDN field.
			request.addProperty("userDisplayName", info.meetingDN);
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request,
					cer);
			if (rsp.errCode == 0) {
				retPDU = new JoinVirtualRoomInfoReturnDTO()
						.formatFromXml(rsp.content);
			} else {
				retPDU = new JoinVirtualRoomInfoReturnDTO(rsp.errCode,
						rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 获取是否允许上下行权限接口:siteControl
	 */
	public SiteControlReturnDTO siteControl(SiteControlDTO info,
			Certificate cer) {
		SiteControlReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new SiteControlReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"getSitePermission");

			// 拼装参数
			request.addProperty("siteUrl", info.getSiteName());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new SiteControlReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new SiteControlReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 获取是否允许上下行权限接口:eduSiteControl
	 */
	public EduSiteControlReturnDTO eduSiteControl(EduSiteControlDTO info,
			Certificate cert) {
		EduSiteControlReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			// The edu methods report a null request with -9999, the value of
			// WEBSERVICE_CONNECT_FAILURE, instead of the 10001 used by the other methods.
			retPDU = new EduSiteControlReturnDTO(-9999,
					"接口调用错误:获取会议信息接口输入参数为空");
		} else {
			// The edu calls wrap their fields in a JSON object and send it as one string property;
			// for example, a site name demo becomes {"siteName":"demo"}. With a null site name,
			// org.json's put removes the key and the content is {}.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("siteName", info.getSiteName());
			} catch (JSONException e) {
				// A JSONException is only logged; the request still goes out with whatever keys
				// were put before the failure.
				e.printStackTrace();
			}
			String requestContent = jsonObj.toString();
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/", "tbRequest");

			// 拼装参数
			request.addProperty("code", "YOUR_APP_CODE");
			request.addProperty("requestNo", "10000");
			request.addProperty("format", "json");
			request.addProperty("requestContent", requestContent);

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cert);
			if (rsp.errCode == 0) {
				// Edu responses are parsed as JSON with json2Object rather than formatFromXml,
				// matching the format property sent in the request.
				retPDU = new EduSiteControlReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new EduSiteControlReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 网页登录接口
	 */
	public LoginReturnDTO loginForWeb(LoginDTO info,
			Certificate cer) {
		LoginReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new LoginReturnDTO(10001, "info is null");
		} else {
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"mobileUserLoginIn");

			// 拼装参数
			request.addProperty("siteUrl", info.getSiteName());
			request.addProperty("userName", info.getUserName());
			request.addProperty("password", info.getPassword());
			request.addProperty("type", info.getDeviceType());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new LoginReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new LoginReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 网页登录接口 :eduLoginForWeb
	 */
	public EduLoginReturnDTO eduLoginForWeb(EduLoginDTO info, Certificate cert) {
		EduLoginReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new EduLoginReturnDTO(-9999, "接口调用错误:获取会议信息接口输入参数为空");
		} else {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userName", info.getUserName());
				// Both credentials travel as plain JSON values inside requestContent; no Base64
				// step is applied here, unlike the display names in the conference calls.
				jsonObj.put("passWord", info.getPassword());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestContent = jsonObj.toString();
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/", "tbRequest");

			// 拼装参数
			request.addProperty("code", "YOUR_APP_CODE");
			request.addProperty("requestNo", "10001");
			request.addProperty("format", "json");
			request.addProperty("requestContent", requestContent);

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cert);
			if (rsp.errCode == 0) {
				retPDU = new EduLoginReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new EduLoginReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * eduGetClassInfo 获取会议信息接口
	 */
	public EduGetClassInfoReturnDTO eduGetClassInfo(EduGetClassInfoDTO info,
			Certificate cert) {
		EduGetClassInfoReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new EduGetClassInfoReturnDTO(-9999,
					"接口调用错误:获取会议信息接口输入参数为空");
		} else {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("userId", info.getUserId());
				jsonObj.put("userType", info.getUserType());
				// meetingStartTime is put as whatever type its getter returns, and org.json writes
				// numbers unquoted and strings quoted, so changing that type changes the JSON text
				// sent.
				jsonObj.put("meetingStartTime", info.getMeetingStartTime());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String requestContent = jsonObj.toString();
			// 请求对象
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/", "tbRequest");

			// 拼装参数
			request.addProperty("code", "YOUR_APP_CODE");
			request.addProperty("requestNo", "10002");
			request.addProperty("format", "json");
			request.addProperty("requestContent", requestContent);

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cert);
			if (rsp.errCode == 0) {
				retPDU = new EduGetClassInfoReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new EduGetClassInfoReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 用户注册接口
	 */
	public RegisterReturnDTO userRegister(RegisterDTO info,
			Certificate cer) {
		RegisterReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new RegisterReturnDTO(10001, "info is null");
		} else {
			// Only a null DTO is turned into an error result; the individual getters below are
			// read without null checks.
			SoapObject request = new SoapObject(
					"http://schemas.xmlsoap.org/soap/encoding/",
					"userRegister");

			// 拼装参数
			request.addProperty("siteUrl", info.getSiteUrl());
			request.addProperty("userName", info.getUserName());
			request.addProperty("userPwd", info.getPassword());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new RegisterReturnDTO().formatFromXml(rsp.content);
			} else {
				retPDU = new RegisterReturnDTO(rsp.errCode, rsp.errMsg);
			}

		}
		return retPDU;
	}

	/**
	 * 码流录制 策略
	 */
	public BitStreamRecordReturnDTO bitStreamRecord(BitStreamRecordDTO info,
			Certificate cer) {
		BitStreamRecordReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new BitStreamRecordReturnDTO(10001, "info is null");
		} else {
			// The stream calls use the DTO's own web service URL as the SOAP namespace instead of
			// the fixed encoding namespace, and all invoke the method execution with a
			// caller-supplied key and requestNo.
			SoapObject request = new SoapObject(info.getWebServiceUrl(),
					"execution");

			// 拼装参数
			request.addProperty("key", info.getKey());
			request.addProperty("requestNo", info.getRequestNo());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				// Although the transport is SOAP, the reply content is parsed as JSON.
				retPDU = new BitStreamRecordReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new BitStreamRecordReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 获取码流信息接口
	 */
	public BitStreamObtainReturnDTO bitStreamObtain(BitStreamObtainDTO info,
			Certificate cer) {
		BitStreamObtainReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new BitStreamObtainReturnDTO(10001, "info is null");
		} else {
			// Same request shape as bitStreamRecord; only the return DTO type, and so the JSON
			// parsing, differs.
			SoapObject request = new SoapObject(info.getWebServiceUrl(),
					"execution");

			request.addProperty("key", info.getKey());
			request.addProperty("requestNo", info.getRequestNo());
			request.addProperty("option", info.getOption());

			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new BitStreamObtainReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new BitStreamObtainReturnDTO(rsp.errCode, rsp.errMsg);
			}
		}
		return retPDU;
	}

	/**
	 * 查询录制信息
	 */
	public LogRecordReturnDTO logRecord(LogRecordDTO info,
			Certificate cer) {
		LogRecordReturnDTO retPDU = null;
		if (info == null) {// 参数为空
			retPDU = new LogRecordReturnDTO(10001, "info is null");
		} else {
			// Builds the same execution request as the two bitstream calls, differing only in the
			// DTO and return types.
			SoapObject request = new SoapObject(info.getWebServiceUrl(),
					"execution");

			// 拼装参数
			request.addProperty("key", info.getKey());
			request.addProperty("requestNo", info.getRequestNo());
			request.addProperty("option", info.getOption());

			// 调用接口
			WebServiceResponse rsp = callWebservice(info, request, cer);
			if (rsp.errCode == 0) {
				retPDU = new LogRecordReturnDTO().json2Object(rsp.content);
			} else {
				retPDU = new LogRecordReturnDTO(rsp.errCode, rsp.errMsg);
			}

		}
		return retPDU;
	}

	/**
	 * Lazily creates the single instance with double-checked locking. The outer check skips the
	 * lock once client is set. The inner check, inside the class lock, stops two threads that both
	 * saw null from each creating an instance.
	 */
	public static WebServiceApi getInstants() {
		if (client == null) {
			synchronized (WebServiceApi.class) {
				if (client == null) {
					client = new WebServiceApi();
				}
			}
		}
		return client;
	}

	/**
	 * Private, so instances come only from getInstants.
	 */
	private WebServiceApi() {
	}
}
