/*
 * Static helpers that each build one request object and return it typed as IBizDO. Every method
 * creates a new DO, passes its arguments to the DO's setters or fields, and returns it. No state
 * is shared between calls, and the methods only build objects; the caller decides what happens
 * next. A few builders add values of their own: chatDO and groupChatDO stamp the current time and
 * map the chat type string through EChatUtil.getChatType, the friend group add and update builders
 * write a sort position of 0, and groupDelDO parses a comma-separated id string into a list.
 */
package com.talvetor.echat.video.echat;

import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.ChatHisDO;
import com.talvetor.echat.ss.common.protocol.biz.chat.FamilyDoctorChatDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendApplyAcceptDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendApplyDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendApplyListDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendApplyStatusQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendDeleteDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendGroupAddDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendGroupChangeDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendGroupDeleteDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendGroupListDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendGroupUpdateDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendListDO;
import com.talvetor.echat.ss.common.protocol.biz.friend.FriendShieldDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupAddDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupChatDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupCreateDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupDelMemDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupDetailByIdDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupHisDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupListDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupMemberDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupQuitDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupShieldDO;
import com.talvetor.echat.ss.common.protocol.biz.group.GroupUpdateDO;
import com.talvetor.echat.ss.common.protocol.biz.inner.AskAppVersionDO;
import com.talvetor.echat.ss.common.protocol.biz.notice.NoticeOfflineQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.video.EnterExistVideoDO;
import com.talvetor.echat.ss.common.protocol.biz.video.GetExistVideoInfoDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoAcceptDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoHangUpDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoInfoQueryDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoInviteDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoMemberStatusNoticeDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoMutilInviteDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoOpsDO;
import com.talvetor.echat.ss.common.protocol.biz.video.VideoStatusCheckDO;
import com.talvetor.echat.video.tool.EChatUtil;
import com.talvetor.echat.video.tool.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   说明: 相应业务领域对象生成工具类
 * </pre>
 */
public class BizDoCreater {

    /**
     * All seven arguments go to a FamilyDoctorChatDO. Unlike chatDO, it takes the timestamp and
     * the numeric type from the caller rather than stamping the current time or mapping a type
     * string.
     */
    public static IBizDO familyDocotorChatDo(int type,String content,String sid,String rid,String bizCode,long ts,String data){
    	FamilyDoctorChatDO fdcdo = new FamilyDoctorChatDO();
    	fdcdo.setType(type);
    	fdcdo.setContent(content);
    	fdcdo.setSid(sid);
    	fdcdo.setRid(rid);
    	fdcdo.setBizCode(bizCode);
    	fdcdo.setTs(ts);
    	fdcdo.setData(data);
    	return fdcdo;
    }
	
    /**
     * 好友申请领域对象
     * @param rid 被申请人
     * @param msg 申请留言
     * @param ts 当前时间戳
     * @return
     */
    public static IBizDO friendApplyDO(String rid , String msg,long ts){
    	FriendApplyDO fado = new FriendApplyDO();
    	fado.setRid(rid);
    	fado.setMsg(msg);
    	return fado;
    }
    
    /**
     * 允许或拒绝/忽略好友申请领域对象
     * @param ruid 申请人用户id
     * @param accept true: 同意  false: 拒绝/忽略
     * @param gId 好友分组id
     * @return
     */
    public static IBizDO friendApplyAcceptDO(long ruid ,boolean accept,long gId){
    	FriendApplyAcceptDO faado = new FriendApplyAcceptDO();
    	faado.setRuid(ruid);
    	faado.setAccept(accept);
    	faado.setGId(gId);
    	return faado;
    }
    /**
     * 好友删除领域对象
     * @param ruid 被删除好友的用户id
     * @param type 暂时未使用 0
     * @return
     */
    public static IBizDO friendDeleteDO(long ruid ,int type){
    	FriendDeleteDO fddo = new FriendDeleteDO();
    	fddo.setRuid(ruid);
    	return fddo;
    }
    /**
     * 查询好友分组列表领域对象
     * @return
     */
    public static IBizDO friendGroupListDO(){
    	// The group list query carries no parameters, so a bare instance is the whole request.
    	FriendGroupListDO fdlo = new FriendGroupListDO();
    	return fdlo;
    }
    /**
     * 用户好友列表领域对象
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return
     */
    public static IBizDO friendListDO(int pageNo,int pageSize){
    	// pageNo and pageSize are passed without validation, so zero or negative values reach the
    	// request unchanged.
    	FriendListDO fldo = new FriendListDO();
    	fldo.setPageNo(pageNo);
    	fldo.setPageSize(pageSize);
    	return fldo;
    }
    

