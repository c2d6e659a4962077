/*
 * Once per second on a Handler, reports playback QoS for one port and watches the conference
 * upload rate to tell a listener whether uploading is good. startNetCheck posts the first tick,
 * and _checkNet reposts itself until stopNetCheck removes it and resets the counters.
 * startCheckQOS and stopCheckQOS choose the port. setMyAudioEnable gates the upload check and
 * resets the counters when its state changes.
 */
package renmelio.core.audio;

import android.os.Handler;

import com.tb.conf.api.TBConfMgr;

import tb.audio.api.export.TbVoeMgr;

public class AudioNetworkCheckModule 
{
	/**
	 * At 1, the first sample on either side of the threshold triggers a notification.
	 */
	private static final int LOSS_COUNT = 1;//丢包个数阈值

	private Runnable mrunableNetCheck = new Runnable()
    {
		@Override
		public void run()
		{
			_checkNet();
		}
    };
    private Handler mhandlerNetCheck = new Handler();
    private TBConfMgr mTbConfMgr = null;
    /**
     * A rate exactly equal to 98 matches neither branch and leaves both counters unchanged.
     */
    private static final int LOSS_PERCENT_LOWER_LIMINT = 98;
    private IAudioNetworkCheckListener mAudioNetworkCheckListener = null;
    private int mnCountOfLoss = 0;
    private int mnCountOfNormal = 0;
    private TbVoeMgr mTbVoeMgr = null;
    private int mPort = -1;
    private boolean mbMyAudioEnable = false;
    public AudioNetworkCheckModule( TBConfMgr TbConfMgr,TbVoeMgr TbVoeMgr )
    {
        mTbConfMgr = TbConfMgr;
        mTbVoeMgr = TbVoeMgr;
    }
    
    public void setAudioUpNetCheckListener(IAudioNetworkCheckListener mAudioNetworkCheckListener)
    {
    	this.mAudioNetworkCheckListener = mAudioNetworkCheckListener;
    }

    public void unInitModule()
    {
    	// The check itself keeps running; only its port and enable state are reset.
    	mPort = -1;
    	mbMyAudioEnable = false;
    }

    public void destroyRes()
    {
    	mTbConfMgr = null;
    	mTbVoeMgr = null;
    	mhandlerNetCheck = null;
    	mrunableNetCheck = null;
    	mAudioNetworkCheckListener = null;
    }
    
    public void startNetCheck()
    {
    	mhandlerNetCheck.postDelayed( mrunableNetCheck, 1000 );
    }
    
    public void stopNetCheck()
    {
    	mhandlerNetCheck.removeCallbacks( mrunableNetCheck );
    	mnCountOfLoss = 0;
    	mnCountOfNormal = 0;
    }
    
    public void startCheckQOS(int nPort)
    {
    	mPort = nPort;
    }
    
    public void stopCheckQOS(int nPort)
    {
    	mPort = -1;
    }
    
    public void setMyAudioEnable(boolean bEnable)
    {
    	if(mbMyAudioEnable != bEnable)
    	{
    		mnCountOfLoss = 0;
    		mnCountOfNormal = 0;
    	}
    	mbMyAudioEnable = bEnable;
    }
    
    final void _checkNet()
    {
    	_checkQOS();
    	_checkUpRate();
		mhandlerNetCheck.postDelayed( mrunableNetCheck, 1000 );	
    }
    
    private void _checkQOS()
    {
    	if(mAudioNetworkCheckListener != null)
    	{
    		// Queried even while mPort is -1, before startCheckQOS or after stopCheckQOS.
    		int nQos = mTbVoeMgr.GetQOS(mPort);
    		mAudioNetworkCheckListener.IAudioNetworkCheckListener__GetQOS(nQos);
    	}
    }
    
    private void _checkUpRate()
    {
    	if(mbMyAudioEnable)
    	{
    		int nUpRate = mTbConfMgr.ConfGetUpRate();
    		// Trace with rates 97, 97, 99, 99. The first 97 makes loss 1 and reports false. The
    		// second makes loss 2 and reports nothing. The first 99 resets loss, makes normal 1,
    		// reports true and resets normal to 0. The next 99 reports true again.
    		if(nUpRate < LOSS_PERCENT_LOWER_LIMINT)
			{
    			mnCountOfNormal = 0;
				mnCountOfLoss ++;
				if((LOSS_COUNT) == mnCountOfLoss)
				{
					if(mAudioNetworkCheckListener != null)
						mAudioNetworkCheckListener.IAudioNetworkCheckListener_UploadNetwork(false);
				}
			}
			else if(nUpRate > LOSS_PERCENT_LOWER_LIMINT)
			{
            	mnCountOfLoss = 0;
				mnCountOfNormal ++;
				if( (int)(LOSS_COUNT) == mnCountOfNormal)
				{
            		// Resetting here means every good sample re-reports true, while a bad run
            		// reports false only once.
            		mnCountOfNormal = 0;
            		if(mAudioNetworkCheckListener != null)
            			mAudioNetworkCheckListener.IAudioNetworkCheckListener_UploadNetwork(true);
				}
			}
    	}
    	
    }

    public interface IAudioNetworkCheckListener
    {
    	public void IAudioNetworkCheckListener_UploadNetwork(boolean bEnable);
    	public void IAudioNetworkCheckListener__GetQOS(int nQos);

    }
}
