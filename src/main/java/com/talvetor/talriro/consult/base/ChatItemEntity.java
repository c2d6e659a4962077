/*
 * Defines the abstract chat message that the bubble views bind. Subclasses supply the content
 * object, the sender side, a state and a read flag, while this class holds the type code, an
 * audio-open flag and a listener reference. The views read getContent and isMe, and each casts the
 * content to the shape it expects: a JSONObject for the card types and a String for text and speed
 * diagnosis.
 */
package com.talvetor.talriro.consult.base;

import java.io.Serializable;

public abstract class ChatItemEntity implements Serializable {

    /**
     * Type codes tell which kind of bubble a message is. Values 6 and 7 are not defined here.
     */
    public static final int TYPE_TEXT = 1; // 文本消息
    public static final int TYPE_IMAGE = 2; // 图片消息
    public static final int TYPE_AUDIO = 3; // 音频消息
    public static final int TYPE_VIDEO = 4; // 视频消息

    public static final int TYPE_CASE = 5; // 病历卡片
    public static final int TYPE_KUAIYUE = 8; // 快约卡片
    public static final int TYPE_NOT_SYMPTOMATIC = 9; // 非对症卡片
    public static final int TYPE_LACK_OF_BASIS = 10; // 诊疗依据不足卡片
    public static final int TYPE_COMPLICATED_CONDITION = 11; // 疾病复杂卡片
    public static final int TYPE_ONLINE_DIAGNOSIS = 12; // 在线诊断
    public static final int TYPE_ONLINE_VIDEO = 13; // 在线视频
    public static final int TYPE_CASE_HISTORY = 14; // 历史病历
    public static final int TYPE_SURVEY = 15; // 调查表卡片
    public static final int TYPE_SPEED_DIAGNOSIS = 16;
    public static final int TYPE_SPEED_TALRIRO_INVITE = 17;

    private int type;

    public int getType() {

        return type;

    }

    public void setType(int type) {

        this.type = type;

    }

    /**
     * Fixed, so serialization does not rely on a computed class id.
     */
    private static final long serialVersionUID = 1238915061275844763L;

    public abstract Object getContent();

    public abstract boolean isMe();

    public abstract int getState();

    public abstract boolean isRead();

    /**
     * Defaults to false, and a subclass may override it.
     */
    public boolean useOriginalUrl() {

        return false;

    }

    private boolean isAudioOpen;

    public boolean isAudioOpen() {
        return isAudioOpen;
    }

    public void setAudioOpen(boolean isAudioOpen) {
        this.isAudioOpen = isAudioOpen;
    }

    private ChatItemEntity$IChatItemListener chatListener;

    public ChatItemEntity$IChatItemListener getChatListener() {
        return chatListener;
    }

    public void setChatListener(ChatItemEntity$IChatItemListener chatListener) {
        this.chatListener = chatListener;
    }

}
