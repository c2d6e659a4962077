/*
 * Builds a popup with two empty containers, one for a clear-screen item and one for an indicator
 * item, which callers fill with their own views. The constructor picks the layout. onViewCreate
 * looks up both containers, so the add methods and clearRes depend on it having run. onShow places
 * the popup to the left of its anchor.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.talvetor.echat.R;

public class ToolBarsMoreWnd extends BasePopupWindows {
    public static final int HORIZONTAL  = 0;
    public static final int VERTICAL    = 1;
    
    private int mnOrientation;
    
    private FrameLayout mFlClearScreen = null;
    private FrameLayout     mFlIndicate = null;
    
    
    public ToolBarsMoreWnd(Context ctx){
        this(ctx, HORIZONTAL);
    }
    
    public ToolBarsMoreWnd(Context ctx, int nOrientation){
        super(ctx);
        mnOrientation = nOrientation;

        // Only the horizontal layout exists; other orientations get no content view
        if (mnOrientation == HORIZONTAL){
            setContentView(R.layout.gh_base_video_popwnd_more);
        }
    }
    
    
    @Override
    public void onViewCreate(View view) {
        mFlClearScreen = (FrameLayout)view.findViewById(R.id.fl_clean_screen);
        mFlIndicate = (FrameLayout)view.findViewById(R.id.fl_indicate);
    }
    
    @Override
    public void onShow(View anchor) {
        int popWidth = getPopWidth();
        int popHeight = getPopHeight();
        int x = anchor.getLeft();
        
        // Example: a popup 200 px wide beside an anchor whose left is at 50 gives offsetX -260, so
        // the popup's right edge ends 60 px left of the anchor: a 10 px gap plus the anchor's own
        // left offset.
        int offsetX = -popWidth - x - 10;
        // Lifting by the full popup height lines the popup's bottom up with the anchor's bottom
        // instead of hanging below it.
        int offsetY = -popHeight;
        mwndPop.showAsDropDown(anchor, offsetX, offsetY);
    }
    

    @Override
    public void onDismiss() {
    }

    
    
    public void addItemClearScreen(View view) {

        if (view != null) {
            mFlClearScreen.addView(view);
        }
    }
    
    public void addItemIndicate(View view) {

        if (view != null) {
            mFlIndicate.addView(view);
        }
    }

    /**
     * Detaches every inserted view, so the same views can be added again to some other parent;
     * Android refuses to add a view that still has one.
     */
    public void clearRes() {

        mFlClearScreen.removeAllViews();
        mFlIndicate.removeAllViews();
    }
}
