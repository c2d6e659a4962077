/*
 * Groups attribute IDs into arrays, one each for AntPanel, CardView, PercentLayout_Layout and
 * RecyclerView, with an index constant per attribute giving its slot in that array. The static
 * block fills each array once, when the class loads, with numbers equal to the R$attr values. The
 * index constants and the array order must therefore stay in step with each other and with R$attr.
 * Each array is ordered by attribute ID, not by name.
 */
package com.talvetor.echat;

public final class R$styleable
{
    /**
     * AntPanel holds eight IDs, 2130772004 to 2130772011, equal to R$attr animationDuration,
     * position, handle, content, linearFlying, weight, openedHandle and closedHandle in that
     * order.
     */
    public static final int[] AntPanel;
    public static final int AntPanel_animationDuration = 0;
    /**
     * AntPanel_closedHandle is 7, and slot 7 holds 2130772011, which is R$attr.closedHandle.
     * Reading index 7 of attributes obtained with AntPanel therefore gives closedHandle's value.
     */
    public static final int AntPanel_closedHandle = 7;
    public static final int AntPanel_content = 3;
    public static final int AntPanel_handle = 2;
    public static final int AntPanel_linearFlying = 4;
    public static final int AntPanel_openedHandle = 6;
    public static final int AntPanel_position = 1;
    public static final int AntPanel_weight = 5;
    public static final int[] CardView;
    public static final int CardView_cardBackgroundColor = 0;
    public static final int CardView_cardCornerRadius = 1;
    public static final int CardView_cardElevation = 2;
    public static final int CardView_cardMaxElevation = 3;
    public static final int CardView_cardPreventCornerOverlap = 5;
    /**
     * CardView_cardUseCompatPadding is 4 and CardView_cardPreventCornerOverlap is 5 because their
     * attribute numbers are 2130772019 and 2130772020. The indexes follow numeric order, not the
     * alphabetical listing.
     */
    public static final int CardView_cardUseCompatPadding = 4;
    public static final int CardView_contentPadding = 6;
    public static final int CardView_contentPaddingBottom = 10;
    public static final int CardView_contentPaddingLeft = 7;
    public static final int CardView_contentPaddingRight = 8;
    public static final int CardView_contentPaddingTop = 9;
    public static final int[] PercentLayout_Layout;
    /**
     * The PercentLayout_Layout indexes 0 to 18 match R$attr values 2130772092 to 2130772110 in
     * order. For example, index 9, layout_textSizePercent, holds 2130772101.
     */
    public static final int PercentLayout_Layout_layout_heightPercent = 1;
    public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
    public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
    public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
    public static final int PercentLayout_Layout_layout_marginPercent = 2;
    public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
    public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
    public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
    public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
    public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
    public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
    public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
    public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
    public static final int PercentLayout_Layout_layout_paddingPercent = 14;
    public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
    public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
    public static final int PercentLayout_Layout_layout_textSizePercent = 9;
    public static final int PercentLayout_Layout_layout_widthPercent = 0;
    public static final int[] RecyclerView;
    /**
     * Slot 0 of RecyclerView holds 16842948, the only entry in these arrays that is not one of the
     * R$attr numbers in this document; its index constant carries the android_ prefix.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;

    static
    {
        // Each array is sized to its attribute count (8, 11, 19 and 5), and every slot from 0
        // upward is assigned before the array is stored in its field. As a result, no slot is left
        // at its default 0.
        int[] antPanelAttrs = new int[8];
        antPanelAttrs[0] = 2130772004;
        antPanelAttrs[1] = 2130772005;
        antPanelAttrs[2] = 2130772006;
        antPanelAttrs[3] = 2130772007;
        antPanelAttrs[4] = 2130772008;
        antPanelAttrs[5] = 2130772009;
        antPanelAttrs[6] = 2130772010;
        antPanelAttrs[7] = 2130772011;
        // AntPanel stays null until its array is complete, because the field is assigned only
        // after all eight slots are set; the other three arrays follow the same order.
        AntPanel = antPanelAttrs;
        int[] cardViewAttrs = new int[11];
        cardViewAttrs[0] = 2130772015;
        cardViewAttrs[1] = 2130772016;
        cardViewAttrs[2] = 2130772017;
        cardViewAttrs[3] = 2130772018;
        cardViewAttrs[4] = 2130772019;
        cardViewAttrs[5] = 2130772020;
        cardViewAttrs[6] = 2130772021;
        cardViewAttrs[7] = 2130772022;
        cardViewAttrs[8] = 2130772023;
        cardViewAttrs[9] = 2130772024;
        cardViewAttrs[10] = 2130772025;
        CardView = cardViewAttrs;
        int[] percentLayoutAttrs = new int[19];
        percentLayoutAttrs[0] = 2130772092;
        percentLayoutAttrs[1] = 2130772093;
        percentLayoutAttrs[2] = 2130772094;
        percentLayoutAttrs[3] = 2130772095;
        percentLayoutAttrs[4] = 2130772096;
        percentLayoutAttrs[5] = 2130772097;
        percentLayoutAttrs[6] = 2130772098;
        percentLayoutAttrs[7] = 2130772099;
        percentLayoutAttrs[8] = 2130772100;
        percentLayoutAttrs[9] = 2130772101;
        percentLayoutAttrs[10] = 2130772102;
        percentLayoutAttrs[11] = 2130772103;
        percentLayoutAttrs[12] = 2130772104;
        percentLayoutAttrs[13] = 2130772105;
        percentLayoutAttrs[14] = 2130772106;
        percentLayoutAttrs[15] = 2130772107;
        percentLayoutAttrs[16] = 2130772108;
        percentLayoutAttrs[17] = 2130772109;
        percentLayoutAttrs[18] = 2130772110;
        PercentLayout_Layout = percentLayoutAttrs;
        int[] recyclerViewAttrs = new int[5];
        // recyclerViewAttrs[0] is the slot that RecyclerView_android_orientation = 0 reads. Slots
        // 1 to 4 hold R$attr.layoutManager, spanCount, reverseLayout and stackFromEnd, matching
        // indexes 1 to 4 above.
        recyclerViewAttrs[0] = 16842948;
        recyclerViewAttrs[1] = 2130772127;
        recyclerViewAttrs[2] = 2130772128;
        recyclerViewAttrs[3] = 2130772129;
        recyclerViewAttrs[4] = 2130772130;
        RecyclerView = recyclerViewAttrs;
    }
}
