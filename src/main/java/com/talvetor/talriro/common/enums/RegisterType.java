/*
 * Plain constants with no codes attached; the ordinal order starts at MOBILE.
 */
package com.talvetor.talriro.common.enums;

/**
 * How the account was registered: by mobile number or through a third-party sign-in.
 */
public enum RegisterType {
	MOBILE, QQ, WEIXIN, WEIBO
}
