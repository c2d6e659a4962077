/*
 * Maps each custom attribute name to the integer ID that identifies it. R$styleable builds its
 * attribute arrays from these same numbers, so a value here must stay equal to the matching array
 * entry there. These are static final int fields set from literals, so Java copies their values
 * into any class that reads them when that class compiles; changing one means recompiling its
 * readers.
 */
package com.talvetor.echat;

public final class R$attr
{
    public static final int animationDuration = 2130772004;
    public static final int cardBackgroundColor = 2130772015;
    public static final int cardCornerRadius = 2130772016;
    public static final int cardElevation = 2130772017;
    public static final int cardMaxElevation = 2130772018;
    /**
     * cardPreventCornerOverlap is numbered one above cardUseCompatPadding even though it is listed
     * first. R$styleable orders the CardView array by number, which gives
     * CardView_cardUseCompatPadding index 4 and CardView_cardPreventCornerOverlap index 5.
     */
    public static final int cardPreventCornerOverlap = 2130772020;
    public static final int cardUseCompatPadding = 2130772019;
    public static final int closedHandle = 2130772011;
    public static final int content = 2130772007;
    public static final int contentPadding = 2130772021;
    public static final int contentPaddingBottom = 2130772025;
    public static final int contentPaddingLeft = 2130772022;
    public static final int contentPaddingRight = 2130772023;
    public static final int contentPaddingTop = 2130772024;
    public static final int handle = 2130772006;
    public static final int layoutManager = 2130772127;
    public static final int layout_heightPercent = 2130772093;
    public static final int layout_marginBottomPercent = 2130772098;
    public static final int layout_marginEndPercent = 2130772100;
    public static final int layout_marginLeftPercent = 2130772095;
    public static final int layout_marginPercent = 2130772094;
    public static final int layout_marginRightPercent = 2130772097;
    public static final int layout_marginStartPercent = 2130772099;
    public static final int layout_marginTopPercent = 2130772096;
    public static final int layout_maxHeightPercent = 2130772103;
    public static final int layout_maxWidthPercent = 2130772102;
    public static final int layout_minHeightPercent = 2130772105;
    public static final int layout_minWidthPercent = 2130772104;
    public static final int layout_paddingBottomPercent = 2130772108;
    public static final int layout_paddingLeftPercent = 2130772109;
    public static final int layout_paddingPercent = 2130772106;
    public static final int layout_paddingRightPercent = 2130772110;
    public static final int layout_paddingTopPercent = 2130772107;
    public static final int layout_textSizePercent = 2130772101;
    /**
     * layout_widthPercent has the lowest of the percent attribute numbers, 2130772092, which is
     * why it sits at index 0 of PercentLayout_Layout.
     */
    public static final int layout_widthPercent = 2130772092;
    public static final int linearFlying = 2130772008;
    public static final int openedHandle = 2130772010;
    public static final int position = 2130772005;
    public static final int reverseLayout = 2130772129;
    public static final int spanCount = 2130772128;
    public static final int stackFromEnd = 2130772130;
    public static final int weight = 2130772009;
}