    /**
     * 用户好友申请记录列表领域对象
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return
     */
    public static IBizDO friendApplyListDO(int pageNo,int pageSize){
    	FriendApplyListDO faldo = new FriendApplyListDO();
    	faldo.setPageNo(pageNo);
    	faldo.setPageSize(pageSize);
    	return faldo;
    }
    
    /**
     * 好友申请状态查询领域对象
     * @param uid 用户id
     * @return
     */
    public static IBizDO friendApplyStatusQueryDO(long uid){
    	FriendApplyStatusQueryDO fasqdo = new FriendApplyStatusQueryDO();
    	fasqdo.setUid(uid);
    	return fasqdo;
    }
    
    /**
     * 增加好友分组领域对象
     * @param friendsGroupName 分组名
     * @return
     */
    public static IBizDO friendGroupAddDO(String friendsGroupName){
    	FriendGroupAddDO fgado = new FriendGroupAddDO();
    	fgado.setFriendsGroupName(friendsGroupName);
    	// The sort position is always written as 0; callers cannot choose it through this method.
    	fgado.setGroupSort(0);
    	return fgado;
    }
    
    /**
     * 修改好友分组领域对象
     * @param friendsGroupId 需要修改的好友分组id
     * @param friendsGroupName 需要修改为名称
     * @return
     */
    public static IBizDO friendGroupUpdateDO(long friendsGroupId,String friendsGroupName){
    	FriendGroupUpdateDO fgudo = new FriendGroupUpdateDO();
    	fgudo.setFriendsGroupId(friendsGroupId);
    	fgudo.setFriendsGroupName(friendsGroupName);
    	// The update also writes 0 for the sort position, so an update never carries a
    	// caller-chosen sort.
    	fgudo.setGroupSort(0);
    	return fgudo;
    }
    
    /**
     * 删除好友分组领域对象
     * @param friendGroupId 需要删除的好友分组id
     * @return
     */
    public static IBizDO friendGroupDeleteDO(long friendGroupId){
    	FriendGroupDeleteDO fgddo = new FriendGroupDeleteDO();
    	fgddo.setFriendGroupId(friendGroupId);
    	return fgddo;
    }
    
    /**
     * 修改好友分组领域对象
     * @param ruid 需要修改分组的好友uid
     * @param originalFriendsGroupId 源分组id
     * @param targetFriendsGroupId 目标分组id
     * @return
     */
    public static IBizDO friendGroupChangeDO(long ruid ,long originalFriendsGroupId,long targetFriendsGroupId){
    	FriendGroupChangeDO fgcdo = new FriendGroupChangeDO();
    	fgcdo.setRuid(ruid);
    	fgcdo.setOriginalFriendsGroupId(originalFriendsGroupId);
    	fgcdo.setTargetFriendsGroupId(targetFriendsGroupId);
    	return fgcdo;
    }
    
    /**
     * 创建群组领域对象
     * @param gname 群组名称
     * @param uidList 群组成员uid列表
     * @return
     */
    public static IBizDO groupCreateDO(String gname ,List<Long> uidList){
    	GroupCreateDO gcdo = new GroupCreateDO();
    	gcdo.setGname(gname);
    	gcdo.setUidList(uidList);
    	return gcdo;
    }
    
