/*
 * Static helpers: Windows colour conversion and a process-wide guard against repeated clicks.
 */
package tb.base.utils;

import android.graphics.Color;

public class OtherUtils {

	private static final long FAST_CLICK_INTERVAL = 500;
	private static long sLastClickTime = 0;

	/** Windows COLORREF (0x00BBGGRR) to an opaque Android colour. */
	public static int fromWin2Android(int winColor) {
		// Example: 0x00FF8000 gives red 0x00, green 0x80, blue 0xFF; the top byte is ignored and
		// alpha is always 255.
		return Color.rgb(winColor & 0xff, (winColor >> 8) & 0xff, (winColor >> 16) & 0xff);
	}

	/** True when called again within half a second of the last accepted click. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// One timestamp for all callers; a rejected click does not move it, so clicks at 0, 300
		// and 600 ms give false, true, false.
		if (now - sLastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		sLastClickTime = now;
		return false;
	}
}
