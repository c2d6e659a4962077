/*
 * Stand-in for the WeChat SDK's shared message (com.tencent.mm.sdk.modelmsg.WXMediaMessage) and its
 * media object type. No registry serves the WeChat SDK.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** Largest thumbnail WeChat takes, in bytes. */
    static final int THUMB_LENGTH_LIMIT = 32768;

    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    boolean checkArgs() {
        // WeChat's SDK also caps the title at 512 and the description at 1024 characters.
        return mediaObject != null && mediaObject.checkArgs()
                && (thumbData == null || thumbData.length <= THUMB_LENGTH_LIMIT);
    }
}
