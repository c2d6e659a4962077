/*
 * The constant names are lowercase, so name() and valueOf use my and other.
 */
package com.talvetor.talriro.common.view;

/**
 * Whose voice message a VoiceProgressView shows: the user's own or the other side's.
 */
public enum VoiceType {
    my, other
}
