/*
 * Each constant pairs the server's int code with a display label; both lookups fall back to
 * UNKNOWN.
 */
package com.talvetor.talriro.common.enums;

/**
 * Sex as the server sends it: 1 male, 2 female, anything else unknown.
 */
public enum Gender {
	UNKNOWN(0, "未知"), MALE(1, "男"), FEMALE(2, "女");

	private final int value;
	private final String name;

	Gender(int value, String name) {
		this.value = value;
		this.name = name;
	}


	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public static Gender fromValue(int value) {
		for (Gender g : values()) {
			if (g.value == value) {
				return g;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Takes the value as text ("1", "2"); text that is no number gives UNKNOWN.
	 */
	public static Gender fromCode(String code) {
		if (code == null) {
			return UNKNOWN;
		}
		try {
			// Surrounding spaces are trimmed first, so " 2 " gives FEMALE; "3" parses but matches
			// no constant and gives UNKNOWN through fromValue.
			return fromValue(Integer.parseInt(code.trim()));
		} catch (NumberFormatException e) {
			return UNKNOWN;
		}
	}
}
