/*
 * Binder interface with one method, handleMessage(code, msg). Stub is the receiving side: it reads
 * an int and a string from the parcel and calls the implementation. Proxy is the sending side and
 * writes the same values in the same order. Calls are synchronous: the Proxy waits for the reply
 * and rethrows any exception the other side wrote.
 */
package com.talvetor.echat.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of one request (the form aidl gives ICallback.aidl).
 */
public interface ICallback extends IInterface {

	void handleMessage(int code, String msg) throws RemoteException;

	abstract class Stub extends Binder implements ICallback {
		private static final String DESCRIPTOR = "com.talvetor.echat.sdk.ICallback";
		/**
		 * The only transaction; onTransact hands every other code to Binder.
		 */
		static final int TRANSACTION_handleMessage = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ICallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// When the implementation is in the same process, it is returned itself and calls skip
			// parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ICallback) {
				return (ICallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_handleMessage) {
				// Rejects a parcel written for another interface before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				handleMessage(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ICallback {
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
					// The int-then-string order must match the reads in onTransact.
					data.writeInt(code);
					data.writeString(msg);
					mRemote.transact(TRANSACTION_handleMessage, data, reply, 0);
					reply.readException();
				} finally {
					// Recycled in finally, so the pooled parcels are returned even when transact
					// throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
