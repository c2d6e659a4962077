/*
 * Runs the voice engine (TbVoeMgr) lifecycle and one playback channel per remote conference user.
 * bindVoeService either initializes the engine in-process or, when mbUserRemoveVOEService is set,
 * binds VoeRemoteService and initializes the engine in onServiceConnected once the binder arrives.
 * playAudio gives each uid a fresh local port, starts playback on it and asks TBConfMgr for a UDP
 * media stream on that uid and port. stopPlayAudio and unInitModule undo this.
 * mlistAudioPlayChannel is the uid-to-port table shared by these methods and getAudioPort.
 * destroyRes nulls the shared references that most other methods dereference.
 */
package renmelio.core.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tb.conf.api.TBConfMgr;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.audio.api.export.TbVoeMgr;
import tb.audio.service.IVoeRemoteService;
import tb.audio.service.VoeRemoteService;

public class AudioEvent
{
	String mszLogPath = "";
	/**
	 * Set true only by onServiceConnected, so on the in-process path it stays false and
	 * unbindVoeService returns false.
	 */
	boolean mbVoeServiceConnect = false;
	/**
	 * Incremented before every StartPlay attempt and never decremented, so the first port tried is
	 * 13124 and no port repeats within one instance.
	 */
	private int mnBaseport = 13123;
	String mszAudioConfig = "";
	private IAudioEventInterface mAudioEventInterface = null;
	IVoeRemoteService mServiceVoeRemote = null;
	boolean mbUserRemoveVOEService = false;
	TbVoeMgr mTbVoeMgr = null;
	Logger LOG = LoggerFactory.getLogger(AudioEvent.class);
	private TBConfMgr mTbConfMgr = null;
	private Context mContext = null;
	private ArrayList<AudioPlayChannel> mlistAudioPlayChannel = new ArrayList<AudioPlayChannel>();

	public AudioEvent(TBConfMgr TbConfMgr)
	{
		mTbVoeMgr = new TbVoeMgr();
		mTbConfMgr = TbConfMgr;
	}

	public void destroyRes(Context context)
	{
		mAudioEventInterface = null;
		mlistAudioPlayChannel = null;
		mTbVoeMgr = null;
		mTbConfMgr = null;
		mContext = null;
	}

	public void initModule()
	{
	}

	public void unInitModule(Context context)
	{
		// Every entry in the table has a nonzero uid, since playAudio only adds uids above zero.
		// The engine is uninitialized before unbinding, and the table is cleared last.
		mTbVoeMgr.StopRecord(true);
		for( AudioPlayChannel AudioPlayChannel : mlistAudioPlayChannel )
		{
			if(AudioPlayChannel.uid != 0) {
				_stopPlayAudio(AudioPlayChannel);
			}
		}

		mTbVoeMgr.AudioUnInit();
		unbindVoeService(context);
		mlistAudioPlayChannel.clear();

	}

	public void setLogPath(String szLogPath)
	{
		mszLogPath = szLogPath;
	}

	/**
	 * If the service is already connected, nothing is done and false is returned. The in-process
	 * path initializes at once and returns true. The remote path returns the bindService result
	 * and defers AudioInit until the binder arrives, which is why the config and context are
	 * stored first.
	 */
	public boolean bindVoeService(Context context,String szAudioConfig)
	{
		mszAudioConfig = szAudioConfig;
		mContext = context;
		boolean bind = false;
		if(mbVoeServiceConnect) {
			LOG.debug("bindVoeService,has bound");
		} else {
			if (mbUserRemoveVOEService) {
				Intent intent = new Intent(context, VoeRemoteService.class);
				bind = context.bindService( intent , mServiceConnectionVoe , Context.BIND_AUTO_CREATE);
			} else {
				mTbVoeMgr.AudioInit( false, mszLogPath ,szAudioConfig, context);
				bind = true;
			}
		}
		return bind;
	}
	
	/*
	 * 没有bind 返回false，已经bind 解除后返回true
	 */
	public boolean unbindVoeService(Context context)
	{
		// The context is dropped even when nothing was bound.
		mContext = null;
		boolean unBind = false;
		if (!mbVoeServiceConnect) {
			LOG.debug("unbindVoeService,has unbound");
		} else {
			LOG.debug("unbindVoeService");
			mbVoeServiceConnect = false;
			context.unbindService(mServiceConnectionVoe);
			unBind = true;
		}
		return unBind;
	}	
	public TbVoeMgr getTbVoeMgr() {
		return mTbVoeMgr;
	}
	public void startRecordAudio(int enabled)
	{
		// A return of 1 is reported to the listener as recording enabled. The three
		// SetProcessStatus calls below run whatever the result.
		int nRet = mTbVoeMgr.StartRecord(0, enabled);
		LOG.debug("startRecordAudio ,ret: " + nRet);
		if(mAudioEventInterface!=null)
		{
			mAudioEventInterface.IAudioEventInterface_AudioRecordEnabled(1==nRet);
		}
		LOG.info( "startRecordAudio,port," + enabled + "--reulst:" + nRet);
		mTbVoeMgr.SetProcessStatus( 0, true );
		mTbVoeMgr.SetProcessStatus( 1, true );
		mTbVoeMgr.SetProcessStatus( 3, true );
	}
	
