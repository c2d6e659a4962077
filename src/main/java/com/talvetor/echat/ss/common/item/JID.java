/*
 * Splits an address at its first slash and joins the parts back in toString.
 */
package com.talvetor.echat.ss.common.item;

/**
 * User address "name/resource"; the resource part is optional.
 */
public class JID {
	private final String name;
	private final String resource;

	public JID(String jid) {
		int i = jid.indexOf('/');
		name = i < 0 ? jid : jid.substring(0, i);
		// No slash leaves resource null; "a/b/c" gives name "a" and resource "b/c".
		resource = i < 0 ? null : jid.substring(i + 1);
	}

	@Override
	public String toString() {
		return resource == null ? name : name + "/" + resource;
	}
}
