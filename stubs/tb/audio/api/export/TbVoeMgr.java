// Stand-in for the audio engine's client side (tb.audio.api.export.TbVoeMgr): forwards each call to the
// bound tb.audio.service.IVoeRemoteService when one is set, else to an in-process
// com.tb.audio.api.TBAudioMgr stand-in.
package tb.audio.api.export;

import android.content.Context;
import android.os.RemoteException;

import com.tb.audio.api.TBAudioMgr;

import tb.audio.service.IVoeRemoteService;

public class TbVoeMgr {

	private IVoeRemoteService mRemote;
	private TBAudioMgr mLocal;

	public void setVoeRemoteService(IVoeRemoteService remote) {
		mRemote = remote;
	}

	public void AudioInit(boolean useRemote, String logPath, String config, Context context) {
		try {
			if (useRemote && mRemote != null) {
				mRemote.AudioInit(logPath, config);
			} else {
				mLocal = new TBAudioMgr();
				mLocal.AudioInit(logPath, config, context);
			}
		} catch (RemoteException e) {
			mRemote = null;
		}
	}

	public void AudioUnInit() {
		try {
			if (mRemote != null) mRemote.AudioUnInit();
		} catch (RemoteException e) {
			mRemote = null;
		}
		if (mLocal != null) {
			mLocal.AudioUnInit();
			mLocal = null;
		}
	}

	public String getVersion() {
		try {
			if (mRemote != null) return mRemote.GetVersion();
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null ? mLocal.AudioVersion() : "";
	}

	public int StartRecord(int codec, int port) {
		try {
			if (mRemote != null) return mRemote.StartRecord(codec, port) ? 0 : -1;
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null && mLocal.AudioStartRecord(codec, port) ? 0 : -1;
	}

	public void StopRecord(boolean force) {
		try {
			if (mRemote != null) mRemote.StopRecord(force);
		} catch (RemoteException e) {
			mRemote = null;
		}
		if (mLocal != null) mLocal.AudioStopRecord(force);
	}

	public int StartPlay(int port) {
		try {
			if (mRemote != null) return mRemote.StartPlay(port) ? 0 : -1;
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null && mLocal.AudioStartPlay(port) ? 0 : -1;
	}

	public void StopPlay(int port) {
		try {
			if (mRemote != null) mRemote.StopPlay(port);
		} catch (RemoteException e) {
			mRemote = null;
		}
		if (mLocal != null) mLocal.AudioStopPlay(port);
	}

	public void SetProcessStatus(int type, boolean flag) {
		try {
			if (mRemote != null) mRemote.SetProcessStatus(type, flag);
		} catch (RemoteException e) {
			mRemote = null;
		}
		if (mLocal != null) mLocal.AudioSetProcessStatus(type, flag);
	}

	public boolean SetAecmMode(int mode) {
		try {
			if (mRemote != null) return mRemote.SetAecmMode(mode);
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null && mLocal.AudioSetAecmMode(mode);
	}

	public int SetVolumeScaleRatio(int port, float ratio) {
		try {
			if (mRemote != null) return mRemote.SetVolumeScaleRatio(port, ratio) ? 0 : -1;
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null && mLocal.SetVolumeScaleRatio(port, ratio) ? 0 : -1;
	}

	public int GetQOS(int port) {
		try {
			if (mRemote != null) return mRemote.GetQOS(port);
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null ? mLocal.AudioGetQOS(port) : 0;
	}

	public int GetVolumeInDB() {
		try {
			if (mRemote != null) return mRemote.GetVolumeInDB();
		} catch (RemoteException e) {
			mRemote = null;
		}
		return mLocal != null ? mLocal.AudioGetVolumeInDB() : 0;
	}
}
