/*
 * Maps each animation resource name to the integer ID that Android code passes to calls such as
 * AnimationUtils.loadAnimation or Activity.overridePendingTransition. The class holds no state and
 * no methods; every member is a public static final int, so each value is a compile-time constant
 * that Java copies into every class that uses it. A changed number here reaches those callers only
 * after they are recompiled, and it must still match the resource table packaged with the app, or
 * a lookup fails or loads a different animation.
 */
package com.talvetor.talriro;

public final class R$anim {
	/**
	 * Values rise by exactly one per line, from 2130968576 for abc_fade_in to 2130968628 for
	 * zoomout, so name order and value order agree in this file; that does not hold in every
	 * resource file of this package, so no code should compute one ID from another.
	 */
	public static final int abc_fade_in = 2130968576;
	public static final int abc_fade_out = 2130968577;
	public static final int abc_grow_fade_in_from_bottom = 2130968578;
	public static final int abc_popup_enter = 2130968579;
	public static final int abc_popup_exit = 2130968580;
	public static final int abc_shrink_fade_out_from_bottom = 2130968581;
	public static final int abc_slide_in_bottom = 2130968582;
	public static final int abc_slide_in_top = 2130968583;
	public static final int abc_slide_out_bottom = 2130968584;
	public static final int abc_slide_out_top = 2130968585;
	/**
	 * Where two of these IDs are passed to overridePendingTransition, the first argument is the
	 * enter animation and the second the exit animation, so argument order decides which activity
	 * gets which one.
	 */
	public static final int activity_in_anim = 2130968586;
	public static final int activity_in_anim1 = 2130968587;
	public static final int activity_in_stay = 2130968588;
	public static final int activity_out_anim = 2130968589;
	public static final int activity_out_anim1 = 2130968590;
	public static final int activity_out_to_top = 2130968591;
	public static final int area_select_back_in = 2130968592;
	public static final int area_select_back_out = 2130968593;
	public static final int area_select_in = 2130968594;
	public static final int area_select_out = 2130968595;
	public static final int backward_activity_move_in = 2130968596;
	public static final int backward_activity_move_out = 2130968597;
	public static final int button_rotate_in = 2130968598;
	public static final int button_rotate_out = 2130968599;
	public static final int fab_in = 2130968600;
	public static final int fab_out = 2130968601;
	public static final int forward_activity_move_in = 2130968602;
	public static final int forward_activity_move_out = 2130968603;
	public static final int gallery_in_anim = 2130968604;
	public static final int gallery_out_anim = 2130968605;
	public static final int guide_out_anim = 2130968606;
	public static final int leftin = 2130968607;
	public static final int leftout = 2130968608;
	public static final int popup_window_enter = 2130968609;
	public static final int popup_window_exit = 2130968610;
	public static final int push_bottom_in = 2130968611;
	public static final int push_bottom_leave = 2130968612;
	public static final int push_bottom_out = 2130968613;
	public static final int rightin = 2130968614;
	public static final int rightout = 2130968615;
	public static final int slide_in_from_bottom = 2130968616;
	public static final int slide_in_from_top = 2130968617;
	public static final int slide_out_to_bottom = 2130968618;
	public static final int slide_out_to_top = 2130968619;
	public static final int snackbar_in = 2130968620;
	public static final int snackbar_out = 2130968621;
	public static final int tb_dialog_in = 2130968622;
	public static final int tb_dialog_out = 2130968623;
	public static final int view_voice_progress_my_style = 2130968624;
	public static final int view_voice_progress_other_style = 2130968625;
	public static final int weiyifragment_fade_in = 2130968626;
	public static final int zoomin = 2130968627;
	public static final int zoomout = 2130968628;
}
