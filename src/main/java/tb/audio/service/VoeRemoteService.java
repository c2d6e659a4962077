/*
 * Exposes an audio engine to other processes through Binder: onCreate builds one TBAudioMgr and
 * onBind hands every client the same stub. Nearly every stub method forwards its arguments to that
 * manager and returns its result, logging some of the calls. The one exception reports the
 * service's own process id. Because the manager is created in onCreate, it exists before any
 * client can reach the stub. Started requests are logged only, and onDestroy ends the whole
 * hosting process rather than just the service.
 */
package tb.audio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tb.audio.api.TBAudioMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoeRemoteService extends Service {

    final Logger LOG = LoggerFactory.getLogger(VoeRemoteService.class);

    /**
     * Null until onCreate runs; every stub call except GetProcessId dereferences it, so the stub
     * depends on onCreate having run first, which Android does before onBind.
     */
    TBAudioMgr mAudioMgr = null;

    /**
     * One stub instance is shared by all bound clients; remote calls into it arrive on Binder pool
     * threads, so several clients can reach the manager concurrently.
     */
    private final IVoeRemoteService.Stub mBinder = new IVoeRemoteService.Stub() {
        @Override
        public void AudioInit(String nPath, String nFileName) throws RemoteException {
            LOG.debug("AudioInit,logpath" + nPath);

            // The service itself is passed as the Context the manager works with.
            mAudioMgr.AudioInit(nPath, nFileName, VoeRemoteService.this);

        }


        @Override
        public void AudioUnInit() throws RemoteException {
            mAudioMgr.AudioUnInit();

        }


        @Override
        public String GetVersion() throws RemoteException {
            return mAudioMgr.AudioVersion();
        }

        @Override
        public void SetMinBufferSize(int nMinPlayBufSize, int nSampleRate) {
            LOG.debug("SetMinBufferSize");
            mAudioMgr.AudioSetMinBufferSize(nMinPlayBufSize, nSampleRate);
        }

        @Override
        public int GetVolumeInDB() {
            return mAudioMgr.AudioGetVolumeInDB();
        }

        @Override
        public boolean StartRecord(int nCodec, int nDstPort) {
            LOG.debug("StartRecord, nDstPort" + nDstPort + "nCodec:" + nCodec);

            return mAudioMgr.AudioStartRecord(nCodec, nDstPort);
        }

        @Override
        public void StopRecord(boolean force) {

            LOG.debug("StopRecord");
            mAudioMgr.AudioStopRecord(force);
        }

        @Override
        public boolean SetProcessStatus(int type, boolean bFlag) {
            LOG.debug("SetProcessStatus");
            return mAudioMgr.AudioSetProcessStatus(type, bFlag);

        }

        @Override
        public boolean SetAecmMode(int nMode) {
            LOG.debug("SetAecmMode,nMode," + nMode);

            return mAudioMgr.AudioSetAecmMode(nMode);
        }

        @Override
        public int GetProcessId() {
            // Reports the pid of the process hosting this service, not the caller's, so a client
            // can tell which process holds the audio engine.
            return android.os.Process.myPid();
        }

        @Override
        public boolean StartPlay(int nSrcPort) {
            LOG.debug("StartPlay,port" + nSrcPort);
            return mAudioMgr.AudioStartPlay(nSrcPort);
        }


        @Override
        public int GetQOS(int nDirect) {
            return mAudioMgr.AudioGetQOS(nDirect);
        }


        @Override
        public void StopPlay(int nSrcPort) {
            LOG.debug("StopPlay,port" + nSrcPort);
            mAudioMgr.AudioStopPlay(nSrcPort);
        }

        @Override
        public boolean SetVolumeScaleRatio(int componentType, float ratio) throws RemoteException {
            return mAudioMgr.SetVolumeScaleRatio(componentType, ratio);
        }

    };

    @Override
    public IBinder onBind(Intent arg0) {
        LOG.debug("onBind");

        // Every bind gets the same stub, so all clients drive the same manager instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        LOG.debug("onCreate");

        // The manager is created before super.onCreate, so it already exists when the first onBind
        // arrives.
        mAudioMgr = new TBAudioMgr();


        super.onCreate();
    }

    ;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.debug("onStartCommand()");
        // START_NOT_STICKY: if the system kills the process, it does not recreate the service
        // unless new start intents are pending.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        LOG.debug("onDestroy(),pid," + android.os.Process.myPid());

        stopSelf();
        // Killing its own pid tears down the process, and with it the manager and every binding
        // clients hold to this service.
        android.os.Process.killProcess(android.os.Process.myPid());

        super.onDestroy();
        LOG.debug("onDestroy(),leave");

    }

    ;

}
