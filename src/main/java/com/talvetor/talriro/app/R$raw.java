/*
 * Holds the raw resource ID 0x7f060000: type byte 0x06, entry 0.
 */
package com.talvetor.talriro.app;

public final class R$raw {

	/**
	 * 音频文件
	 */
	public static final int audio =  0x7f060000;
}
