/*
 * Receives conference lifecycle events: meeting pre-join, creation, info, join and leave, plus
 * user join, leave and update. Every callback returns boolean and identifies meetings by a long
 * ID.
 */
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBUIConfModuleListener {

    public boolean TbConfNotification_OnMeetingJoined(long meetingId, String meetingTopic, boolean bHost);

    public boolean TbConfNotification_OnMeetingLeft(long meetingId, String meetingTopic, boolean bHost);

    public boolean TbConfNotification_OnUserJoined(CTBUserEx user);

    public boolean TbConfNotification_OnUserLeft(CTBUserEx user);

    public boolean TbConfNotification_OnUserUpdate(CTBUserEx user);

    /**
     * Only the creation callback carries a CDN URL string.
     */
    public boolean TbConfNotification_OnMeetingCreated(long meetingId, String meetingTopic, String cdnUrl);

    public boolean TbConfNotification_OnMeetingInfo(String url);

    public boolean TbConfNotification_OnMeetingPreJoin(long meetingId,String privateInfo,boolean bRet);


}
