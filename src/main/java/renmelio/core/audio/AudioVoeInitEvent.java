/*
 * Holds work that arrives before the voice engine is ready and replays it on TBAudioModuleKitImpl
 * afterwards. Events are queued as strings in the list from getMessageList, and users with audio
 * on are kept in mListAudioPlayUser. processWaitMessage dispatches the strings in insertion order,
 * re-reports each stored user as audio-enabled, then clears both lists.
 */
package renmelio.core.audio;

import java.util.ArrayList;
import java.util.List;

import renmelio.sdk.impl.TBAudioModuleKitImpl;

public class AudioVoeInitEvent 
{
	public boolean mbAudioConfigInit = false;
	private List<String> mListMessage = new ArrayList<String>();// 发生在voe成功之前的消息处理的队列
	private List<Short> mListAudioPlayUser = new ArrayList<Short>();
	private TBAudioModuleKitImpl mAudioModuleKit = null;
	public AudioVoeInitEvent(TBAudioModuleKitImpl TbAudioModuleKit)
	{
		mAudioModuleKit = TbAudioModuleKit;
	}
	
	public void setAudioConfigInit(boolean initSucceed) {
		this.mbAudioConfigInit = initSucceed;
	}
	
	public boolean isAudioConfigInit() {
		return mbAudioConfigInit;
	}
	
	public  List<String> getMessageList() {
		return mListMessage;
	}
	public void clearList() {
		mListMessage.clear();
		mListAudioPlayUser.clear();
	}
	
	/**
	 * The contains check keeps each user listed once. On removal, the autoboxed Short is compared
	 * by value.
	 */
	public void changeAudioPlayUser(short user,boolean mbEnable)
	{
		if(mbEnable)
		{
			if(!mListAudioPlayUser.contains(user))
				mListAudioPlayUser.add(user);
		}
		else
		{
			int nSize = mListAudioPlayUser.size();
			// 倒序遍历，删除后下标不会越界
			for(int i=nSize-1;i>=0;i--)
			{
				if(mListAudioPlayUser.get(i).equals(user))
				{
					mListAudioPlayUser.remove(i);
				}
			}
		}
	}
	
	/**
	 * Drops every queued enable event, so a later replay will not turn audio back on.
	 */
	public void OnMyAudioDisabled()
	{
		int nSize = mListMessage.size();
		for(int i=nSize-1;i>=0;i--)
		{
			if(mListMessage.get(i).equals("OnMyAudioEnabled"))
			{
				mListMessage.remove(i);
			}
		}
	}
	
	public void processWaitMessage()
	{
		// Strings other than the three handled below are skipped silently.
		for(String szEv:mListMessage)
		{
			if( szEv.equals("bindVoeService"))
			{
				mAudioModuleKit.bindVoeService();
			}
			else if(szEv.equals("OnMyAudioEnabled"))
			{
				mAudioModuleKit.OnMyAudioEnabled();
			}
			else if(szEv.equals("TbConfSink_OnMeetingJoined"))
			{
				mAudioModuleKit.TbConfSink_OnMeetingJoined();
			}
		}
		for(short uid:mListAudioPlayUser)
		{
			mAudioModuleKit.TbConfMobileMediaEv_OnConfAudioStatusChanged(uid, true);
		}
		clearList();
	}
}