    /**
     * 群组列表领域对象
     * @param pageNo 页码
     * @param pageSize 每页大小
     * @return GroupListDO
     */
    public static IBizDO groupListDO(int pageNo ,int pageSize){
    	GroupListDO gldo = new GroupListDO();
    	gldo.setPageNo(pageNo);
    	gldo.setPageSize(pageSize);
    	return gldo;
    }
    
    /**
     * Builds a paged member query for group gid; as with the other paged builders, pageNo and
     * pageSize are not checked.
     */
    public static IBizDO groupMemberDO(long gid,int pageNo,int pageSize){
    	GroupMemberDO gmdo = new GroupMemberDO();
    	gmdo.setGid(gid);
    	gmdo.setPageNo(pageNo);
    	gmdo.setPageSize(pageSize);
    	return gmdo;
    }
    
    /**
     * 创建群添加好友领域对象
     * @param gid
     * @param uidList
     * @return
     */
    public static IBizDO groupAddDO(long gid, List<Long> uidList) {
    	GroupAddDO gado = new GroupAddDO();
    	gado.setGid(gid);
    	gado.setUidList(uidList);
    	return gado;
	}

    /**
     * 删除群成员DO
     * @param gid 群ID
     * @param uids 需要删除的群成员，多个以逗号分隔
     * @return GroupDelMemDO
     */
    public static IBizDO groupDelDO(long gid, String uids) {
    	// uids must be non-null and every piece must parse as a long, otherwise a
    	// NullPointerException or NumberFormatException leaves this method. Spaces are not
    	// trimmed, so "12, 34" fails on " 34".
    	GroupDelMemDO gdmdo = new GroupDelMemDO();
    	List<Long> list = new ArrayList<Long>();
    	// indexOf(',') > 0 treats the string as a list only when a comma follows the first
    	// character. split drops trailing empty pieces, so "12,34," gives [12, 34].
    	if(uids.indexOf(',')>0) {
        	for (String uid : uids.split(",")) {
        		if(!StringUtils.isNull(uid)) {
        			list.add(Long.parseLong(uid));
        		}
    		}
    	} else {
    		// "42" gives [42]. A string starting with a comma, such as ",42", also lands here, and
    		// the whole text fails to parse.
    		list.add(Long.parseLong(uids));
    	}
    	// The id list is fully built before any field is set, so a parse failure throws before a
    	// partly filled DO can be returned.
    	gdmdo.setGid(gid);
    	gdmdo.setUidList(list);
    	return gdmdo;
	}

    /**
     * 群详情领域对象
     * @param gid 群ID
     * @return GroupDetailByIdDO
     */
    public static IBizDO groupDetailDO(long gid) {
    	GroupDetailByIdDO gdbido = new GroupDetailByIdDO();
    	gdbido.setGid(gid);
		return gdbido;
	}

    /**
     * 更新群名称领域对象
     * @param gid 群ID
     * @param gname 群名称
     * @return GroupUpdateDO
     */
    public static IBizDO groupUpdateDO(long gid, String gname) {
    	GroupUpdateDO gudo = new GroupUpdateDO();
    	gudo.setGid(gid);
    	gudo.setGname(gname);
		return gudo;
	}
	
    /**
     * 退出群领域对象
     * @param gid 群ID
     * @return GroupQuitDO
     */
    public static IBizDO groupQuitDO(long gid) {
    	GroupQuitDO gqdo = new GroupQuitDO();
    	gqdo.setGid(gid);
		return gqdo;
	}

    /**
     * 群消息免打扰
     * @param gid 群ID
     * @param receState 0：接收消息 1：屏蔽消息
     * @return GroupShieldDO
     */
    public static IBizDO groupShieldDO(long gid, int receState) {
    	GroupShieldDO gsdo = new GroupShieldDO();
    	// receState is passed as is; values other than 0 and 1 are not rejected here.
    	gsdo.setGid(gid);
    	gsdo.setReceState(receState);
		return gsdo;
	}
    
