/*
 * Frame layout that places its children in one vertical column of square cells as wide as the
 * container, with equal gaps above, between and below them. Measurement is left to the default,
 * and positions are assigned after the superclass layout runs.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AnnotateToolbarItemsContainer extends FrameLayout {

	public AnnotateToolbarItemsContainer(Context context) {
		super(context);
	}

	public AnnotateToolbarItemsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnnotateToolbarItemsContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The superclass places children first, and every child is then repositioned by the loop
		// below.
		super.onLayout(changed, l, t, r, b);
		
		int childCount = this.getChildCount();
		
		int width = r - l;
		int height = b - t;
		int itemHeight = width;
		// Gap equals the leftover height divided by one more than the child count, so with width
		// 60, height 400 and three children each cell is 60 tall and each gap is (400 - 180) / 4 =
		// 55.
		int itemLine = (height - childCount * itemHeight) /(childCount + 1);
		
		View v;
		for (int index = 0; index < childCount; index++) {
			v = this.getChildAt(index);
			// The third child gets a 10 px inset on every side; with the numbers above it spans
			// 10,295 to 50,335 instead of 0,285 to 60,345.
			if (index == 2) {
				v.layout(10, itemLine * (index + 1) + itemHeight * index + 10, width - 10 , itemLine * (index + 1) + itemHeight * (index+1) - 10);
			} else {
				v.layout(0, itemLine * (index + 1) + itemHeight * index, width, itemLine * (index + 1) + itemHeight * (index+1));
			}
		}
	}
	
	
	
}
