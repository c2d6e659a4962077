/*
 * Keeps the conference's member list in step with the engine's user events: joins add or replace
 * an entry by uid, leaves remove one, and every other event only re-sorts, because what it changes
 * lives in user objects the list already holds. Each change ends in _sortAndNotify, which orders
 * the list and then tells the one registered callback. The list is emptied at init and uninit, and
 * callers get copies of it.
 */
package renmelio.core.set;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The conference's member list: the engine's user events keep it up to date, sorted with the
 * host first, then the users who raised a hand, then by name; each change is reported through
 * {@link IConUserEventCallBack}.
 */
public class ConfUsersEvent {

	/**
	 * Runs synchronously after each re-sort, on the thread that delivered the event.
	 */
	public interface IConUserEventCallBack {
		void IConUserEventCallBack_UserListSortUpdate();
	}

	private TBConfMgr mtbConfMgr;
	private IConUserEventCallBack mCallBack;
	private final List<CTBUserEx> mUsers = new ArrayList<CTBUserEx>();

	public ConfUsersEvent(TBConfMgr tbConfMgr) {
		mtbConfMgr = tbConfMgr;
	}

	public void initModule() {
		mUsers.clear();
	}

	public void unInitModule() {
		mUsers.clear();
	}

	public void setConUserEventCallBack(IConUserEventCallBack callBack) {
		mCallBack = callBack;
	}

	public CTBUserEx getSelfUserInfo() {
		return mtbConfMgr.ConfGetSelfUserInfo();
	}

	/** Puts the local user into the list (once it has joined). */
	public void modifySelfUserCount() {
		// The engine must already have a self entry, since its uid is read at once; a repeat call
		// adds nothing but still re-sorts and notifies.
		CTBUserEx self = getSelfUserInfo();
		if (getConfUserInfoByUid(self.uid) == null) {
			mUsers.add(self);
		}
		_sortAndNotify();
	}

	public List<CTBUserEx> getConfUsersList() {
		// A new list of the same user objects: reordering it leaves the member list alone, but
		// changing a user changes the listed entry.
		return new ArrayList<CTBUserEx>(mUsers);
	}

	public CTBUserEx getConfUserInfoByUid(short uid) {
		for (CTBUserEx u : mUsers) {
			if (u.uid == uid) {
				return u;
			}
		}
		return null;
	}

	/** Members that take part (observers, level 0 invitees, are counted apart). */
	public int getConfUserCount() {
		// Example: five entries, two of them with byteInviteFlag 1 and nLevel 0, give a stand-by
		// count of 2 and a user count of 3.
		return mUsers.size() - getStandByCount();
	}

	public int getStandByCount() {
		int n = 0;
		for (CTBUserEx u : mUsers) {
			if (u.byteInviteFlag == 1 && u.nLevel == 0) {
				n++;
			}
		}
		return n;
	}

	public boolean TbConfSink_OnUserJoined(CTBUserEx u) {
		// A second join for a known uid swaps the old object for the new one, so fields set only
		// on the old object, such as objBindPstn, do not carry over.
		CTBUserEx old = getConfUserInfoByUid(u.uid);
		if (old != null) {
			mUsers.remove(old);
		}
		mUsers.add(u);
		return _sortAndNotify();
	}

	public boolean TbConfSink_OnUserLeft(CTBUserEx u) {
		CTBUserEx old = getConfUserInfoByUid(u.uid);
		// Matching is by uid, not by object, so a fresh object for a listed user still removes it;
		// an unknown uid changes nothing and skips the callback.
		if (old == null) {
			return false;
		}
		mUsers.remove(old);
		return _sortAndNotify();
	}

	/**
	 * These events add or remove no one; they re-sort because host, raised hand and name, the sort
	 * keys, may have changed, and their arguments are not read.
	 */
	public boolean onRecvModifyHost() { return _sortAndNotify(); }
	public boolean onRecvModifyPresenter() { return _sortAndNotify(); }
	public boolean onRecvMyWeightChanged(int weight) { return _sortAndNotify(); }
	public boolean onRecvMyStatusChanged(int status, int extra1, int extra2) { return _sortAndNotify(); }
	public boolean onRecvMyPermissionChanged(int permission) { return _sortAndNotify(); }
	public boolean onRecvMyNicknameChanged(String nickname) { return _sortAndNotify(); }
	public boolean onRecvUserWeightChanged(CTBUserEx u) { return _sortAndNotify(); }
	public boolean onRecvUserStatusChanged(CTBUserEx u, int status) { return _sortAndNotify(); }
	public boolean onRecvUserPermissionChanged(CTBUserEx u) { return _sortAndNotify(); }
	public boolean onRecvUserNicknameChanged(CTBUserEx u) { return _sortAndNotify(); }
	public boolean OnMyMicDeviceInsert() { return _sortAndNotify(); }
	public boolean OnMyMicDeviceRemove() { return _sortAndNotify(); }
	public boolean OnMySpeakerDeviceInsert() { return _sortAndNotify(); }
	public boolean OnMySpeakerDeviceRemove() { return _sortAndNotify(); }
	public boolean OnMyVideoDeviceInsert(byte mediaType, int mediaIndex) { return _sortAndNotify(); }
	public boolean OnMyVideoDeviceRemove(byte mediaType, int mediaIndex) { return _sortAndNotify(); }
	public boolean OnMyVideoStatusChanged(byte mediaType, int mediaIndex, int extra1, int extra2) { return _sortAndNotify(); }
	public boolean OnUserVideoStatusChanged(CTBUserEx u, byte mediaType, int mediaIndex, int extra1, int extra2) { return _sortAndNotify(); }
	public boolean OnUserAudioDeviceInsert(CTBUserEx u) { return _sortAndNotify(); }
	public boolean OnUserAudioDeviceRemove(CTBUserEx u) { return _sortAndNotify(); }
	public boolean OnUserVideoDeviceInsert(CTBUserEx u, byte mediaType, int mediaIndex) { return _sortAndNotify(); }
	public boolean OnUserVideoDeviceRemove(CTBUserEx u, byte mediaType, int mediaIndex) { return _sortAndNotify(); }

	public boolean OnBindPstnStatusChanged(CTBUserEx u, CTBUserEx pstnUser, boolean bBind) {
		CTBUserEx user = getConfUserInfoByUid(u.uid);
		if (user != null) {
			// Unbinding clears the stored entry; an unknown user is left alone, but the list is
			// still re-sorted and the callback still runs.
			user.objBindPstn = bBind ? pstnUser : null;
		}
		return _sortAndNotify();
	}

	private boolean _sortAndNotify() {
		Collections.sort(mUsers, new Comparator<CTBUserEx>() {
			@Override
			public int compare(CTBUserEx a, CTBUserEx b) {
				// Host first, then raised hands, then names compared as Java strings with null
				// taken as empty. Example: host Zed, hand raised Bob, then Amy and Cal give Zed,
				// Bob, Amy, Cal. Collections.sort is stable, so equal keys keep their previous
				// order.
				boolean ha = mtbConfMgr.ConfIsHostUid(a.uid), hb = mtbConfMgr.ConfIsHostUid(b.uid);
				if (ha != hb) return ha ? -1 : 1;
				if (a.IsHandup() != b.IsHandup()) return a.IsHandup() ? -1 : 1;
				String na = a.name == null ? "" : a.name, nb = b.name == null ? "" : b.name;
				return na.compareTo(nb);
			}
		});
		if (mCallBack != null) {
			mCallBack.IConUserEventCallBack_UserListSortUpdate();
		}
		return true;
	}
}