    /**
     * 发送或接收好友消息
     * @param friendUserId 好友ID
     * @param ruid 
     * @param state 消息状态  0：发送消息 1：接收好友消息
     * @return FriendShieldDO
     */
    public static IBizDO friendShieldDO(long friendUserId, long ruid, int state) {
    	FriendShieldDO fsdo = new FriendShieldDO();
    	fsdo.setFriendUserId(friendUserId);
    	fsdo.setState(state);
		return fsdo;
	}

    /**
     * 查询用户聊天历史记录
     * @param endTs 
     * @param ruid 查询好友ID
     * @param pageNo 
     * @param pageSize
     * @return
     */
    public static IBizDO chatHisDO(long endTs, long ruid, int pageNo, int pageSize) {
    	// endTs, ruid and the page values are passed unvalidated. groupHisDO uses the same
    	// four-field shape, with gid in place of ruid.
    	ChatHisDO chdo = new ChatHisDO();
    	chdo.setEndTs(endTs);
    	chdo.setRuid(ruid);
    	chdo.setPageNo(pageNo);
    	chdo.setPageSize(pageSize);
		return chdo;
	}

    /**
     * 查询用户群聊天历史记录
     * @param endTs
     * @param gid 查询群ID
     * @param pageNo
     * @param pageSize
     * @return GroupHisDO
     */
    public static IBizDO groupHisDO(long endTs, long gid, int pageNo, int pageSize) {
    	GroupHisDO ghdo = new GroupHisDO();
    	ghdo.setEndTs(endTs);
    	ghdo.setGid(gid);
    	ghdo.setPageNo(pageNo);
    	ghdo.setPageSize(pageSize);
		return ghdo;
	}
    
    /**
     * 查询升级领域对象
     * @param uid 用户UID
     * @param ts 时间戳
     * @return
     */
    public static IBizDO askAppVersionDO(String uid,long ts){
    	// uid is a String here, while most other builders take numeric user ids.
    	AskAppVersionDO aavdo = new AskAppVersionDO();
    	aavdo.setUid(uid);
    	aavdo.setTs(ts);
    	return aavdo;
    }

    /**
     * 创建视聊邀请领域对象
     * @param sid
     * @param rid
     * @param provider
     * @param bizId
     * @param bizType
     * @param model
     * @return
     */
	public static IBizDO inviteDO(String sid, String rid, String provider,
			String bizId, String bizType,String model) {
		// mutilInviteDO below sets these same six fields plus roomInfo, on a VideoMutilInviteDO
		// instead.
		VideoInviteDO vido = new VideoInviteDO();
		vido.setSid(sid);
		vido.setRid(rid);
		vido.setProvider(provider);
		vido.setBizId(bizId);
		vido.setBizType(bizType);
		vido.setModel(model);
		return vido;
	}
	
	/**
	 * 接受邀请领域对象
	 * @param sid
	 * @param rid
	 * @param roomId
	 * @param bizId
	 * @param roomInfo
	 * @param provider
	 * @return
	 */
	public static IBizDO videoAcceptDO(String sid, String rid, Long roomId,String bizId, String roomInfo, String provider) {
		VideoAcceptDO vado = new VideoAcceptDO();
		vado.setSid(sid);
		vado.setRid(rid);
		vado.setRoomId(roomId);
		vado.setRoomInfo(roomInfo);
		vado.setProvider(provider);
		return vado;
	}

	/**
	 * Same fields as inviteDO plus roomInfo. Keep the two in step when an invite field is added.
	 */
	public static IBizDO mutilInviteDO(String sid, String rid, String provider,
			String bizId, String bizType, String roomInfo,String model) {
		VideoMutilInviteDO vmido = new VideoMutilInviteDO();
		vmido.setSid(sid);
		vmido.setRid(rid);
		vmido.setProvider(provider);
		vmido.setBizId(bizId);
		vmido.setBizType(bizType);
		vmido.setRoomInfo(roomInfo);
		vmido.setModel(model);
		return vmido;
	}

