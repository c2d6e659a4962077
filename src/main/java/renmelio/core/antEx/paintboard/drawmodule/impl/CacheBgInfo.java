/*
 * Holds one background picture's key, file path, position and timestamp. Its ordering lets
 * AntDrawWBBgImpl sort pictures so older ones are painted first.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.graphics.Rect;

public class CacheBgInfo implements Comparable<CacheBgInfo>{
	public String picKey;
	public String filePath;
	public Rect rcPos;
	public long timeStamp;
	
	/**
	 * Leaves filePath null and timeStamp 0.
	 */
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
		// Orders by timestamp; equal timestamps are ordered by key.
		if (this.timeStamp != another.timeStamp) {
			return (this.timeStamp > another.timeStamp)? 1 : -1;
		}
		return this.picKey.compareTo(another.picKey);
	}
}
