/*
 * Defines the numeric codes that TBConfKitErrorCodeInfo looks up, as long constants grouped into
 * families by the digit above bit 32: 0x1xxxxxxxx for APP codes, 0x2xxxxxxxx for WEBS codes and
 * 0x3xxxxxxxx for SDEMP codes. Most WEBS and SDEMP values are built by ORing or adding a low
 * number onto a family base, while some SDEMP leave reasons and the MSERVER results are written
 * out in full. Because both family bases have all low 32 bits zero, OR and addition give the same
 * result, e.g. 0x200000000|0xC350 = 0x20000C350. The values exceed the int range, so the long type
 * and the L suffix are required.
 */
package renmelio.core.confcontrol.errorcode;

/**
 * Within the SDEMP family, SDEMP_ERRORCODE_BASE is 0x300000064 and
 * SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE is 0x3000000C8. The written-out leave reasons sit just
 * above the latter: CONNECT_FAILED +1, HOST_LEFT +2, DUPLICATE_UID +3, the MSERVER results +0x1F
 * and +0x20, KICKOUT +0x21, MEMBER_FULL +0x22 and DUPLICATE_UID_CLIENT_CHECK +0x23. DB_DEFINE_BASE
 * and NO_RESULT_SET share 0x300009C54, so a lookup of that value returns the "conference does not
 * exist" reason.
 */
public final class TBConfSDKErrorCode {

    /** 解码json数据失败 */
    @Deprecated
    public static final long APP_ERRORCODE_PARSE_JSON_FAIL = 0x100000001L;
    /** 用户取消登入 */
    public static final long APP_ERRORCODE_CANCEL_JOIN_CONF = 0x100000002L;
    /** 无效参数 */
    public static final long APP_ERRORCODE_INVALID_PARAMETER = 0x100000003L;
    /** 主动退出会议 */
    public static final long APP_ERRORCODE_INITIACTIVE_EXIT_CONF = 0x100000004L;
    /** 用户取消重连 */
    @Deprecated
    public static final long APP_ERRORCODE_CANCEL_RECONNECT = 0x100000005L;
    /** 被主持人踢出会议 */
    public static final long APP_ERRORCODE_KICK_OUT_BY_HOST = 0x100000006L;
    /** App被强制杀死 */
    public static final long APP_ERRORCODE_MANUAL_KILL_APP = 0x100000007L;
    /** webs取消重连 */
    @Deprecated
    public static final long APP_ERRORCODE_WEBS_CANCEL_RECONNECT = 0x100000008L;
    /** 错误的相机操作 */
    @Deprecated
    public static final long APP_ERRORCODE_CAMERA_IS_NOT_ENABLED = 0x100000015L;
    /** 来电 */
    @Deprecated
    public static final long APP_ERRORCODE_CALL_IN = 0x100000016L;
    /** Did in-conference receive duplicate notice */
    @Deprecated
    public static final long APP_ERRORCODE_IM_NOTIFY_DUPLICATE = 0x100000009L;
    /** 关闭即时消息 */
    @Deprecated
    public static final long APP_ERRORCODE_IM_NOTIFY_IM_CLOSE = 0x100000010L;
    /** 第三方App请求关闭会议 */
    public static final long APP_ERRORCODE_IM_NOTIFY_EXPORT_CLOSE = 0x100000011L;
    /** 无网络，退出/关闭会议 */
    @Deprecated
    public static final long APP_ERRORCODE_NONE_NETWORK = 0x100000012L;
    /** 会议超时，退出会议 */
    @Deprecated
    public static final long APP_ERRORCODE_CONF_TIME_OUT = 0x100000013L;
    /** 由wifi切换到4G/3G，退出会议 */
    @Deprecated
    public static final long APP_ERRORCODE_NOT_USE_PHONE_NETWORK = 0x100000014L;
    /** 第三方App请求退出会议 */
    public static final long APP_ERRORCODE_IM_NOTIFY_EXPORT_EXIT = 0x100000017L;

    /** WEB错误码定义 */
    public static final long WEBS_ERRORCODE_BASE_CODE = 0x200000000L;

    /** 加入会议失败 - 会议不存在 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_NO_CONF = WEBS_ERRORCODE_BASE_CODE|0xC350L;

    /** 加入会议失败 - 请输入会议密码 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_NULL = WEBS_ERRORCODE_BASE_CODE|0xC352L;

    /** 加入会议失败 - 密码错误 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_PWD_ERROR = WEBS_ERRORCODE_BASE_CODE|0xC353L;

    /** 加入会议失败 - 会议结束 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_OVER = WEBS_ERRORCODE_BASE_CODE|0xC354L;

    /** 加入会议失败 - 超出会议人数上限 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_AMOUNT = WEBS_ERRORCODE_BASE_CODE|0xC355L;

    /** 加入会议失败 - 请等待主持人开始会议 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_NO_START = WEBS_ERRORCODE_BASE_CODE|0xC356L;

    /** 加入会议失败 - 加入会议异常 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_JOIN_ERROR = WEBS_ERRORCODE_BASE_CODE|0xC357L;

    /** 加入会议失败 - 会议已被锁 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_CONF_LOCK = WEBS_ERRORCODE_BASE_CODE|0xC358L;

    /** 加入会议失败 - 域名无效 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_DNS_INVALID = WEBS_ERRORCODE_BASE_CODE|0xC359L;

    /** 加入会议失败 - 超出站点最大用户数 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_MAX_SITE_AMOUNT = WEBS_ERRORCODE_BASE_CODE|0xC35AL;

    /** 加入会议失败 - 域名不存在 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_DNS_NO_EXIST = WEBS_ERRORCODE_BASE_CODE|0xC35BL;

    /** 加入会议失败 - 与会人员ID重复，请登出后重新进入会议 */
    public static final long WEBS_ERRORCODE_JOIN_CONF_FAIL_DUPLICATED = WEBS_ERRORCODE_BASE_CODE|0xC35FL;

