/*
 * A TextView that keeps its own selected flag and restyles itself while drawing: when the flag is
 * set it uses one text color and places a 10-pixel-high bar drawable under the text, otherwise it
 * uses a gray color and shows no compound drawables.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * 选中的textview
 */
public class SelectTextView extends TextView {
	/**
	 * Kept separately from the framework's selection state; isSelected and setSelected read and
	 * write only this field, and onDraw styles the text from it.
	 */
	private boolean selected = false;
	private Context context;

	public SelectTextView(Context context) {
		super(context);
		this.context=context;
	}

	public SelectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public SelectTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(selected){
			Drawable drawable =context.getResources().getDrawable(R.drawable.shape_item_green_selected);
			// The bar spans the full current width and is 10 pixels tall; setCompoundDrawables
			// needs explicit bounds on the drawable, unlike
			// setCompoundDrawablesWithIntrinsicBounds.
			drawable.setBounds(0, 0, this.getWidth(), 10);  
			setTextColor(context.getResources().getColor(R.color.left_time_to_pay));
			setCompoundDrawablePadding(20);
			setCompoundDrawables(null, null, null,drawable);
		}else {
			setTextColor(context.getResources().getColor(R.color.text_color_gray));
			setCompoundDrawables(null, null, null,null);
		}
	}
	@Override
	public boolean isSelected() {
		return selected;
	}
	@Override
	public void setSelected(boolean selected) {
		// Only stores the flag; the matching style is applied the next time onDraw runs.
		this.selected = selected;
	}
	
}
