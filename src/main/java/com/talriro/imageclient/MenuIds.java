/*
 * Copies each R.menu ID of the same name into this class.
 */
package com.talriro.imageclient;

public final class MenuIds {
    public final static int h5 = R.menu.h5;
	public final static int image = R.menu.image;
    public final static int report = R.menu.report;
    public final static int set = R.menu.set;
}
