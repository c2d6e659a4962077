package com.talvetor.echat.video.notify;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;

/**
 * Common contract for pushed messages. Serializable, so implementations need serializable fields.
 */
public interface InstantMessage extends Serializable {
	
	/**
	 * Implementations fill this instance in place and return it, so calls can be chained.
	 */
	public InstantMessage parse(String json) throws JSONException;
	
	/**
	 * 业务类型  
	 * @return
	 */
	public String getModule();

	/**
	 * 通知内容类型   audio（音频） text（文字）image（图片）vedio（视频）...
	 * @return
	 */
	public String getMedia();

	/**
	 * 消息内容提要 （XXX给您发了文字通知）   
	 * @return
	 */
	public String getMessage();

	/**
	 * 业务数据
	 * 
	 */
	public String getContext();

	/**
	 * 推送时间
	 * @return
	 */
	public String getDate();

	/**
	 *  是否需要在通知栏显示
	 * @return
	 */
	public boolean isShowByNotification();
	
	
	/**
	 * PushManagerImpl routes on this value. Only 60 is forwarded to the video dispatcher.
	 */
	public int getTransferType();
	
  /**
   * 得到需要显示在通知栏的消息
   * @return
   */
  public String getNotificationContent(Context context);
}
