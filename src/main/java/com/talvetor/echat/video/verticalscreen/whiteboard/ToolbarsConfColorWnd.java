/*
 * Shows a popup with two line-style entries and five colour swatches, laid out horizontally or
 * vertically according to the orientation given at construction. onViewCreate finds these views
 * and routes all their clicks to onClick. onClick passes the clicked view, with this window as
 * source, to the one registered listener, which must tell items apart by view id. The colour
 * setters repaint swatch backgrounds and so need onViewCreate to have run first. onShow computes a
 * different placement for each orientation.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.echat.R;

import com.talvetor.echat.video.tool.DisplayUtil;

public class ToolbarsConfColorWnd extends BasePopupWindows implements View.OnClickListener{
    public static final int HORIZONTAL  = 0;
    public static final int VERTICAL    = 1;
    
    private int mnOrientation;

    private ImageView mivBlack = null;
    private ImageView mivBlue = null;
    private ImageView mivGreen = null;
    private ImageView mivYellow = null;
    private ImageView mivRed = null;
    
    /**
     * Holds at most one listener: setting a new one replaces the old, and while it is null clicks
     * are ignored.
     */
    private OnActionItemClickListener      mlistenerItemClick;

    public ToolbarsConfColorWnd(Context ctx){
        this(ctx, HORIZONTAL);
    }

    public ToolbarsConfColorWnd(Context ctx, int nOrientation){
        super(ctx);

        mnOrientation = nOrientation;
        if (mnOrientation == HORIZONTAL){
            setContentView(R.layout.gh_base_video_popwnd_color_horizontal);
        } else{
            setContentView(R.layout.gh_base_video_popwnd_color_vertical);
        }
    }

    @Override
    public void onViewCreate(View v) {

        View vStyleOne = v.findViewById(R.id.toolbar_ll_line_style_one);
        vStyleOne.setOnClickListener(this);
        View vStyleTwo = v.findViewById(R.id.toolbar_ll_line_style_two);
        vStyleTwo.setOnClickListener(this);
        
        mivBlack = (ImageView)v.findViewById(R.id.toolbar_view_color_black);
        mivBlue = (ImageView)v.findViewById(R.id.toolbar_view_color_blue_dark);
        mivGreen = (ImageView)v.findViewById(R.id.toolbar_view_color_green_dark);
        mivYellow = (ImageView)v.findViewById(R.id.toolbar_view_color_yellow);
        mivRed = (ImageView)v.findViewById(R.id.toolbar_view_color_red);
        
        mivBlack.setOnClickListener(this);
        mivBlue.setOnClickListener(this);
        mivGreen.setOnClickListener(this);
        mivYellow.setOnClickListener(this);
        mivRed.setOnClickListener(this);
    }

    @Override
    public void onShow(View anchor) {
        int popWidth = getPopWidth();
        int popHeight = getPopHeight();
        int x = 0;
        
        if (mnOrientation == HORIZONTAL){
            x = anchor.getLeft();
            // The 15 dp gap is converted to pixels so spacing looks the same on every screen
            // density; the same value gives the horizontal gap and the downward shift.
            int xPadding = DisplayUtil.dip2px(mcontext, 15.0F);
            int offsetX = -popWidth - x - xPadding;
            // The popup's top lands at the anchor's top, minus half the popup height, plus the
            // padding, so the popup straddles the anchor's top edge. Example: a popup 400 px tall
            // with 30 px padding starts 170 px above the anchor's top.
            int offsetY = -popHeight/2 - anchor.getHeight() + xPadding;
            mwndPop.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            int xPadding = DisplayUtil.dip2px(mcontext, 20.0F);
            // Example: a popup 300 px wide with an anchor 60 px wide gives offsetX -180, which
            // puts the popup's centre 30 px left of the anchor's left edge.
            int offsetX = -popWidth/2 - anchor.getWidth()/2;
            // Subtracting the anchor height and padding moves the reference point from the
            // anchor's bottom to above its top, so the popup's bottom sits one padding above the
            // anchor.
            int offsetY = -popHeight - anchor.getHeight() - xPadding;
            mwndPop.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View view) {
        if (mlistenerItemClick != null) {
            mlistenerItemClick.onItemClick(this, view);
        }
    }

    /**
     * Set listener on an item.
     * 
     * @param listener
     *            listener
     */
    public void setOnActionItemClickListener(
            OnActionItemClickListener listener) {
        mlistenerItemClick = listener;
    }

    /**
     * OnActionItemClickListener interface
     */
    public static interface OnActionItemClickListener {
        public abstract void onItemClick(ToolbarsConfColorWnd source, View view);
    }
    
    /**
     * Changes only how the swatch looks; the listener still receives the clicked view, not this
     * colour value.
     */
    public void setColorBlack(int color) {

        mivBlack.setBackgroundColor(color);
    }
    
    public void setColorBlue(int color) {

        mivBlue.setBackgroundColor(color);
    }
    
    public void setColorGreen(int color) {

        mivGreen.setBackgroundColor(color);
    }
    
    public void setColorYellow(int color) {

        mivYellow.setBackgroundColor(color);
    }
    
    public void setColorRed(int color) {

        mivRed.setBackgroundColor(color);
    }

}
