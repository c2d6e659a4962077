// Stand-in for the native annotation SDK's text stroke.
package com.tb.conf.api.struct.ant;

import android.graphics.Rect;

public class CTBAntObjText extends CTBAntObj {
	public String szText;
	public Rect rcTextRect = new Rect();
}
