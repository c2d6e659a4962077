/*
 * TextView that keeps its own selected flag and restyles itself from that flag on each draw. When
 * selected, it draws a 10px green bar as the bottom compound drawable with the left_time_to_pay
 * colour. When not selected, it uses gray text and no drawable.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class DownPopTextView extends TextView {
    private boolean selected;

    private Context context;
    protected DownPopTextView() {
        // The context field is taken from getContext() in onDraw before it is used.
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        context = getContext();
        if(selected){
            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_item_green_selected);
            // Width by 10 bounds make the bar span the full view width.
            drawable.setBounds(0,0,getWidth(),10);
            setTextColor(context.getResources().getColor(R.color.left_time_to_pay));
            setCompoundDrawables(null, null, null, drawable);
        }else{
            setTextColor(context.getResources().getColor(R.color.text_color_gray));
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean isSelected() {
        // Returns this class's flag rather than the View's own selected state.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only stores the flag, without calling the superclass or invalidating, so the new style
        // shows on the next draw.
        this.selected = selected;
    }
}
