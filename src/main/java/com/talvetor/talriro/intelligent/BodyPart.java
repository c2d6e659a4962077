/*
 * Serializable public-field pair of an id and a name.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

/**
 * A body part the symptoms are listed for: the id sent to the server and the name shown as title.
 */
public class BodyPart implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
}
