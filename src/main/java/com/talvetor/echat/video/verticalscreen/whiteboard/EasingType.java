/*
 * Easing direction values: in, out, or both in and out.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

public class EasingType {
	public static enum Type {
		IN, OUT, INOUT
	};
}
