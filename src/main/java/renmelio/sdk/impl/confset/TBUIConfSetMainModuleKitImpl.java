/*
 * Builds two settings views on demand: a check box whose starting state is the manager's
 * follow-conference flag, and a group of three radio buttons whose choice goes to the registered
 * callback as a level from 0 to 2. createItems must run before either getter, which gives null
 * until then and again after unInitModule; destroyRes also drops the context and manager, so
 * createItems cannot run after it.
 */
package renmelio.sdk.impl.confset;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tb.conf.api.TBConfMgr;

import renmelio.sdk.interfacekit.confset.ITBUIConfSetMainModuleKit;

/**
 * Conference settings: whether this site follows the conference's page (sync) and which of the
 * three local video qualities (bitrate levels 0, 1, 2) it sends.
 */
public class TBUIConfSetMainModuleKitImpl implements ITBUIConfSetMainModuleKit {

	public interface IConfSetCallback {
		void IConfSetCallback_adjustVideoBitrate(int type);
	}

	private Context mContext;
	private TBConfMgr mtbConfMgr;
	private IConfSetCallback mCallback;
	private CheckBox mSyncView;
	private RadioGroup mQualityView;

	public TBUIConfSetMainModuleKitImpl(Context context, TBConfMgr tbConfMgr) {
		mContext = context;
		mtbConfMgr = tbConfMgr;
	}

	public void initModule() {
	}

	public void unInitModule() {
		mSyncView = null;
		mQualityView = null;
	}

	public void destroyRes(boolean b) {
		unInitModule();
		mCallback = null;
		mtbConfMgr = null;
		mContext = null;
	}

	public void setConfSetCallbackListener(IConfSetCallback callback) {
		mCallback = callback;
	}

	@Override
	public void createItems() {
		mSyncView = new CheckBox(mContext);
		// The manager is read once here; later changes of the flag do not update the box.
		mSyncView.setChecked(mtbConfMgr.ConfGetFollowConference());
		mSyncView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		mQualityView = new RadioGroup(mContext);
		for (int i = 0; i < 3; i++) {
			RadioButton button = new RadioButton(mContext);
			// IDs run from 1 to 3, and the listener subtracts 1, so checking the second button (ID
			// 2) sends level 1.
			button.setId(i + 1);
			mQualityView.addView(button);
		}
		mQualityView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Without a registered callback the choice is dropped, not kept for later.
				if (mCallback != null) {
					mCallback.IConfSetCallback_adjustVideoBitrate(checkedId - 1);
				}
			}
		});
	}

	@Override
	public View getConfSyncChangeView() {
		return mSyncView;
	}

	@Override
	public View getLocalVideoQualityChangeView() {
		return mQualityView;
	}
}
