package com.talvetor.talriro.consult.speedconsult.detail;

/**
 * 医生回复监听
 */
public interface IChatReplyListener {
}
