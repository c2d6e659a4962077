/*
 * Translates a numeric conference error or exit code into a two-element string array holding a
 * category digit and an English reason text. The single static method compares the code against
 * constants from TBConfSDKErrorCode in one if-else chain, and the first equal constant sets both
 * values. Category "0" marks a successful join (code 0 only), "1" a user's own or
 * third-party-requested leave, "2" a duplicated user id, and "3" everything else, including any
 * code no branch knows. Only local variables are used, so calls share no state and need no
 * particular order.
 */
package renmelio.core.confcontrol.errorcode;

/**
 * Declares no fields; its one member is static, so the lookup is used without creating an
 * instance.
 */
public class TBConfKitErrorCodeInfo {
    /**
     * Returns element 0 as the category and element 1 as the reason. For example 0x100000004L
     * (APP_ERRORCODE_INITIACTIVE_EXIT_CONF) yields {"1", "APP_ERRORCODE,initiative exit
     * conference"}, while an unknown value such as 5 matches no branch and yields {"3", ""}. Every
     * constant tested below has a distinct value, so the order of the branches does not change any
     * result. A new constant whose value equals one already in the chain would only ever be
     * reached through the earlier branch.
     */
    public static String[] getErrorCodeInfo(long errorCode) {
        // 返回 {类型, 原因}
        // 0: 加入会议成功
        // 1: 正常退出
        // 2: 用户号冲突
        // 3: 其他错误
        String type = "3";
        // Stays empty when no branch matches; together with the default category "3" set just
        // before, an unrecognised code comes back as a generic other error with no text instead of
        // throwing.
        String reason = "";
        // Zero is compared as a literal rather than as a constant, and it is the only input that
        // produces category "0"; negative and all other values fall through to the constant
        // checks.
        if (0L == errorCode) {
            reason = "join conference success";
            type = "0";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_IS_CLOSED == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,meeting is closed";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DUPLICATE_UID == errorCode) {
            // DUPLICATE_UID (0x3000000CB) and the client-check code at the end of the chain
            // (0x3000000EB) are the only codes that produce category "2". Both carry this same
            // reason text, so the returned array cannot tell them apart.
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,another user join in using duplicated uid";
            type = "2";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_HOST_LEFT == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,host left meeting";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_KICKOUT == errorCode) {
            // This SDEMP kick-out code (0x3000000E9) returns the same reason text, labelled
            // APP_ERRORCODE, as the APP_ERRORCODE_KICK_OUT_BY_HOST branch below (0x100000006), and
            // both are category "3".
            reason = "APP_ERRORCODE,kicked out by host";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MAX_CONCURRENT_CLIENT_NUM == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum online client number the server limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_TIME_EXPIRE == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,meeting time expire";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NO_RESULT_SET == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,conference does not exist";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_IM_NOTIFY_EXPORT_CLOSE == errorCode) {
            reason = "APP_ERRORCODE,3rd notify close conference";
            // A third-party close request is category "1". So are a user's own exit and a
            // third-party leave request, and these three are the only codes mapped to "1".
            type = "1";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_KICK_OUT_BY_HOST == errorCode) {
            reason = "APP_ERRORCODE,kicked out by host";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_INITIACTIVE_EXIT_CONF == errorCode) {
            reason = "APP_ERRORCODE,initiative exit conference";
            type = "1";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_IM_NOTIFY_EXPORT_EXIT == errorCode) {
            reason = "APP_ERRORCODE,3rd notify leave conference";
            type = "1";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_CANCEL_JOIN_CONF == errorCode) {
            reason = "APP_ERRORCODE,cancel join conference";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_MANUAL_KILL_APP == errorCode) {
            reason = "APP_ERRORCODE,the app is be killed";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_WEBS_CANCEL_RECONNECT == errorCode) {
            reason = "APP_ERRORCODE,webs cancel reconnect";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_CANCEL_RECONNECT == errorCode) {
            reason = "APP_ERRORCODE,cancal reconnect";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_PARSE_JSON_FAIL == errorCode) {
            // Deprecated constants such as this one are still matched, so codes from those paths
            // keep producing a reason text instead of an empty one.
            reason = "APP_ERRORCODE,parameter error";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_IM_NOTIFY_DUPLICATE == errorCode) {
            reason = "APP_ERRORCODE,im notify duplicate";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_IM_NOTIFY_IM_CLOSE == errorCode) {
            reason = "APP_ERRORCODE,im notify im close";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_NONE_NETWORK == errorCode) {
            reason = "APP_ERRORCODE,none network,leave/close conference";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_CONF_TIME_OUT == errorCode) {
            reason = "APP_ERRORCODE,conference overtimed,leave/close conference";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_NOT_USE_PHONE_NETWORK == errorCode) {
            reason = "APP_ERRORCODE,switch to none wifi network,leave/close conference";
            type = "3";
        }  else if (TBConfSDKErrorCode.APP_ERRORCODE_INVALID_PARAMETER == errorCode) {
            reason = "APP_ERRORCODE,invalid parameter";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_NO_CONF == errorCode) {
            // WEBS codes are 0x200000000 ORed with a low value; for example NO_CONF is
            // 0x20000C350. Every WEBS branch reports category "3".
            reason = "WEBS_ERRORCODE,web join conference fail, conference not exist";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_NULL == errorCode) {
            reason = "WEBS_ERRORCODE,web join conference fail,password is empty";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_ERROR == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,incorrect password";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_OVER == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,conference ended";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_AMOUNT == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,user count overflow";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_NO_START == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,conference do not start";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_JOIN_ERROR == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,join conference error";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_LOCK == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,conference is locked";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_DNS_INVALID == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,domain name is invalid";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_MAX_SITE_AMOUNT == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,site user count is overflow";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_DNS_NO_EXIST == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,domain name do not exist";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_JOIN_CONF_FAIL_DUPLICATED == errorCode) {
            reason = "WEBS_ERRORCODE,join conference fail,user is duplicated";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_CREATE_CONF_FAIL_THEME_EMPTY == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,conference theme is empty";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_CREATE_CONF_FAIL_HAS_IN_CONF == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,conference already exist";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_CREATE_CONF_FAIL_ATTEND_MAX == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,conference attentants number is full";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_CREATE_CONF_FAIL_USER_LOCK == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,user is locked";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_CREATE_CONF_FAIL_NO_PERMISSION == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,has no authority";
            type = "3";
        }  else if (TBConfSDKErrorCode.WEBS_ERRORCODE_SITE_NOT_SUPPORT_MOBILE == errorCode) {
            reason = "WEBS_ERRORCODE,creat conference fail,site do not support mobile";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_SERV_LICENCE_EXPIRE == errorCode) {
            // SERV_LICENCE_EXPIRE is LEFT_REASON_BASE 0x3000000C8 plus 4, giving 0x3000000CC. The
            // SDEMP branches that follow, up to DB_CONN_BROKEN, are offsets from that same base.
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,server licence has expired";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MAX_CONCURRENT_MEETING_NUM == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum online meeting number the server limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_TIME_DIFF_TOO_MUCH == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,local time and server time difference too much";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_VERSION_NOT_MATCH == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,version number do not match";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_ID_NOT_FOUND == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,meeting has been closed or deleted";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_CONFIG_ERROR == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,configure error";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NO_MEETING_SERVER == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,no meeting server";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NETWORK_BROKEN == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,not connected to the server";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_UNCOVERED_RESOURCE_CONFLICT == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,uncovered resource conflict";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_MEETING_OPEN_1 == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,authenticating server failed 1";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_MEETING_OPEN_2 == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,authenticating server failed 2";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_USER_JOIN_1 == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,authenticating user failed 1";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_USER_JOIN_2 == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,authenticating user failed 2";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_CONN_BROKEN == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,database connection failed";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_MSERVER_REQ_RESULT_NO_AIOSVR == errorCode) {
            // The two MSERVER request results are written out as 0x3000000E7 and 0x3000000E8,
            // inside the SDEMP range, and both are reported as category "3".
            reason = "SDEMP_ERRORCODE_MSERVER_REQ_RESULT,no aio server";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_MSERVER_REQ_RESULT_TIMED_OUT == errorCode) {
            reason = "SDEMP_ERRORCODE_MSERVER_REQ_RESULT,time out";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_MEETING_NUM == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum meanwhile meeting number the site limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_MEETING == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum meanwhile online client number the meeting limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEMBER_FULL == errorCode) {
            // MEMBER_FULL (0x3000000EA) and WEB_MAX_CLIENT_NUM_IN_MEETING (0x300009C56) return
            // identical reason text, so only the input code distinguishes them.
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum meanwhile online client number the meeting limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_SITE == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,exceeds the maximum meanwhile online client number the site limited";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WAIT_FOR_HOST == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,site has set that can join meeting only after host join";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WRONG_JOIN_TIME == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,can not join before predetermined time";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_KEY_NOT_EXIST == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,meeting has been locked";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_MEETING == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,web max bystander number in meeting";
            type = "3";
        }  else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_SITE == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,web max bystander number in site";
            type = "3";
        } else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_CONNECT_FAILED == errorCode) {
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,connect failed";
            type = "3";
        } else if (TBConfSDKErrorCode.SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DUPLICATE_UID_CLIENT_CHECK == errorCode) {
            // The client-side duplicate check mirrors DUPLICATE_UID, with the same category "2"
            // and the same reason text.
            reason = "SDEMP_ERRORCODE_SDEMP_LEFT_REASON,another user join in using duplicated uid";
            type = "2";
        }
        // The category always comes first and the reason second. Each call builds a new array, so
        // a caller may change its elements without affecting later lookups.
        return new String[]{type, reason};
    }
}
