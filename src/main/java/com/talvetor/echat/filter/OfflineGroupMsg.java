/*
 * Paging state for one group's offline messages: its gid and the remaining id range.
 */
package com.talvetor.echat.filter;

class OfflineGroupMsg {
		long offlineGroupStartMsgId;
		long offlineGroupEndMsgId;
		long gid;
		final FilterFactory owner;
		OfflineGroupMsg(FilterFactory owner) {
			this.owner = owner;
			this.offlineGroupStartMsgId = 0;
			this.offlineGroupEndMsgId = 0;
			this.gid = 0;
		}
	}