	/**
	 * Only rid is set on the status check.
	 */
	public static IBizDO videoStatusCheckDO(String rid) {
		VideoStatusCheckDO vscdo = new VideoStatusCheckDO();
		vscdo.setRid(rid);
		return vscdo;
	}

	/**
	 * videoInfoQueryDO and enterExistVideoDO each set only roomId; they differ only in which DO
	 * class carries it.
	 */
	public static IBizDO videoInfoQueryDO(Long roomId) {
		VideoInfoQueryDO viqdo = new VideoInfoQueryDO();
		viqdo.setRoomId(roomId);
		return viqdo;
	}
	
	public static IBizDO enterExistVideoDO(Long roomId){
		EnterExistVideoDO eevdo = new EnterExistVideoDO();
		eevdo.setRoomId(roomId);
		return eevdo;
	}

	/**
	 * Note the argument order: bizType comes before bizId here, the reverse of inviteDO. Both are
	 * Strings, so swapped arguments would not be caught by the compiler.
	 */
	public static IBizDO getExistVideoInfoDO(String bizType,String bizId){
		GetExistVideoInfoDO gevido = new GetExistVideoInfoDO();
		gevido.setBizId(bizId);
		gevido.setBizType(bizType);
		return gevido;
	}

	/**
	 * The timestamp is System.currentTimeMillis() taken when this object is built. chatType
	 * becomes the DO's type through EChatUtil.getChatType, while rid, content and recordId pass
	 * through unchanged.
	 */
	public static IBizDO chatDO(String rid, String content, String chatType,
			String recordId) {
		ChatDO cdo = new ChatDO();
		cdo.setRid(rid);
		cdo.setContent(content);
		cdo.setTs(System.currentTimeMillis());
		cdo.setType(EChatUtil.getChatType(chatType));
		cdo.setRecordId(recordId);
		return cdo;
	}

	/**
	 * Same as chatDO, but addressed to group gid instead of rid.
	 */
	public static IBizDO groupChatDO(long gid, String content, String chatType, String recordId) {
		GroupChatDO gcdo = new GroupChatDO();
		gcdo.setGid(gid);
		gcdo.setContent(content);
		gcdo.setTs(System.currentTimeMillis());
		gcdo.setType(EChatUtil.getChatType(chatType));
		gcdo.setRecordId(recordId);
		return gcdo;
	}
	
	/**
	 * startId and endId are set in the order given, with no check that startId is the smaller.
	 */
	public static IBizDO noticeOfflineQueryDO(long startId, long endId) {
		NoticeOfflineQueryDO noqdo = new NoticeOfflineQueryDO();
		noqdo.setStartId(startId);
		noqdo.setEndId(endId);
		return noqdo;
	}

	/**
	 * roomId and videoRoomId are two separate ids set side by side; action is a free string with
	 * no check here.
	 */
	public static IBizDO videoOpsDO(Long roomId, String action,
			Long videoRoomId) {
		VideoOpsDO vodo = new VideoOpsDO();
		vodo.setRoomId(roomId);
		vodo.setAction(action);
		vodo.setVideoRoomId(videoRoomId);
		return vodo;
	}
	
	/**
	 * Unlike the other builders, this one assigns the public fields roomId, action and msg
	 * directly instead of calling setters.
	 */
	public static IBizDO videoHangUpDo(Long roomId, String action, String msg) {
		VideoHangUpDO vhudo = new VideoHangUpDO();
		vhudo.roomId = roomId;
		vhudo.action = action;
		vhudo.msg = msg;
		return vhudo;
	}

	/**
	 * Sets roomId, jid and action on a VideoMemberStatusNoticeDO, with no checks on any of them.
	 */
	public static IBizDO memberStatusNoticeDO(Long roomId, String jid,
			String action) {
		VideoMemberStatusNoticeDO vmsndo = new VideoMemberStatusNoticeDO();
		vmsndo.setRoomId(roomId);
		vmsndo.setJid(jid);
		vmsndo.setAction(action);
		return vmsndo;
	}
}
