/*
 * Carries the parameters for joining a conference: meeting ID and password, site, login
 * command-line JSON, user identity and display data, host password, topic and avatar address. It
 * implements Android Parcelable so it can be passed between components. writeToParcel and the
 * Parcel constructor are a pair that must keep the same field order. Only seven of the twelve
 * fields take part in parceling.
 */
package renmelio.struct.confcontrl;

import android.os.Parcel;
import android.os.Parcelable;

public class TbJoinConfInfo implements Parcelable {
    /*会议id*/
    public String meetingId;
    /*内网id*/
    public String userSequenceId;
    /*站点名称*/
    public String siteName;
    /*登录字符串*/
    public String cmdLineJson;
    /*用户显示名称*/
    public String userDisplayName;
    /*会议密码*/
    public String meetingPassword;
    /*用户名称*/
    public String userName;
    /*创建会议的DN*/
    public String meetingCreatConfDN;
    /*主持人密码*/
    public String meetingHostPwd;
    /*内网会议main中存的会议主题*/
    public String meetingTopic;
    /*用户type*/
    public int userType;
    /*用户头像地址*/
    public String headPortait;

    /**
     * Sets eight fields, leaves meetingCreatConfDN, meetingHostPwd and meetingTopic null, and sets
     * userType to 0.
     */
    public TbJoinConfInfo(String meetingId, String userSequenceId, String siteName, String cmdLineJson, String userDisplayName, String meetingPassword, String userName, String headPortait) {
        super();
        this.meetingId = meetingId;
        this.userSequenceId = userSequenceId;
        this.siteName = siteName;
        this.cmdLineJson = cmdLineJson;
        this.userDisplayName = userDisplayName;
        this.meetingPassword = meetingPassword;
        this.userName = userName;
        this.headPortait = headPortait;
        this.userType = 0;
    }

    public TbJoinConfInfo() {
        super();
        this.userType = 0;
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; reordering one side
     * without the other shifts values into the wrong fields. The other five fields keep their
     * defaults: null, or 0 for userType.
     */
    public TbJoinConfInfo(Parcel src) {
        this.meetingId = src.readString();
        this.userSequenceId = src.readString();
        this.siteName = src.readString();
        this.cmdLineJson = src.readString();
        this.userDisplayName = src.readString();
        this.meetingPassword = src.readString();
        this.userName = src.readString();
    }

    @Override
    public String toString() {
        // Lists all twelve fields, including those that the parcel does not carry.
        return "TbJoinConfInfo [meetingId=" + meetingId + ", userSequenceId=" + userSequenceId + ", siteName=" + siteName + ", cmdLineJson=" + cmdLineJson + ", userDisplayName=" + userDisplayName + ", meetingPassword=" + meetingPassword + ", userName=" + userName + ", meetingCreatConfDN=" + meetingCreatConfDN + ", meetingHostPwd=" + meetingHostPwd + ", meetingTopic=" + meetingTopic + ", userType=" + userType + ", headPortait=" + headPortait + "]";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs from meetingId first to userName last, matching the reads in the
        // Parcel constructor.
        dest.writeString(this.meetingId);
        dest.writeString(this.userSequenceId);
        dest.writeString(this.siteName);
        dest.writeString(this.cmdLineJson);
        dest.writeString(this.userDisplayName);
        dest.writeString(this.meetingPassword);
        dest.writeString(this.userName);
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray returns an array of the
     * given size with all elements null.
     */
    public static final Parcelable.Creator<TbJoinConfInfo> CREATOR = new Parcelable.Creator<TbJoinConfInfo>() {
        @Override
        public TbJoinConfInfo createFromParcel(Parcel source) {
            return new TbJoinConfInfo(source);
        }

        @Override
        public TbJoinConfInfo[] newArray(int size) {
            return new TbJoinConfInfo[size];
        }
    };

}
