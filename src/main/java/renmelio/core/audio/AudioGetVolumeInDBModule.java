/*
 * Polls the voice engine's input level every 300 ms on a Handler and passes each reading to a
 * listener. startVolumeCheck posts the first run, and each _checkVolume reposts itself, so polling
 * continues until stopVolumeCheck removes the pending callback. The Handler is tied to the Looper
 * of the thread that constructs this object.
 */
package renmelio.core.audio;

import android.os.Handler;

import tb.audio.api.export.TbVoeMgr;

public class AudioGetVolumeInDBModule 
{
	private Runnable mrunableVolumeCheck = new Runnable()
    {
		@Override
		public void run()
		{
			_checkVolume();
		}
    };
    private Handler mhandlerVolumeCheck = new Handler();
    private TbVoeMgr mTbVoeMgr = null;
    private IAudioGetVolumeInDBListener mAudioGetVolumeInDBListener = null;
	public AudioGetVolumeInDBModule(TbVoeMgr TbVoeMgr)
    {
		mTbVoeMgr = TbVoeMgr;
    }
	
	/**
	 * Call stopVolumeCheck before this, because start and stop dereference the handler and
	 * runnable cleared here.
	 */
	public void destroyRes()
    {
		mTbVoeMgr = null;
		mhandlerVolumeCheck = null;
		mrunableVolumeCheck = null;
    }
	
	public void startVolumeCheck()
    {
    	// Each call starts another self-reposting chain, and a single removeCallbacks in
    	// stopVolumeCheck removes them all.
    	mhandlerVolumeCheck.postDelayed( mrunableVolumeCheck, 300 );
    }
    public void stopVolumeCheck()
    {
    	mhandlerVolumeCheck.removeCallbacks( mrunableVolumeCheck );	
    }

	public void setAudioGetVolumeInDBListener(IAudioGetVolumeInDBListener mAudioGetVolumeInDBListener) {
		this.mAudioGetVolumeInDBListener = mAudioGetVolumeInDBListener;
	}
	
	final void _checkVolume()
    {
    	if( mAudioGetVolumeInDBListener != null )
    	{
    		int nVolume = mTbVoeMgr.GetVolumeInDB();
    		mAudioGetVolumeInDBListener.IAudioGetVolumeInDBListener_GetVolumeInDB(nVolume);
    	}
		// Reposts even without a listener, so polling keeps running idle until stopped.
		mhandlerVolumeCheck.postDelayed( mrunableVolumeCheck, 300 );	
    }

	public interface IAudioGetVolumeInDBListener
	{
		public void IAudioGetVolumeInDBListener_GetVolumeInDB( int nVolume );
	}
}
