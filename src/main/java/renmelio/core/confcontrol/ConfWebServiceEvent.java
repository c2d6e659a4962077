/*
 * Builds and starts conference web service requests: create, join, forced join, bit-stream report,
 * join-log report and bit-stream query. Each method wraps the listener and certificate in an
 * AsyncBaseCallWS, builds a DTO, attaches an options string of JSON, executes the call and returns
 * it to the caller. Create and join requests point the DTO at the WSDL address formatted from the
 * site address and also pass the site name with its scheme stripped. Report and query requests
 * hand serverAddress to their DTO unchanged.
 */
package renmelio.core.confcontrol;

import android.text.TextUtils;
import android.util.Log;

import com.tb.webservice.api.AsyncBaseCallWS;
import com.tb.webservice.api.ITbWebListener;
import com.tb.webservice.struct.conf.BitStreamObtainDTO;
import com.tb.webservice.struct.conf.BitStreamRecordDTO;
import com.tb.webservice.struct.conf.CreateConfInfo;
import com.tb.webservice.struct.conf.JoinConfDTO;
import com.tb.webservice.struct.conf.LogRecordDTO;

import java.security.cert.Certificate;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfWebServiceEvent {
    /**
     * The %s takes the site address exactly as given, scheme included, and the service path is
     * appended after it.
     */
    public static final String webservice_address = "%s/common/webService/MoblieService.php?wsdl";

    /**
     * method createConf：创建会议
     *
     * @param listener：            服务器返回接口
     * @param serverAddress：       站点地址
     * @param userName：            用户名
     * @param muleConfType：        用户类型
     * @param displayName:          用户显示名称
     * @param mobilePwd：           主持人密码
     * @param meetingDuration：     会议时长
     * @param autoAdjustVideoBitrate：
     * 主席是否自动调整码率
     * @param certificate：         证书
     * @return AsyncBaseCallWS<CreateConfInfo>
     */
    public AsyncBaseCallWS<CreateConfInfo> createConf(ITbWebListener listener, String serverAddress,
                                                      String userName, String muleSDKAppid, int muleConfType, String muleSaveToken,
                                                      String displayName, String mobilePwd, long meetingDuration, boolean autoAdjustVideoBitrate, Certificate certificate) {

        AsyncBaseCallWS<CreateConfInfo> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);

        // The full address keeps the scheme while site_name has it removed, and both are passed to
        // the DTO.
        String webservice_full_address = String.format(webservice_address, serverAddress);
        String site_name = _removeSiteNameURLPrefix(serverAddress);
        // The constructor takes appid and token before userName, an order that differs from this
        // method's parameters.
        CreateConfInfo confInfo = new CreateConfInfo(webservice_full_address, site_name, muleSDKAppid, muleSaveToken, userName, displayName);
        // mobilePwd is inserted as a quoted, JSON-escaped string. Every value becomes a JSON string, numbers and booleans included; for
        // example, autoAdjustVideoBitrate true is sent as "true".
        String jsonFormat = "{\"userType\":\"%s\",\"hostPwd\":%s,\"meetingType\":\"%s\",\"meetingDuration\":\"%s\",\"mType\":\"%s\",\"autoAdjustVideoBitrate\":\"%s\"}";
        // Example: type 1, password abc, duration 60 and true give
        // {"userType":"1","hostPwd":"abc","meetingType":"2","meetingDuration":"60","mType":"3","autoAdjustVideoBitrate":"true"}.
        // String.valueOf turns a null password into the text null, which is then quoted.
        String options = String.format(Locale.getDefault(), jsonFormat, muleConfType, JSONObject.quote(String.valueOf(mobilePwd)), 2, meetingDuration, 3, autoAdjustVideoBitrate);
        confInfo.setOption(options);

        asyncBaseCallWS.execute(confInfo);
        return asyncBaseCallWS;
    }

    /**
     * method joinWebServiceConf()：入会接口
     *
     * @param listener:             服务器返回接口
     * @param serverAddress：       站点地址
     * @param userName：            用户名
     * @param userId：              用户ID
     * @param displayName:          用户显示名称
     * @param muleConfType：        用户类型
     * @param headPortrait：        头像URL
     * @param nFlag:                agreement 标志
     * @return AsyncBaseCallWS<JoinConfDTO>
     */
    public AsyncBaseCallWS<JoinConfDTO> joinWebServiceConf(ITbWebListener listener, String serverAddress,
                                                           String userName, String userId, String displayName, String auth, int muleConfType, String headPortrait,
                                                           int nFlag, Certificate certificate) {

        AsyncBaseCallWS<JoinConfDTO> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);

        String webservice_full_address = String.format(webservice_address, serverAddress);

        String site_name = _removeSiteNameURLPrefix(serverAddress);
        // JoinConfDTO takes userId before userName, the reverse of this method's parameter order.
        JoinConfDTO joinConfDTO = new JoinConfDTO(webservice_full_address, site_name, userId, userName, auth, displayName);

        // If building the JSON throws, the empty string is kept and the request is still executed
        // with empty options.
        String requestParams = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userType", muleConfType);
            // org.json removes a key whose value is null, so a null headPortrait leaves that key
            // out of the options.
            object.put("headPortrait", headPortrait);
            object.put("agreement", nFlag);
            // Unlike createConf, the values keep their JSON types, so userType and agreement go
            // out as numbers.
            requestParams = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        joinConfDTO.setOption(requestParams);
        asyncBaseCallWS.execute(joinConfDTO);
        return asyncBaseCallWS;
    }

    /**
     * method ForceJoinWebServiceConf()：入会接口
     *
     * @param listener：            服务器返回接口
     * @param serverAddress：       站点地址
     * @param userName：            用户名
     * @param userId：              用户ID
     * @param displayName:          用户显示名称
     * @param muleConfType：        用户类型
     * @param bForce：              是否强制入会
     * @param headPortrait：        头像URL
     * @return AsyncBaseCallWS<JoinConfDTO>
     */
    public AsyncBaseCallWS<JoinConfDTO> ForceJoinWebServiceConf(ITbWebListener listener, String serverAddress,
                                                                String userName, String userId, int muleConfType, String displayName, String auth, boolean bForce, String headPortrait,
                                                                Certificate certificate) {
        // Here muleConfType comes before displayName and auth, unlike joinWebServiceConf, and no
        // agreement flag is sent.
        AsyncBaseCallWS<JoinConfDTO> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);

        String webservice_full_address = String.format(webservice_address, serverAddress);
        String site_name = _removeSiteNameURLPrefix(serverAddress);
        JoinConfDTO joinConfDTO = new JoinConfDTO(webservice_full_address, site_name, userId, userName, auth, displayName);
        String requestParams = "";
        try {
            JSONObject object = new JSONObject();
            object.put("userType", muleConfType);
            // Sent as a JSON boolean, true or false, not as quoted text.
            object.put("forceJoin", bForce);
            object.put("headPortrait", headPortrait);
            requestParams = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        joinConfDTO.setOption(requestParams);
        asyncBaseCallWS.execute(joinConfDTO);
        return asyncBaseCallWS;
    }


    /**
     * method reportBitStream：报告码流信息
     *
     * @param listener：     服务器返回接口
     * @param serverAddress：站点地址
     * @param appid：        appID
     * @param meetingPinCode：meetingPinCode
     * @param mtUserName：   用户名
     * @param displayName: 用户显示名称
     * @param hardWareInfo： 硬件信息
     * @param softWareInfo   软件信息
     * @param videoTxKbps:   视频上行速率
     * @param videoRxKbps：  视频下行速率
     * @param confScreen：   视频模式
     * @param audioStatus：  音视频状态
     * @return AsyncBaseCallWS<BitStreamRecordDTO>
     */
    public AsyncBaseCallWS<BitStreamRecordDTO> reportBitStream(ITbWebListener listener, String serverAddress, String account, int currentUserId, String appid, String meetingPinCode, String mtUserName, String displayName, String hardWareInfo,
                                                               String softWareInfo, String videoTxKbps, String videoRxKbps, int lineRate, int confScreen, int audioStatus, int videoMainReason, int videoRepeatStatus, int videoRepeatReason, Certificate certificate) {

        AsyncBaseCallWS<BitStreamRecordDTO> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);
        // serverAddress goes to the DTO as given: no service path is formatted and no scheme is
        // stripped.
        BitStreamRecordDTO bitStreamRecordDTO = new BitStreamRecordDTO(serverAddress, account, currentUserId);
        // Stays empty if building the JSON throws, and the report is then sent with empty options.
        String options = "";
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appid);
            object.put("meetingId", meetingPinCode);
            object.put("userName", mtUserName);
            object.put("displayName", displayName);
            object.put("hardware", hardWareInfo);
            object.put("software", softWareInfo);
            // The rates are Strings, so they go out as JSON strings, while screenMode and the
            // status codes go out as numbers.
            object.put("upBitrate", videoTxKbps);
            object.put("downBitrate", videoRxKbps);
            object.put("screenMode", confScreen);
            object.put("audioStatus", audioStatus);
            // Keys do not match parameter names: audioReason takes videoMainReason, videoStatus
            // takes videoRepeatStatus and videoReason takes videoRepeatReason.
            object.put("audioReason", videoMainReason);
            object.put("videoStatus", videoRepeatStatus);
            object.put("videoReason", videoRepeatReason);
            // clientType and format are fixed by this method, not chosen by the caller.
            object.put("clientType", 2);
            object.put("format", 0);
            options = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("report", "report bitrate" + options);
        bitStreamRecordDTO.setOption(options);
        asyncBaseCallWS.execute(bitStreamRecordDTO);
        return asyncBaseCallWS;
    }

    /**
     * method reportConfInfoLog：写入入会记录
     *
     * @param listener：     服务器返回接口
     * @param serverAddress：站点地址
     * @param appid：        appID
     * @param meetingPinCode:meetingPinCode
     * @param mtUserName：   用户名
     * @param hardwareInfo： 硬件信息
     * @param softwareInfo： 软件信息
     * @param displayName：  用户名称
     * @param userAction:    用户动作
     * @param reason:        原因
     * @param reasonCode:    错误信息
     * @param reasonInfo：   错误信息
     * @param sequenceId：   sequenceId
     * @return AsyncBaseCallWS<LogRecordDTO>
     */
    public AsyncBaseCallWS<LogRecordDTO> reportConfInfoLog(ITbWebListener listener, String serverAddress, String account, int currentUserId, String appid, String meetingPinCode, String mtUserName, String displayName, int userAction, int reason, long reasonCode, String reasonInfo, String hardwareInfo,
                                                           String softwareInfo, int util, short sequenceId, Certificate certificate) {
        AsyncBaseCallWS<LogRecordDTO> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);
        // As in reportBitStream, the raw serverAddress and the account identity go straight into
        // the DTO.
        LogRecordDTO recordDTO = new LogRecordDTO(serverAddress, account, currentUserId);
        String options = "";
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appid);
            object.put("meetingId", meetingPinCode);
            object.put("userName", mtUserName);
            object.put("displayName", displayName);
            object.put("userAction", userAction);
            object.put("reason", reason);
            // reasonCode is a long and sequenceId a short, and both are written as JSON numbers.
            object.put("reasonCode", reasonCode);
            object.put("reasonInfo", reasonInfo);
            object.put("hardware", hardwareInfo);
            object.put("software", softwareInfo);
            object.put("clientType", 2);
            // The same fixed clientType as reportBitStream is sent, but there is no format key
            // here.
            object.put("sequenceId", sequenceId);
            options = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("report", "report conflog" + options);
        recordDTO.setOption(options);
        asyncBaseCallWS.execute(recordDTO);
        return asyncBaseCallWS;
    }

    /**
     * method obtainBitStream：获取码率接口
     *
     * @param listener：     服务器返回接口
     * @param serverAddress：站点地址
     * @param appid：        appID
     * @param meetingPinCode:meetingPinCode
     * @param mtUserName：   用户名
     * @param nFormat:       返回格式
     * @return AsyncBaseCallWS<BitStreamObtainDTO>
     */
    public AsyncBaseCallWS<BitStreamObtainDTO> obtainBitStream(ITbWebListener listener, String serverAddress, String account, int currentUserId, String appid, int meetingPinCode, String mtUserName, int nFormat, Certificate certificate) {
        AsyncBaseCallWS<BitStreamObtainDTO> asyncBaseCallWS = new AsyncBaseCallWS<>(listener, certificate);
        // The same raw-address rule as the report methods applies here.
        BitStreamObtainDTO bitStreamObtainDTO = new BitStreamObtainDTO(serverAddress, account, currentUserId);
        String options = "";
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appid);
            // meetingPinCode is an int in this method, so meetingId goes out as a JSON number,
            // while the report methods send it as a string.
            object.put("meetingId", meetingPinCode);
            object.put("userName", mtUserName);
            // The caller chooses format here, while reportBitStream always sends 0.
            object.put("format", nFormat);
            options = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bitStreamObtainDTO.setOption(options);
        asyncBaseCallWS.execute(bitStreamObtainDTO);
        return asyncBaseCallWS;
    }

    /**
     * removeSiteNameURLPrefix 去除URL前缀
     *
     * @param siteName：网站
     * @return 去除URL前缀网址
     */
    private String _removeSiteNameURLPrefix(String siteName) {
        if (!TextUtils.isEmpty(siteName)) {
            String URL_PREFIX_1 = "https://";
            String URL_PREFIX_2 = "http://";
            if (siteName.startsWith(URL_PREFIX_1)) {
                siteName = siteName.substring(URL_PREFIX_1.length());
            } else if (siteName.startsWith(URL_PREFIX_2)) {
                siteName = siteName.substring(URL_PREFIX_2.length());
            }
        }
        return siteName;
    }
}
