/*
 * A LinearLayout with only the two standard constructors. The second one lets it be inflated from
 * XML, and AnnotateController.setOrientation sets its direction.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The annotation toolbar's strip in the whiteboard container; it holds the toolbar items. */
public class Panel extends LinearLayout {

	public Panel(Context context) {
		super(context);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
