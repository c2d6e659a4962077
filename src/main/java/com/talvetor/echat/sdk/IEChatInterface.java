/*
 * Binder contract between a client and EChatService with ten calls: login, connect, push-callback
 * registration, three send forms, a background flag, info, close and a log switch. Stub.onTransact
 * is the service side: it matches the transaction code, checks the interface token, reads the
 * arguments in declared order and calls the implementation. Proxy is the client side and writes
 * the same arguments in the same order. Every call is synchronous because transact gets flag 0,
 * and readException rethrows on the client any exception the service wrote. Callbacks travel as
 * binders, so the service calls back into the client through ICallback and IPushCallBack proxies.
 */
package com.talvetor.echat.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of EChatService (the form aidl gives IEChatInterface.aidl).
 */
public interface IEChatInterface extends IInterface {
	/**
	 * Four strings, read by the stub in this order; a null string arrives as null.
	 */
	void login(String phone, String pass, String userType, String mcuExInfo) throws RemoteException;
	void connect(String ip, int port) throws RemoteException;
	/**
	 * The callback travels as a binder and is rebuilt on the service side with
	 * IPushCallBack.Stub.asInterface; a null callback arrives as null.
	 */
	void registerPushCallBack(IPushCallBack callBack) throws RemoteException;
	/**
	 * sendPacket and asyncSendPacket take the same arguments and use the same wire form; they
	 * differ only in transaction code, and how each delivers its result through the callback is
	 * left to the implementation.
	 */
	void sendPacket(int messageType, String strData, ICallback callback) throws RemoteException;
	void asyncSendPacket(int messageType, String strData, ICallback callback) throws RemoteException;
	/**
	 * The only send form that returns data: the result string comes back in the reply parcel.
	 */
	String send(int messageType, String strData) throws RemoteException;
	/**
	 * The boolean travels as an int, 1 or 0.
	 */
	void isBackground(boolean background) throws RemoteException;
	String getInfo() throws RemoteException;
	void close() throws RemoteException;
	void openLog() throws RemoteException;

	abstract class Stub extends Binder implements IEChatInterface {
		private static final String DESCRIPTOR = "com.talvetor.echat.sdk.IEChatInterface";
		/**
		 * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order, so adding or
		 * reordering a call shifts the numbers, and both sides must be built from the same list.
		 */
		static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_registerPushCallBack = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_sendPacket = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_asyncSendPacket = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_isBackground = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_openLog = IBinder.FIRST_CALL_TRANSACTION + 9;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IEChatInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// When the service runs in the caller's process, the implementation itself is returned
			// and no parcel is used.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IEChatInterface) {
				return (IEChatInterface) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each case checks the token before reading, because a parcel from another interface
			// would otherwise be misread.
			switch (code) {
			case TRANSACTION_login: {
				data.enforceInterface(DESCRIPTOR);
				login(data.readString(), data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_connect: {
				data.enforceInterface(DESCRIPTOR);
				connect(data.readString(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerPushCallBack: {
				data.enforceInterface(DESCRIPTOR);
				// A null binder gives a null callback, which is passed on as it is.
				registerPushCallBack(IPushCallBack.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendPacket: {
				data.enforceInterface(DESCRIPTOR);
				// The callback binder is read last, matching the proxy's write order.
				sendPacket(data.readInt(), data.readString(), ICallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_asyncSendPacket: {
				data.enforceInterface(DESCRIPTOR);
				asyncSendPacket(data.readInt(), data.readString(), ICallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_send: {
				data.enforceInterface(DESCRIPTOR);
				String result = send(data.readInt(), data.readString());
				reply.writeNoException();
				// writeNoException has to come before the result, because the proxy calls
				// readException before readString.
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_isBackground: {
				data.enforceInterface(DESCRIPTOR);
				// Any non-zero int reads as true.
				isBackground(data.readInt() != 0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getInfo: {
				data.enforceInterface(DESCRIPTOR);
				String result = getInfo();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_close: {
				data.enforceInterface(DESCRIPTOR);
				close();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_openLog: {
				data.enforceInterface(DESCRIPTOR);
				openLog();
				reply.writeNoException();
				return true;
			}
			}
			// Unmatched codes go to Binder.onTransact, which handles the system transactions and
			// returns false for unknown ones.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IEChatInterface {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void login(String phone, String pass, String userType, String mcuExInfo) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// This order must match the reads in onTransact's login case.
					data.writeString(phone);
					data.writeString(pass);
					data.writeString(userType);
					data.writeString(mcuExInfo);
					mRemote.transact(TRANSACTION_login, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void connect(String ip, int port) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(ip);
					// The port is written after the address, matching the stub's readString then
					// readInt.
					data.writeInt(port);
					mRemote.transact(TRANSACTION_connect, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerPushCallBack(IPushCallBack callBack) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
					mRemote.transact(TRANSACTION_registerPushCallBack, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void sendPacket(int messageType, String strData, ICallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(messageType);
					data.writeString(strData);
					// The callback binder lets the service call handleMessage back in this
					// process.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(TRANSACTION_sendPacket, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void asyncSendPacket(int messageType, String strData, ICallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(messageType);
					data.writeString(strData);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Same wire form as sendPacket; only the transaction code differs.
					mRemote.transact(TRANSACTION_asyncSendPacket, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String send(int messageType, String strData) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(messageType);
					data.writeString(strData);
					mRemote.transact(TRANSACTION_send, data, reply, 0);
					reply.readException();
					// Read after readException, matching the order the stub wrote the exception
					// status and the result.
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void isBackground(boolean background) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Written as 1 or 0, and read by the stub as true for any non-zero value.
					data.writeInt(background ? 1 : 0);
					mRemote.transact(TRANSACTION_isBackground, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// No arguments: only the interface token is written.
					mRemote.transact(TRANSACTION_getInfo, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void close() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_close, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void openLog() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_openLog, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
