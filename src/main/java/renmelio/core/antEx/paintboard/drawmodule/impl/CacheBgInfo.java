package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.graphics.Rect;

/**
 * One cached background image: its key, its local file, its position, and its timestamp, which
 * sets the drawing order.
 */
public class CacheBgInfo implements Comparable<CacheBgInfo>{
	public String picKey;
	public String filePath;
	public Rect rcPos;
	public long timeStamp;
	
	public CacheBgInfo(String key, Rect rcpos){
		picKey = key;
		rcPos = rcpos;
	}
	
	public CacheBgInfo(String key, String path, Rect rcpos,long tempstamp) {
		picKey = key;
		filePath = path;
		rcPos = rcpos;
		timeStamp = tempstamp;
	}

	@Override
	public int compareTo(CacheBgInfo another) {
		// This never returns 0; equal timestamps compare as -1, so their resulting order is not
		// defined by timestamp.
		return (this.timeStamp > another.timeStamp)? 1 : -1;
	}
}
