/*
 * Lists integer IDs for the app's color resources, keyed by name. Code passes one of these numbers
 * to a resource lookup rather than holding a color value itself.
 */
package com.talvetor.echat;

public final class R$color
{
    public static final int black = 2131558441;
    public static final int blue = 2131558443;
    public static final int cardview_dark_background = 2131558455;
    public static final int cardview_light_background = 2131558456;
    public static final int cardview_shadow_end_color = 2131558457;
    public static final int cardview_shadow_start_color = 2131558458;
    public static final int gh_base_bottom_menu_text_pressed = 2131558547;
    public static final int gh_base_voice_bottom_button_text = 2131558548;
    public static final int gh_base_voice_tips_text = 2131558549;
    /**
     * The tb_ colors take consecutive numbers from 2131558655 to 2131558668, one per name, in the
     * order listed.
     */
    public static final int tb_black = 2131558655;
    public static final int tb_blue = 2131558656;
    public static final int tb_blue3 = 2131558657;
    public static final int tb_gray = 2131558658;
    public static final int tb_gray1 = 2131558659;
    public static final int tb_gray2 = 2131558660;
    public static final int tb_green = 2131558661;
    public static final int tb_limegreen = 2131558662;
    public static final int tb_orange = 2131558663;
    public static final int tb_red = 2131558664;
    public static final int tb_transparent = 2131558665;
    public static final int tb_wheat = 2131558666;
    public static final int tb_white = 2131558667;
    public static final int tb_yellow = 2131558668;
    /**
     * transparent and white are separate entries from tb_transparent and tb_white and have
     * different numbers, so the two sets of names do not resolve to the same resources.
     */
    public static final int transparent = 2131558688;
    public static final int white = 2131558694;
}
