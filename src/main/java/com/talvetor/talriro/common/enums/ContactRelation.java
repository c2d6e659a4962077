/*
 * Each relation pairs the server's int code with a display label.
 */
package com.talvetor.talriro.common.enums;

/**
 * How a contact is related to the user, as the server sends it; other values are OTHER.
 */
public enum ContactRelation {
	SELF(0, "本人"), PARENT(1, "父母"), CHILD(2, "子女"), SPOUSE(3, "配偶"), OTHER(4, "其他");

	private final int value;
	private final String name;

	ContactRelation(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Scans the five constants in order: fromValue(3) gives SPOUSE, while -1 or 7 give OTHER, the
	 * same as code 4.
	 */
	public static ContactRelation fromValue(int value) {
		for (ContactRelation r : values()) {
			if (r.value == value) {
				return r;
			}
		}
		return OTHER;
	}
}