	/**
	 * A uid that already has a channel is logged and ignored.
	 */
	public void playAudio(short uid)
	{
		if(uid > 0)
		{
			boolean bHasExist = false;
			for(AudioPlayChannel AudioPlayChannel : mlistAudioPlayChannel )
			{
				if(AudioPlayChannel.uid == uid)
				{
					bHasExist = true;
					break;
				}
			}
			if(!bHasExist)
			{
				AudioPlayChannel AudioPlayChannelNew = new AudioPlayChannel(uid);
				int nTryCount = 0;
				// Tries at most five ports, each one a new one. If the first two StartPlay calls
				// fail, ports 13124 and 13125 are consumed and the channel gets 13126. If all five
				// fail, the channel is still added with the last port tried and no UDP stream.
				while( true )
				{
					int nRet = 0;	
					mnBaseport ++;
					nTryCount ++;
					nRet = mTbVoeMgr.StartPlay(mnBaseport);
					LOG.debug("playAudio,StartPlay,ret,"+nRet);
					AudioPlayChannelNew.port = mnBaseport;
					if(nRet == 0)
					{
						// The results of MediaCreateUdp and SetVolumeScaleRatio are only logged
						// and do not affect the loop.
						nRet = mTbConfMgr.MediaCreateUdp(uid, mnBaseport);
						LOG.debug("playAudio,ConfCreateUdp,ret,"+nRet);

						nRet = mTbVoeMgr.SetVolumeScaleRatio(mnBaseport, 2.0f);
						LOG.debug("playAudio,SetVolumeScaleRateio,ret,"+nRet);
						break;
					}		
					if( nTryCount >= 5)
					{
						break;
					}
				}
				mlistAudioPlayChannel.add(AudioPlayChannelNew);
			}
			else
			{
				LOG.error("playAudio,has exist uid,"+uid);
			}
		}
		else
		{
			LOG.error("playAudio,uid <=0");
		}
	}
	
	public void stopPlayAudio(short uid)
	{
		if(uid > 0)
		{
			AudioPlayChannel stopPlayChannel = null;
			for(AudioPlayChannel AudioPlayChannel : mlistAudioPlayChannel )
			{
				if(AudioPlayChannel.uid == uid)
				{
					stopPlayChannel = AudioPlayChannel;
					// Removing during the for-each is followed at once by break, so the iterator
					// is never advanced after the list changes.
					mlistAudioPlayChannel.remove(AudioPlayChannel);
					break;
				}
			}
			if(stopPlayChannel != null)
			{
				_stopPlayAudio(stopPlayChannel);
			}
			else
			{
				LOG.error("stopPlayAudio,not find uid,"+uid);
			}
		}
		else
		{
			LOG.error("stopPlayAudio,uid <=0");
		}	
	}
	
	/*
	 * 流程: StopPlay MediaDestroyUdp
	 */
	private void _stopPlayAudio(AudioPlayChannel stopPlayChannel )
	{
		mTbVoeMgr.StopPlay(stopPlayChannel.port);
		int nRet = mTbConfMgr.MediaDestroyUdp(stopPlayChannel.uid, stopPlayChannel.port);
		LOG.debug("stopPlayAudio,MediaDestroyUdp,ret,"+nRet);
	}
	
	public String getAudioVersion()
	{
		String szVersion = "";
		szVersion = mTbVoeMgr.getVersion();
		return  szVersion;
	}
	
	/**
	 * Returns -1 when the uid has no channel.
	 */
	public int getAudioPort(short uid)
	{
		int nPort = -1;
		for(AudioPlayChannel AudioPlayChannel : mlistAudioPlayChannel )
		{
			if(AudioPlayChannel.uid == uid)
			{
				nPort = AudioPlayChannel.port;
				break;
			}
		}
		return nPort;
	}

	/**
	 * Passes mode 0 when bPlugIn is true and 2 otherwise. The result is only logged.
	 */
	public void setAecmode(boolean bPlugIn) {
		int nAecMode = 2;
		if(bPlugIn)
		{
			nAecMode = 0;
		}
		boolean bRet = mTbVoeMgr.SetAecmMode(nAecMode);
		LOG.debug("HeadsetPlug, SetAecmMode, aecMode: " + bRet + ", " +nAecMode);
	}
	
	/**
	 * On connect, the binder is handed to the engine before AudioInit, which gets a null context
	 * here. The null check on disconnect covers a manager already cleared by destroyRes.
	 */
	private ServiceConnection mServiceConnectionVoe = new ServiceConnection() 
	{	
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mServiceVoeRemote = IVoeRemoteService.Stub.asInterface(service);
			LOG.debug("voe service onServiceConnected");
			mTbVoeMgr.setVoeRemoteService(mServiceVoeRemote);
			mbVoeServiceConnect = true;
			mTbVoeMgr.AudioInit(mbUserRemoveVOEService,mszLogPath,mszAudioConfig,null);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			LOG.debug("voe service onServiceDisconnected");
			mbVoeServiceConnect = false;
			mServiceVoeRemote = null;
			if(mTbVoeMgr!=null) {
				mTbVoeMgr.setVoeRemoteService(null);
			}
		}
	};
	
	public void setAudioEventInterface(IAudioEventInterface mAudioEventInterface) {
		this.mAudioEventInterface = mAudioEventInterface;
	}

	//记录 AudioEvent 中 播放udp 通道和对应端口的关系表
	class AudioPlayChannel
	{
		public int port;
		public short uid;

		public AudioPlayChannel(short uid) {
			this.uid = uid;
		}
	}

	public interface IAudioEventInterface
	{
		public void IAudioEventInterface_AudioRecordEnabled(boolean bFlag);
	}
}
