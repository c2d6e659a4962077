/*
 * Inspects packets going to and from the chat connection and drives paged retrieval of offline
 * notices, chats, group messages and business chats. filterIn consumes an offline-result packet by
 * recording its id range and sending the first query. Each later query-result packet moves the
 * start past the last id received and sends the next query, until the range is used up and status
 * 5 is reported to EChatManager. The range state lives in instance fields, so one FilterFactory
 * must see every packet of a session in order. filterOut reacts to outgoing logout and offline
 * query requests.
 */
package com.talvetor.echat.filter;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.core.EChatManager;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.BusinessOfflineQueryDo;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.group.OfflineGroupMsgQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.notice.NoticeOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.storage.StorageManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterFactory {

	private static final EchatLogger log = EchatLoggerFactory.getLogger(FilterFactory.class);

	private EChatManager manager;
	
	public FilterFactory(EChatManager manager){
		this.manager = manager;
	}
	
	/**
	 * Notice range of the group in jsonObj; the start advances as notice query results arrive.
	 */
	private long offlineStartMsgId = 0;
	private long offlineEndMsgId = 0;
	/**
	 * Offline chat range; the start moves forward with each chat query result.
	 */
	private long offlineChatStartMsgId = 0;
	private long offlineChatEndMsgId = 0;
	/**
	 * Business chat range: the end comes from BUSINESS_CHAT_OFFLINE_RESULT, the start from each
	 * query result's last hisId plus one.
	 */
	private long busOfflineStartMsgId = 0;
	private long busOfflineEndMsgId = 0;
	/**
	 * One paging state per group id; a later result for the same gid replaces the entry, and the
	 * entry is dropped once its range is done.
	 */
	private HashMap<Long,OfflineGroupMsg> offlineGroupMap = new HashMap<Long,OfflineGroupMsg>();
	/**
	 * jsonArray holds the notice result's group list, jsonObj the entry being paged, and
	 * groupTypeCount its index in jsonArray.
	 */
	public JSONObject jsonObj;
	public JSONArray jsonArray;
	public String groupType;
	public int groupTypeCount = 0;
	
	/**
	 * Returns true when the packet is null or was consumed as an offline-result packet, false
	 * otherwise; short-circuiting means checkBusinessOfflineMsg runs only when checkOfflineMsg did
	 * not match.
	 */
	public boolean filterIn(Packet<?> paraPacket){
		boolean isFilter = true;
		if(paraPacket == null) return isFilter;

		int messageType = paraPacket.getHeader().getMessageType();
		if(checkOfflineMsg(messageType,paraPacket) || checkBusinessOfflineMsg(messageType,paraPacket)){
			isFilter = true;
		}else{
			// These checks react to different message types, so at most one of them acts on a
			// given packet.
			checkSysMsg(messageType);
			checkOffineQueryMsg(messageType,paraPacket);
			checkBusOffineQueryMsg(messageType,paraPacket);
			isFilter = false;
		}
		return isFilter;
	}
	
	/**
	 * Returns true for every offline result type it recognises, even when parsing fails and the
	 * exception is only printed; NOTICE_OFFLINE_RESULT is claimed with no further work.
	 */
	public boolean checkOfflineMsg(int messageType,Packet<?> packet){
		
		boolean isOffline = true;
		if(MsgType.NOTICE_OFFLINE_RESULT.getVal() == messageType){
			
		}else if(MsgType.NOTICE_OFFLINE_RESULT_NEW.getVal() == messageType){
			try {
				JSONObject result = new JSONObject(packet.getStrData());
				jsonArray = result.getJSONArray("list");
				groupTypeCount = 0;
				
				// An empty list sends no query and raises no status.
				if(jsonArray != null && jsonArray.length() != 0){
                	jsonObj = jsonArray.getJSONObject(0);
					offlineStartMsgId = jsonObj.optLong("startId");
					offlineEndMsgId = jsonObj.optLong("endId");
					groupType = jsonObj.optString("group");
					handleOfflinePushMsg(offlineStartMsgId,offlineEndMsgId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}else if(MsgType.CHAT_OFFLINE_RESULT.getVal() == messageType){
			try {
				JSONObject result = new JSONObject(packet.getStrData());
				offlineChatStartMsgId = result.optLong("startId");
				offlineChatEndMsgId = result.optLong("endId");
				
				getOfflineChatMessage(offlineChatStartMsgId,offlineChatEndMsgId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}else if(MsgType.GROUP_OFFLINE_MSG_RESULT.getVal() == messageType){
			try {
				JSONObject result = new JSONObject(packet.getStrData());
				// This local list shadows the jsonArray field, so group results leave the notice
				// list being paged untouched.
				JSONArray jsonArray = result.getJSONArray("list");
				int length = jsonArray.length();
				// Each gid gets its own query at once, so several group ranges are paged side by
				// side.
				for(int i = 0;i < length;i ++){
					JSONObject msgResult = jsonArray.getJSONObject(i);
					OfflineGroupMsg offlineGroupMsg = new OfflineGroupMsg(this);
					offlineGroupMsg.offlineGroupStartMsgId = msgResult.optLong("startId");
					offlineGroupMsg.offlineGroupEndMsgId = msgResult.optLong("endId");
					offlineGroupMsg.gid = msgResult.optLong("gid");
					offlineGroupMap.put(offlineGroupMsg.gid, offlineGroupMsg);
					getOfflineMcuMessage(offlineGroupMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}else{
			isOffline = false;
		}
		
		return isOffline;
	}
	
	private boolean checkBusinessOfflineMsg(int messageType,Packet<?> packet){
		
		boolean isBus = true;
		if(MsgType.BUSINESS_CHAT_OFFLINE_RESULT.getVal() == messageType){
			try {
				JSONObject result = new JSONObject(packet.getStrData());
				// Only the end is kept; the start is taken from each query result afterwards.
				long startId = result.optLong("startId");
				busOfflineEndMsgId = result.optLong("endId");
				queryBussinessOfflineMsg(startId,busOfflineEndMsgId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}else{
			isBus = false;
		}
		
		return isBus;
	}
	
	private void checkSysMsg(int messageType){
		if(MsgType.USER_S2S_REPEAT_LOGIN.getVal() == messageType){
			log.e("收到被踢报文1005,退出登录");
			StorageManager.getInstance().clear();
		}
	}
	
	/**
	 * Advances paging for notice (1), chat (2) or group (3) query results, making the last list
	 * entry's id plus one the new start. For example, chat range 100..150 with last id 120 asks
	 * for 121..150 next, while a last id of 150 gives 151 > 150 and raises status 5.
	 */
	private void checkOffineQueryMsg(int messageType, Message<?> response){
		int offlineType = 0;
		if(MsgType.NOTICE_OFFLINE_QUERY_RESULT.getVal() == messageType){
			offlineType = 1;	
		}else if(MsgType.CHAT_OFFLINE_QUERY_RESULT.getVal() == messageType){
			offlineType = 2;
		}else if(MsgType.GROUP_OFFLINE_MSG_QUERY_RESULT.getVal() == messageType){
			offlineType = 3;
		}
		
		if(0 != offlineType){
			
			try {
				JSONObject result = new JSONObject(response.getStrData());
				JSONArray jsonArray = null;
				if(result != null && result.has("list")){
					jsonArray = result.getJSONArray("list");
				}
				// An empty or missing list stops paging for this type with no status change.
				if(jsonArray != null && jsonArray.length() != 0){
					JSONObject msgResult = jsonArray.getJSONObject(jsonArray.length()-1);
					long length = msgResult.optLong("id");
					
					switch (offlineType) {
					case 1:
						// handleOfflinePushMsg checks the range itself and moves to the next group
						// once the start passes the end.
						offlineStartMsgId = length + 1;
						handleOfflinePushMsg(offlineStartMsgId, offlineEndMsgId);
						
						break;
					case 2:
						offlineChatStartMsgId = length + 1;
						if(offlineChatStartMsgId <= offlineChatEndMsgId){
							getOfflineChatMessage(offlineChatStartMsgId,offlineChatEndMsgId);
						}else{
							manager.handleEChatStatusChange(5);
						}
						
						break;
					case 3:
						// The gid of the last list entry picks which group's state to advance.
						long gid = msgResult.optLong("gid");
						OfflineGroupMsg offlineGroupMsg = offlineGroupMap.get(gid);
						offlineGroupMsg.offlineGroupStartMsgId = length + 1;
						if(offlineGroupMsg.offlineGroupStartMsgId <= offlineGroupMsg.offlineGroupEndMsgId){
							getOfflineMcuMessage(offlineGroupMsg);
						}else{
							offlineGroupMap.remove(gid);
							manager.handleEChatStatusChange(5);
						}
						break;

					default:
						break;
					}
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	/**
	 * Same paging for business chats, keyed by hisId; once the start passes the end it simply
	 * stops, with no status change.
	 */
	private void checkBusOffineQueryMsg(int messageType, Message<?> response){
		if(MsgType.BUSINESS_CHAT_OFFLINE_QUERY_RESULT.getVal() == messageType){
			try {
				JSONObject result = new JSONObject(response.getStrData());
				JSONArray jsonArray = null;
				if(result != null && result.has("list")){
					jsonArray = result.getJSONArray("list");
				}
				
				if(jsonArray != null && jsonArray.length() != 0){
					JSONObject msgResult = jsonArray.getJSONObject(jsonArray.length()-1);
					busOfflineStartMsgId = msgResult.optLong("hisId") + 1;
					if(busOfflineStartMsgId <= busOfflineEndMsgId){
						queryBussinessOfflineMsg(busOfflineStartMsgId,busOfflineEndMsgId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares the given range but sends the field values, so callers store the range in
	 * offlineStartMsgId/offlineEndMsgId first. Example: list [A 1..10, B 5..8]; after A's last id
	 * 10, start 11 > 10 moves to B and queries 5..8; after B's last id 8, index 2 equals length 2
	 * and status 5 is raised.
	 */
	private void handleOfflinePushMsg(long startId,long endId){
		try {
			// Current group is exhausted: move on to the next group, or finish
			if(startId > endId){
				// groupTypeCount is never reset here. checkOfflineMsg resets it when a new
				// notice result arrives.
				groupTypeCount ++;
				if(groupTypeCount < jsonArray.length()){
					jsonObj = jsonArray.getJSONObject(groupTypeCount);
					offlineStartMsgId = jsonObj.optLong("startId");
					offlineEndMsgId = jsonObj.optLong("endId");
					groupType = jsonObj.optString("group");
					
				}else{
					manager.handleEChatStatusChange(5);
					return;
				}
			}
			getOfflinePushMessage(offlineStartMsgId, offlineEndMsgId, groupType);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getOfflinePushMessage(long startMsgId,long endMsgId,String type){
		NoticeOfflineQueryDO noticeOffline = new NoticeOfflineQueryDO();
		noticeOffline.setStartId(startMsgId);
		noticeOffline.setEndId(endMsgId);
		noticeOffline.setGroup(type);
		
		// strData carries the JSON form of the query object alongside the packet data; the same
		// step is repeated in each query builder below.
		Packet<AbstractBizDO> packet = PacketUtil.createDefaultPacket(noticeOffline);
		packet.setStrData(packet.getData().toJSONString());
		
		send(packet);
	}
	
	private void getOfflineChatMessage(long startMsgId,long endMsgId){
		
		ChatOfflineQueryDO chatOfflineQueryDO = new ChatOfflineQueryDO();
		chatOfflineQueryDO.setStartId(startMsgId);
		chatOfflineQueryDO.setEndId(endMsgId);
		
		Packet<AbstractBizDO> packet = PacketUtil.createDefaultPacket(chatOfflineQueryDO);
		packet.setStrData(packet.getData().toJSONString());
		
		send(packet);
		
	}
	
	private void getOfflineMcuMessage(OfflineGroupMsg offlineGroupMsg){
		OfflineGroupMsgQueryDO offlineGroupMsgQueryDO = new OfflineGroupMsgQueryDO();
		offlineGroupMsgQueryDO.setStartId(offlineGroupMsg.offlineGroupStartMsgId);
		offlineGroupMsgQueryDO.setEndId(offlineGroupMsg.offlineGroupEndMsgId);
		offlineGroupMsgQueryDO.setGid(offlineGroupMsg.gid);
		
		Packet<AbstractBizDO> packet = PacketUtil.createDefaultPacket(offlineGroupMsgQueryDO);
		packet.setStrData(packet.getData().toJSONString());
		
		send(packet);
	}
	
	private void queryBussinessOfflineMsg(long startId,long endId){
		BusinessOfflineQueryDo offlineQueryDo =  new BusinessOfflineQueryDo();
		offlineQueryDo.setStartId(startId);
		offlineQueryDo.setEndId(endId);
		Packet<AbstractBizDO> packet = PacketUtil.createDefaultPacket(offlineQueryDo);
		packet.setStrData(packet.getData().toJSONString());
		send(packet);
	}

	/**
	 * Queues the packet through EChatManager as type 0 with no response callback; paging continues
	 * when the matching query-result packet reaches filterIn.
	 */
	public void send(Packet<?> packet){
		MsgRequest request = new MsgRequest();
		request.setType(0);
		request.setRequest(packet);
		request.setResponseCB(null);
		manager.send(request);
	}
	
	/**
	 * Runs on outgoing requests: logout clears stored data, and any offline query raises status 4
	 * as it is sent.
	 */
	public void filterOut(MsgRequest paraSmRequest){
		int messageType = paraSmRequest.getMessageType();
		if(MsgType.USER_LOGOUT.getVal() == messageType){
			StorageManager.getInstance().clear();
		}else if(MsgType.CHAT_OFFLINE_QUERY.getVal() == messageType
				|| MsgType.NOTICE_OFFLINE_QUERY.getVal() == messageType
				|| MsgType.GROUP_OFFLINE_MSG_QUERY.getVal() == messageType){
			manager.handleEChatStatusChange(4);
		}
	}
}
