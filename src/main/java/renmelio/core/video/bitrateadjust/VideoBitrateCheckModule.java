/*
 * Polls network quality on the looper of the thread that built the module. startNetCheck schedules
 * a first check after five seconds, and each check reposts itself one second later until
 * stopNetCheck removes it. In multi-video mode, a check hands the configured thresholds to the
 * conference manager's bitrate check. Otherwise it reads the up and down rates, counts consecutive
 * low or high samples, and raises tip 7 or tip 6 to the listener. setVideoUIModuleConfig must be
 * called before the first check runs.
 */
package renmelio.core.video.bitrateadjust;

import android.os.Handler;

import com.tb.conf.api.TBConfMgr;

import renmelio.core.video.module.VideoUIModuleConfig;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

public class VideoBitrateCheckModule {
	
	private Runnable mrunableNetCheck = new NetCheckRunnable(this);
	private Handler mhandlerNetCheck = new Handler(); 
	
	private TBConfMgr mTbConfMgr = null;
	private VideoUIModuleConfig mVideoUIModuleConfig = null;
	private ITBUIVideoModuleListener mVideoModuleListener = null;
	
	private final static int LOSS_COUNT = 2;
	private int mnCountOfLoss = 0;
	private int mnCountOfNormal = 0;
	private final static int LOSS_PERCENT_LOWER_LIMINT = 80;
	
	public VideoBitrateCheckModule(TBConfMgr tbConfMgr){
		this.mTbConfMgr = tbConfMgr;
	}
	
	public void setTBUIVideoDelegate(ITBUIVideoModuleListener videoModuleListener){
		this.mVideoModuleListener = videoModuleListener;
	}
	
	public void destroyModule(){
		this.mTbConfMgr = null;
		this.mhandlerNetCheck = null;
		this.mrunableNetCheck = null;
		this.mVideoUIModuleConfig = null;
		this.mVideoModuleListener = null;
	}
	
	public void setVideoUIModuleConfig(VideoUIModuleConfig config){
		this.mVideoUIModuleConfig = config;
	}
	
	public void startNetCheck(){
		mhandlerNetCheck.postDelayed(mrunableNetCheck, 5*1000);
	}
	
	public void stopNetCheck(){
		// Both counters are cleared so that a later start counts from zero instead of finishing an
		// old streak.
		mhandlerNetCheck.removeCallbacks(mrunableNetCheck);
		mnCountOfLoss = 0;
		mnCountOfNormal = 0;
	}

	/**
	 * 网络监测
	 */
	final void _checkNet(){
		if(mVideoUIModuleConfig.isSupportMuiltVideos()){
			ConfAutoAdjustBitrateConfig autoConfig = mVideoUIModuleConfig.getConfAutoAdjustBitrateConfig();
			mTbConfMgr.ConfCheckBitrate(autoConfig.mDownStaticCount, autoConfig.mDownDropStaticCount, 
					autoConfig.mDownContinousNoDropStaticsCount, autoConfig.mUpStaticCount, 
					autoConfig.mUpDropStaticCount, autoConfig.mUpContinousNoDropStaticsCount, autoConfig.mStepBitrate);
		}else{
			int upRate = mTbConfMgr.ConfGetUpRate();
			int downRate= mTbConfMgr.ConfGetDownRate();
			// A rate below 80 in either direction is a loss sample and breaks the normal streak.
			if(upRate < LOSS_PERCENT_LOWER_LIMINT || downRate < LOSS_PERCENT_LOWER_LIMINT){
				mnCountOfNormal = 0;
				mnCountOfLoss ++;
				// The tip fires only when the streak reaches exactly 2. For example, rates of 75
				// and then 60 give counts 1 and then 2; further losses (3, 4, ...) don't repeat
				// the tip.
				if(LOSS_COUNT == mnCountOfLoss){
					if(mVideoModuleListener != null){
						mVideoModuleListener.TBUIVideoDelegate_ShowTip(7);
					}
				}
			}
			else if(upRate > LOSS_PERCENT_LOWER_LIMINT && downRate > LOSS_PERCENT_LOWER_LIMINT){
				mnCountOfLoss = 0;
				mnCountOfNormal ++;
				if (LOSS_COUNT == mnCountOfNormal) {
					// The normal streak is reset on reaching 2, so tip 6 repeats after every two
					// consecutive good samples.
					mnCountOfNormal = 0;
					if(mVideoModuleListener != null){
						mVideoModuleListener.TBUIVideoDelegate_ShowTip(6);
					}
				}
			}
		}
		// Each check reschedules the next one, so polling continues every second until
		// stopNetCheck removes the pending post.
		mhandlerNetCheck.postDelayed(mrunableNetCheck, 1*1000);
	}
}
