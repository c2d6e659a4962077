/*
 * A mutable width-and-height pair.
 */
package tb.base.utils;

/** Width and height in pixels; empty when either is not positive. */
public class TBSize {

	private int width;
	private int height;

	public TBSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void set(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public boolean isEmpty() {
		// Example: 0 by 10 and -5 by 10 are both empty; only two positive sides make a size
		// non-empty.
		return width <= 0 || height <= 0;
	}
}
