/*
 * Declares the audio engine's calls, from init and version through recording, playback, processing
 * switches and volume, and gives the Stub that registers itself under one descriptor. asInterface
 * only looks for that registered local object, so callers get the service's own Stub and call it
 * directly, with no marshalling in between.
 */
package tb.audio.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of {@link VoeRemoteService} (the audio engine run in its own service), in the form
 * aidl gives it; bound in-process, asInterface hands back the service's own Stub.
 */
public interface IVoeRemoteService extends IInterface {

    void AudioInit(String nPath, String nFileName) throws RemoteException;

    void AudioUnInit() throws RemoteException;

    String GetVersion() throws RemoteException;

    void SetMinBufferSize(int nMinPlayBufSize, int nSampleRate) throws RemoteException;

    int GetVolumeInDB() throws RemoteException;

    boolean StartRecord(int nCodec, int nDstPort) throws RemoteException;

    void StopRecord(boolean force) throws RemoteException;

    boolean SetProcessStatus(int type, boolean bFlag) throws RemoteException;

    boolean SetAecmMode(int nMode) throws RemoteException;

    int GetProcessId() throws RemoteException;

    boolean StartPlay(int nSrcPort) throws RemoteException;

    int GetQOS(int nDirect) throws RemoteException;

    void StopPlay(int nSrcPort) throws RemoteException;

    boolean SetVolumeScaleRatio(int componentType, float ratio) throws RemoteException;

    abstract class Stub extends Binder implements IVoeRemoteService {
        /**
         * This text ties attachInterface and queryLocalInterface together; if the two ever used
         * different text, asInterface would give null.
         */
        private static final String DESCRIPTOR = "tb.audio.service.IVoeRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoeRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder, or one whose local interface is missing or of another type, as with a
            // binder from another process, gives null, so callers must check.
            return iin instanceof IVoeRemoteService ? (IVoeRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
