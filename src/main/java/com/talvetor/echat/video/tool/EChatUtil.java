/*
 * Parses numeric ids out of jid strings and maps chat type names to numbers, returning a fallback
 * (0 for ids, 1 for types) instead of throwing on empty or bad input.
 */
package com.talvetor.echat.video.tool;

import android.text.TextUtils;

/** Jid and chat type helpers: a user jid is "userId/resource", a group jid "group_groupId". */
public class EChatUtil {

	private static final String GROUP_PREFIX = "group_";
	private static final String[] CHAT_TYPES = {"text", "image", "voice", "file", "video"};

	public static long getUserIdByJidStr(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return 0;
		}
		int i = jid.indexOf('/');
		// Only the text before the first slash is parsed: "42/phone" gives 42, "abc" gives 0.
		String name = i < 0 ? jid : jid.substring(0, i);
		try {
			return Long.parseLong(name);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long getGroupIdByGroupJid(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return 0;
		}
		// The prefix is optional: "group_7" and "7/x" both give 7.
		String id = jid.startsWith(GROUP_PREFIX) ? jid.substring(GROUP_PREFIX.length()) : jid;
		int i = id.indexOf('/');
		try {
			return Long.parseLong(i < 0 ? id : id.substring(0, i));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The protocol's message type (1 text, 2 image, 3 voice, 4 file, 5 video); numbers pass through. */
	public static Integer getChatType(String chatType) {
		if (TextUtils.isEmpty(chatType)) {
			return 1;
		}
		// Names match whatever their case and map to their index plus one, so "IMAGE" gives 2; an
		// unknown name such as "sticker" falls back to 1.
		for (int i = 0; i < CHAT_TYPES.length; i++) {
			if (CHAT_TYPES[i].equalsIgnoreCase(chatType)) {
				return i + 1;
			}
		}
		try {
			return Integer.valueOf(chatType);
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
