// Stand-in for the native annotation SDK's stroke point (1440 units per inch).
package com.tb.conf.api.struct.ant;

public class CPointTrack {
	public int x;
	public int y;

	public CPointTrack(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CPointTrack && ((CPointTrack) o).x == x && ((CPointTrack) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
