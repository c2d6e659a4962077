// Stand-in for the native conference SDK's screen layout (one window list a screen).
package com.tb.conf.api.struct.video;

import java.util.ArrayList;

public class ScreenProperty {
	public ArrayList<VideoWndProperty> listWndProperty = new ArrayList<VideoWndProperty>();

	public ScreenProperty(int screenCount) {
		for (int i = 0; i < screenCount; i++) {
			listWndProperty.add(new VideoWndProperty());
		}
	}
}