    /** 创建会议失败-会议主题为空 */
    public static final long WEBS_ERRORCODE_CREATE_CONF_FAIL_THEME_EMPTY = WEBS_ERRORCODE_BASE_CODE|0xC3B5L;

    /** 创建会议失败-您已创建一个web会议，无法再创建 */
    public static final long WEBS_ERRORCODE_CREATE_CONF_FAIL_HAS_IN_CONF = WEBS_ERRORCODE_BASE_CODE|0xC3B6L;

    /** 创建会议失败-与会人员已满 */
    public static final long WEBS_ERRORCODE_CREATE_CONF_FAIL_ATTEND_MAX = WEBS_ERRORCODE_BASE_CODE|0xC3B8L;

    /** 创建会议失败-用户被锁定 其中一些用户已被锁定，无法参加会议 */
    public static final long WEBS_ERRORCODE_CREATE_CONF_FAIL_USER_LOCK = WEBS_ERRORCODE_BASE_CODE|0xC3B9L;

    /** 创建会议失败-没有权限 我准备创建一个WEB会议,但我没有创建的权限!请联系您的管理员 */
    public static final long WEBS_ERRORCODE_CREATE_CONF_FAIL_NO_PERMISSION = WEBS_ERRORCODE_BASE_CODE|0xC3BAL;

    /** 创建会议失败-站点不支持移动设备 */
    public static final long WEBS_ERRORCODE_SITE_NOT_SUPPORT_MOBILE = WEBS_ERRORCODE_BASE_CODE|0xC3C1L;

    /** SDMEP错误码定义 */
    public static final long SDEMP_ERRORCODE_BASE_CODE = 0x300000000L;

    /** 基础错误码*/
    public static final long SDEMP_ERRORCODE_BASE = SDEMP_ERRORCODE_BASE_CODE|0x64;

    /**无效参数*/
    public static final long SDEMP_ERRORCODE_INVALID_PARAMETER = SDEMP_ERRORCODE_BASE + 0x1;

    /**无效状态*/
    public static final long SDEMP_ERRORCODE_INVALID_STATE = SDEMP_ERRORCODE_BASE + 0x2;

    /**低层调用失败*/
    public static final long SDEMP_ERRORCODE_LOW_LEVEL_FAILED = SDEMP_ERRORCODE_BASE + 0x3;

    /**资源冲突*/
    public static final long SDEMP_ERRORCODE_RESOURCE_CONFLICT = SDEMP_ERRORCODE_BASE + 0x4;

    /**无效的资源路径*/
    public static final long SDEMP_ERRORCODE_INVALID_PATH = SDEMP_ERRORCODE_BASE + 0x5;

    /**无效的数据类型*/
    public static final long SDEMP_ERRORCODE_INVALID_DATA_TYPE = SDEMP_ERRORCODE_BASE + 0x6;

    /**无效的命令*/
    public static final long SDEMP_ERRORCODE_INVALID_COMMAND = SDEMP_ERRORCODE_BASE + 0x7;

    /**令牌路径无效*/
    public static final long SDEMP_ERRORCODE_INVALID_TOKEN_PATH = SDEMP_ERRORCODE_BASE + 0x8;

    /**文件无法找到*/
    public static final long SDEMP_ERRORCODE_FILE_NOT_FOUND = SDEMP_ERRORCODE_BASE + 0x9;

    /**文件格式不正确*/
    public static final long SDEMP_ERRORCODE_FILE_INCORRECT_FORMAT = SDEMP_ERRORCODE_BASE + 0xa;

    /**文件操作失败错误代码*/
    public static final long SDEMP_ERRORCODE_FILE_OP_FAILED = SDEMP_ERRORCODE_BASE + 0xb;

    /**不在播放状态*/
    public static final long SDEMP_ERRORCODE_NOT_IN_PLAYBACK_STATE = SDEMP_ERRORCODE_BASE + 0xc;

    /**回放完成*/
    public static final long SDEMP_ERRORCODE_PLAYBACK_COMPLETE = SDEMP_ERRORCODE_BASE + 0xd;

    /**过多的令牌路径*/
    public static final long SDEMP_ERRORCODE_TOO_MANY_PATH = SDEMP_ERRORCODE_BASE + 0xf;

