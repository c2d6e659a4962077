/*
 * Binder callback the service uses to reach the client: handleMessage carries a code and a string,
 * and handleEChatStateChange carries an int status. The client implements Stub and passes it
 * through IEChatInterface.registerPushCallBack; the service then holds the Proxy that asInterface
 * builds. Both calls are synchronous, so the service's calling thread waits until the client's
 * method returns or throws.
 */
package com.talvetor.echat.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for pushed messages and connection state (the form aidl gives IPushCallBack.aidl).
 */
public interface IPushCallBack extends IInterface {

	void handleMessage(int code, String msg) throws RemoteException;

	void handleEChatStateChange(int status) throws RemoteException;

	abstract class Stub extends Binder implements IPushCallBack {
		private static final String DESCRIPTOR = "com.talvetor.echat.sdk.IPushCallBack";
		/**
		 * Codes follow declaration order from FIRST_CALL_TRANSACTION, and both sides must share
		 * this numbering.
		 */
		static final int TRANSACTION_handleMessage = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_handleEChatStateChange = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPushCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A callback living in the same process is returned itself, so push calls skip
			// parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPushCallBack) {
				return (IPushCallBack) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_handleMessage:
				// The token is checked first, so a parcel from another interface is rejected
				// before it is read.
				data.enforceInterface(DESCRIPTOR);
				handleMessage(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_handleEChatStateChange:
				data.enforceInterface(DESCRIPTOR);
				handleEChatStateChange(data.readInt());
				reply.writeNoException();
				return true;
			}
			// Unknown codes go to Binder.onTransact.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPushCallBack {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void handleMessage(int code, String msg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(code);
					// Code then message, matching the stub's readInt then readString.
					data.writeString(msg);
					mRemote.transact(TRANSACTION_handleMessage, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void handleEChatStateChange(int status) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The status is the only argument after the interface token.
					data.writeInt(status);
					mRemote.transact(TRANSACTION_handleEChatStateChange, data, reply, 0);
					// Rethrows here any exception the client's handler wrote into the reply.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
