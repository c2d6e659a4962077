/*
 * Abstract base for chat notifications. The sender jid, group flag and timestamp are fixed at
 * construction, and parse stores the raw content string. Media checks come from the subclass's
 * getMedia, and friend labels come from the jid. Its transfer type 2 keeps it out of the type-60
 * video path in PushManagerImpl.
 */
package com.talvetor.echat.video.notify;

import com.talvetor.echat.video.tool.EChatUtil;

/*
 *  Chat通知
 */
public abstract  class ChatNotify implements InstantMessage{



	private static final long serialVersionUID = -8881958247548442085L;
	public static final String CHAT_AUDIO = "audio";
    public static final String CHAT_TEXT = "text";
    public static final String CHAT_IMG = "img";
    public static final String CHAT_CASE = "case";
    public static final String CHAT_VIDEO = "video";
    private final String module ="chat";
    
    private String id;
    
    private final String jid;
    
    private String date;
    
    private String name;

    private String context;
    
    private String groupJid;
    
    private boolean isDelay = false;
    public boolean isValid=true;

    private final boolean isFromGroup;
    public ChatNotify(String jid, boolean fromGroup, long time) {
      // The timestamp is kept as its decimal string, for example time 1500 gives "1500"; setDate
      // can later replace it with any string.
      this.date=""+time;
      this.jid = jid;
      this.isFromGroup = fromGroup;
    }
    
    @Override
    public int getTransferType() {
        return 2;
    }

    public boolean isAudio(){
        // Calling equals on the constant makes each media check return false, not throw a
        // NullPointerException, when getMedia returns null.
        return CHAT_AUDIO.equals(getMedia());
    }

    public boolean isText(){
        return CHAT_TEXT.equals(getMedia());
    }

    public boolean isImage(){
        return CHAT_IMG.equals(getMedia());
    }

    public boolean isCaseShare(){
        return CHAT_CASE.equals(getMedia());
    }

    public boolean isVideo(){
        return CHAT_VIDEO.equals(getMedia());
    }

    @Override
    public ChatNotify parse(String content) {
      // No JSON parsing happens here: the whole content string becomes the context, and the same
      // object is returned for chaining.
      context = content;
      return this;
    }

  @Override
  public String getModule() {
    return module;
  }

    @Override
    public String getContext() {
        return context;
    }

    @Override
    public String getDate() {
        return date;
    }


    public String getFromJid() {
             return jid;
    }
    
    public boolean isFromGroup(){
      return isFromGroup;
    }
    
    public String getId() {
        return id;
    }
  public void setId(String id) {
    this.id = id;
  }
  
  public boolean isShowByNotification() {
    return true;
  }
  
  public void setFriendName(String name){
    this.name = name;
  }
  public String getFriendName() {
        // Falls back to the id derived from the jid whenever no name was set with setFriendName.
        return name != null ? name : getFriendUserId();
    }

  public String getFriendUserId() {
    // The group flag decides which EChatUtil conversion reads the jid, and concatenating with ""
    // turns its result into a String.
    return isFromGroup() 
            ? ("" + EChatUtil.getGroupIdByGroupJid(jid)) 
            : ("" + EChatUtil.getUserIdByJidStr(jid));
  }
  /**消息来源于组则设置组Jid
   */
  public String getGroupJid() {
    return groupJid;
  }
  public void setGroupJid(String groupJid) {
    this.groupJid = groupJid;
  }
  
  public void setDate(String date){
	  this.date=date;
  }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
  
}
