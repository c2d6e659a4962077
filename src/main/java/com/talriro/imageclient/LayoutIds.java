/*
 * Constants that copy each R.layout ID of the same name into this class, so code can refer to
 * layouts here.
 */
package com.talriro.imageclient;

public final class LayoutIds {
	public final static int activity_image = R.layout.activity_image;
	public final static int activity_report = R.layout.activity_report;
	public final static int activity_set = R.layout.activity_set;
    
	public final static int reporttitlebar = R.layout.reporttitlebar;
    public final static int imgtitlebar = R.layout.imgtitlebar;
    
    public final static int activity_h5 = R.layout.activity_h5;
}
