/*
 * Lets the call service report a member's status change as an id, a type and a state.
 */
package com.talvetor.echat.video.verticalscreen;


public interface FloatWindowService$OnMemberStatusNoticeListener {

	public void onMemberStatusNotice(long memberId, String type, String state);
}
