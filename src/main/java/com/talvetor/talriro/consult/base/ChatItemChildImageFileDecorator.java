/*
 * Subclass that adds nothing: it scales exactly as ChatItemChildImageDecorator does, under a
 * separate type for local files.
 */
package com.talvetor.talriro.consult.base;

/**
 * Shows a chat image from a local file (one being sent) scaled like a network one.
 */
public class ChatItemChildImageFileDecorator extends ChatItemChildImageDecorator {

	public ChatItemChildImageFileDecorator(float size) {
		super(size);
	}
}
