/*
 * Binder entry point that turns remote SDK calls into EChatManager actions. Login and connect
 * store their arguments before acting. The three sending methods build a Packet from a message
 * type and JSON string, wrap it in a MsgRequest, and return without sending while StorageManager
 * reports inComplete(). send() is the blocking variant: it waits on a per-call lock and condition
 * for its callback and returns the reply collected in the shared resultData map.
 */
package com.talvetor.echat.service;

import android.util.SparseArray;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.core.EChatManager;
import com.talvetor.echat.sdk.ICallback;
import com.talvetor.echat.sdk.IEChatInterface;
import com.talvetor.echat.sdk.IPushCallBack;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.storage.StorageManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class EChatInterfaceStub extends IEChatInterface.Stub{
	static final EchatLogger log = EchatLoggerFactory.getLogger(EChatInterfaceStub.class);
	private EChatManager manager;
	private StorageManager storage = StorageManager.getInstance();		

	public EChatInterfaceStub(EChatManager manager){
		this.manager = manager;
	}
	
	@Override
	public void login(String phone, String pass, String userType,
			String mcuExInfo) {
		
		manager.storage(phone,pass,userType,mcuExInfo);
		manager.login(phone, pass);
		
	}

	@Override
	public void connect(String ip, int port) {
		
		manager.storageQ(ip, port);
		manager.connect();
	}

	@Override
	public void registerPushCallBack(IPushCallBack callBack) {
		manager.registerPushCallBack(callBack);
		
	}

	@Override
	public void sendPacket(int messageType, String strData, ICallback callback) {
		// messageType is compared after narrowing to short; fast-login data is stored before the
		// inComplete check, so it is kept even when the send is skipped.
		if(MsgType.USER_FAST_LOGIN.getVal() ==(short)messageType){
			manager.storage(strData);
		}
		if(storage.inComplete()) return;
		MsgRequest request = new MsgRequest();
		Packet<?> packet = PacketUtil.createDefaultPacket(messageType, strData);
		request.setRequest(packet);
		request.setResponseCB(callback);
		manager.send(request);
		
	}
	
	@Override
	public void asyncSendPacket(int messageType, String strData,
			ICallback callback) {
		if(storage.inComplete()) return;
		
		MsgRequest request = new MsgRequest();
		// Unlike sendPacket, this builds the packet with createDefaultPacketNeedAck.
		Packet<?> packet = PacketUtil.createDefaultPacketNeedAck(messageType, strData);
		request.setRequest(packet);
		request.setResponseCB(callback);
		manager.send(request);
	}
	
	/**
	 * Replies by request message id, shared by concurrent send calls and guarded by synchronizing
	 * on itself.
	 */
	SparseArray<String> resultData = new SparseArray<String>();
	@Override
	public String send(int messageType, String strData){
		if(storage.inComplete()) return null;
		
		String ret = null;
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final MsgRequest request = new MsgRequest();
		Packet<?> packet = PacketUtil.createDefaultPacket(messageType, strData);
		request.setRequest(packet);
		request.setResponseCB(new ICallback.Stub() {
			@Override
			public void handleMessage(int result, String strData) {
				try{
					lock.lock();
					// Only result 0 has its body parsed and its strData stored; any other code
					// stores an empty string.
					if(result == 0){
						EChatResponse response = EChatResponse.toResponse(strData);
						synchronized(resultData){
							resultData.put(request.getMessageId(), response.getStrData());
						}
					}else{
						synchronized(resultData){
							resultData.put(request.getMessageId(), "");
						}
					}
					
				}catch(JSONException e){
					e.printStackTrace();
				}finally{
					// Signalling in finally wakes the waiter even when parsing throws.
					condition.signal();
					log.e("lock signal()...");
					lock.unlock();
				}
			}
		});
		// Wait for the response callback, at most 15 seconds
		try {
			// The lock is taken before sending, so a fast callback blocks in lock() until await()
			// releases it and cannot signal before the wait begins.
			lock.lock();
			manager.send(request);
			log.e("lock await()...");
			condition.await(15, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			lock.unlock();
		}
		
		synchronized(resultData){
			ret = resultData.get(request.getMessageId()); 
			// Removing the entry after reading keeps resultData from holding answered requests.
			resultData.remove(request.getMessageId());
		}
		return ret;
	}

	@Override
	public void isBackground(boolean background) {
		// The same flag goes to both the network check and the worker.
		manager.actCheckNetWork(background);
		manager.notifyWorker(background);
	}

	@Override
	public String getInfo() {
		return StorageManager.getInstance().getName();
	}
	
	
	@Override
	public void close() {
		manager.close();
	}

	@Override
	public void openLog() {
		manager.openLog();
	}

}