    /**没有缓存数据可用*/
    public static final long SDEMP_ERRORCODE_NO_CACHED_DATA = SDEMP_ERRORCODE_BASE + 0x10;

    /**无效的数据长度*/
    public static final long SDEMP_ERRORCODE_INVALID_DATA_LEN = SDEMP_ERRORCODE_BASE + 0xe;

    /**关闭会议已超时*/
    public static final long SDEMP_ERRORCODE_CLOSE_CONF_TIMEOUT = SDEMP_ERRORCODE_BASE + 0x11;

    /**离会原因基础码*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE = SDEMP_ERRORCODE_BASE_CODE|0xc8;

    /**服务器证书过期*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_SERV_LICENCE_EXPIRE = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x4;

    /**超出服务器限定的最大同时会议主数*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MAX_CONCURRENT_MEETING_NUM = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x5;

    /**超出服务器限定的最大同时在线用户*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MAX_CONCURRENT_CLIENT_NUM = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x6;

    /**本地时间和服务器时间相差太大*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_TIME_DIFF_TOO_MUCH = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x7;

    /**版本不匹配*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_VERSION_NOT_MATCH = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x8;

    /**会议时间过期*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_TIME_EXPIRE = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x9;

    /**会议已关闭或删除*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_ID_NOT_FOUND = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0xa;

    /**配置错误*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_CONFIG_ERROR = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0xb;

    /**没有会议服务器*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NO_MEETING_SERVER = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0xc;

    /**与服务器的网络连接断开*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NETWORK_BROKEN = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x18;

    /**非同会议的资源冲突*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_UNCOVERED_RESOURCE_CONFLICT = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x19;

    /**服务器认证失败*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_MEETING_OPEN_1 = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x1a;

    /**服务器认证失败*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_MEETING_OPEN_2 = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x1b;

    /**用户认证失败*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_USER_JOIN_1 = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x1c;

    /**用户认证失败*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_USER_JOIN_2 = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x1d;

    /**数据库连接掉线*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_CONN_BROKEN = SDEMP_ERRORCODE_SDEMP_LEFT_REASON_BASE + 0x1e;

    ///被踢下线前的状态码/
    /**与服务器断开连接*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_CONNECT_FAILED = 0x3000000C9L;

    /**被主持人踢出会议*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_KICKOUT = 0x3000000E9L;

    /**超出该会议限定的最大同时在线用户*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEMBER_FULL = 0x3000000EAL;

    /**连接服务器时用户号冲突*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DUPLICATE_UID = 0x3000000CBL;

    /**连接服务器时用户号冲突*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DUPLICATE_UID_CLIENT_CHECK = 0x3000000EBL;

    ///主持人离会群发/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_HOST_LEFT = 0x3000000CAL;

    /*服务器数据库操作错误*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_DB_DEFINE_BASE = SDEMP_ERRORCODE_BASE_CODE|0x9c54;

    /**会议已不存在*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_NO_RESULT_SET = SDEMP_ERRORCODE_BASE_CODE|0x9c54;

    /**超出站点限定的最大同时在线会议数*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_MEETING_NUM = SDEMP_ERRORCODE_BASE_CODE|0x9c55;

    /**超出该会议限定的最大同时在线用户*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_MEETING = SDEMP_ERRORCODE_BASE_CODE|0x9c56;

    /**超出站点限定的最大同时在线用户*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_CLIENT_NUM_IN_SITE = SDEMP_ERRORCODE_BASE_CODE|0x9c57;

    /**主持人加入后才可以加入会议*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WAIT_FOR_HOST = SDEMP_ERRORCODE_BASE_CODE|0x9c59;

    /**错误的加入时间*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WRONG_JOIN_TIME = SDEMP_ERRORCODE_BASE_CODE|0x9c5a;

    /**会议已被锁定*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_KEY_NOT_EXIST = SDEMP_ERRORCODE_BASE_CODE|0x9c5b;

    /**会议已关闭*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_IS_CLOSED = SDEMP_ERRORCODE_BASE_CODE|0x9c58;
    /**
     * Equals 0x300009C5E, one above WEB_MAX_BYSTANDER_NUM_IN_SITE (0x300009C5D).
     * TBConfKitErrorCodeInfo has no branch for this value, so looking it up gives {"3", ""} rather
     * than the MEETING_IS_CLOSED text.
     */
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_MEETING_IS_CLOSED2 = SDEMP_ERRORCODE_BASE_CODE|0x9c5e;

    /**WEB超会外人限制*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_MEETING = SDEMP_ERRORCODE_BASE_CODE|0x9c5c;

    /**WEB超域外人限制*/
    public static final long SDEMP_ERRORCODE_SDEMP_LEFT_REASON_WEB_MAX_BYSTANDER_NUM_IN_SITE = SDEMP_ERRORCODE_BASE_CODE|0x9c5d;

    //主服务器请求码
    /**没有aio服务器*/
    public static final long SDEMP_ERRORCODE_MSERVER_REQ_RESULT_NO_AIOSVR = 0x3000000E7L;

    /**请求超时*/
    public static final long SDEMP_ERRORCODE_MSERVER_REQ_RESULT_TIMED_OUT = 0x3000000E8L;
}
