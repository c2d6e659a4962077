/*
 * Defines named int constants, one per color entry. All of them share the high half 0x7f0d and are
 * told apart by a low 16-bit index. Together the indices cover 0x0000 to 0x0161 with no gaps. The
 * class has no behaviour: callers read a field and pass the int on. Most fields carry their value
 * in the declaration and are compile-time constants, while 48 are blank finals whose values are
 * set once in the static initializer at the end. The split matters because Java copies constant
 * values into calling code when it compiles, whereas the blank finals are read from this class at
 * run time once it has been initialized.
 */
package com.talvetor.talriro;

/**
 * Declared final and holding only static members, so it cannot be subclassed and works purely as a
 * namespace; callers reach every field through the class name, and an instance would carry no
 * state.
 */
public final class R$color {
    /**
     * Index 0x0000 opens the lower block, whose entries are numbered in sorted name order; this
     * name starts with an upper-case letter, which sorts ahead of every lower-case name that
     * follows, so it takes the first slot.
     */
    public static final int TextColorWhite = 0x7f0d0000;
    /**
     * Jumps to 0x012b. The IDs form two blocks, a lower one from 0x0000 to 0x012a and an upper one
     * from 0x012b to 0x0161, and each is numbered in sorted name order on its own, so neighbouring
     * lines here can belong to different blocks.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d012b;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d012c;
    /**
     * Back in the lower block at 0x0001, directly after index 0x0000 above; the two blocks
     * interleave because the fields are listed alphabetically across both.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0001;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d012d;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d012e;
    public static final int abc_primary_text_material_dark = 0x7f0d012f;
    public static final int abc_primary_text_material_light = 0x7f0d0130;
    /**
     * abc_search_url_text sits in the upper block at 0x0131, while its three suffixed variants
     * below take 0x0002 to 0x0004 in the lower block. Similar names therefore say nothing about
     * adjacent IDs, so code must read the field rather than do arithmetic on a nearby ID.
     */
    public static final int abc_search_url_text = 0x7f0d0131;
    public static final int abc_search_url_text_normal = 0x7f0d0002;
    public static final int abc_search_url_text_pressed = 0x7f0d0003;
    public static final int abc_search_url_text_selected = 0x7f0d0004;
    public static final int abc_secondary_text_material_dark = 0x7f0d0132;
    public static final int abc_secondary_text_material_light = 0x7f0d0133;
    public static final int able_common_btn = 0x7f0d0005;
    public static final int abs__background_holo_dark = 0x7f0d0006;
    public static final int abs__background_holo_light = 0x7f0d0007;
    public static final int abs__bright_foreground_disabled_holo_dark = 0x7f0d0008;
    public static final int abs__bright_foreground_disabled_holo_light = 0x7f0d0009;
    public static final int abs__bright_foreground_holo_dark = 0x7f0d000a;
    public static final int abs__bright_foreground_holo_light = 0x7f0d000b;
    public static final int abs__bright_foreground_inverse_holo_dark = 0x7f0d000c;
    public static final int abs__bright_foreground_inverse_holo_light = 0x7f0d000d;
    public static final int abs__holo_blue_light = 0x7f0d000e;
    public static final int abs__primary_text_disable_only_holo_dark = 0x7f0d0134;
    public static final int abs__primary_text_disable_only_holo_light = 0x7f0d0135;
    public static final int abs__primary_text_holo_dark = 0x7f0d0136;
    public static final int abs__primary_text_holo_light = 0x7f0d0137;
    public static final int accent_material_dark = 0x7f0d000f;
    public static final int accent_material_light = 0x7f0d0010;
    public static final int action_bar_bg = 0x7f0d0011;
    public static final int add_casehistory_step = 0x7f0d0012;
    public static final int applyregister_bg = 0x7f0d0013;
    public static final int applyregister_bg1 = 0x7f0d0014;
    public static final int applyregister_bg2 = 0x7f0d0015;
    public static final int applyregister_textcolor1 = 0x7f0d0016;
    public static final int applyregister_textcolor2 = 0x7f0d0017;
    public static final int applyregister_textcolor3 = 0x7f0d0018;
    public static final int applyregister_textcolor4 = 0x7f0d0019;
    public static final int applystatus_ok = 0x7f0d001a;
    public static final int applystatus_reject = 0x7f0d001b;
    public static final int appointmemt_info_bg = 0x7f0d001c;
    public static final int attention_doctor_bg_sharp_green_color = 0x7f0d001d;
    public static final int attention_doctor_bg_sharp_orange_color = 0x7f0d001e;
    public static final int attention_doctor_divider = 0x7f0d001f;
    public static final int attention_list_info = 0x7f0d0020;
    public static final int audio_chat_view_textcolor_left = 0x7f0d0021;
    public static final int audio_chat_view_textcolor_right = 0x7f0d0022;
    public static final int background_color_red = 0x7f0d0023;
    public static final int background_floating_material_dark = 0x7f0d0024;
    public static final int background_floating_material_light = 0x7f0d0025;
    public static final int background_material_dark = 0x7f0d0026;
    public static final int background_material_light = 0x7f0d0027;
    public static final int bg_color_deep = 0x7f0d0028;
    public static final int black = 0x7f0d0029;
    public static final int black_transparent_70 = 0x7f0d002a;
    public static final int blue = 0x7f0d002b;
    public static final int blue4 = 0x7f0d002c;
    /**
     * Blank final with no value here. The static initializer assigns it 0x7f0d002d, which fills
     * the gap between blue4 (0x002c) and bottom_background_a (0x002e). Because it is not a
     * constant expression, it cannot serve as a switch case label, and other classes read it at
     * run time instead of embedding the number.
     */
    public static final int blue_light;
    public static final int bottom_background_a = 0x7f0d002e;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d002f;
    public static final int bright_foreground_disabled_material_light = 0x7f0d0030;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d0031;
    public static final int bright_foreground_inverse_material_light = 0x7f0d0032;
    public static final int bright_foreground_material_dark = 0x7f0d0033;
    public static final int bright_foreground_material_light = 0x7f0d0034;
    public static final int button_material_dark = 0x7f0d0035;
    public static final int button_material_light = 0x7f0d0036;
    public static final int cardview_dark_background = 0x7f0d0037;
    public static final int cardview_light_background = 0x7f0d0038;
    public static final int cardview_shadow_end_color = 0x7f0d0039;
    public static final int cardview_shadow_start_color = 0x7f0d003a;
    public static final int circleColor = 0x7f0d003b;
    public static final int color_hei_8 = 0x7f0d003c;
    public static final int color_light_gray = 0x7f0d003d;
    /**
     * Another blank final. The static block sets it to 0x7f0d003e, between color_light_gray
     * (0x003d) and common_actionbar_blue_talriro (0x003f).
     */
    public static final int color_press_blue;
    public static final int common_actionbar_blue_talriro = 0x7f0d003f;
    public static final int common_black_talriro = 0x7f0d0040;
    public static final int common_blue_drak_talriro = 0x7f0d0041;
    /**
     * Assigned 0x7f0d0042 in the static block; with its neighbours at 0x0041 and 0x0043 this keeps
     * the lower-block run unbroken.
     */
    public static final int common_blue_talriro;
    public static final int common_color_gray = 0x7f0d0043;
    public static final int common_color_red = 0x7f0d0044;
    public static final int common_deep_green_talriro = 0x7f0d0045;
    public static final int common_global_talriro = 0x7f0d0046;
    public static final int common_gray_drak_talriro = 0x7f0d0047;
    public static final int common_gray_light_talriro = 0x7f0d0048;
    public static final int common_green_talriro = 0x7f0d0049;
    public static final int common_line_bg_talriro;
    public static final int common_list_content_green = 0x7f0d004b;
    public static final int common_list_title_green = 0x7f0d004c;
    /**
     * These two blank finals take the consecutive indices 0x004d and 0x004e in the static block,
     * matching their order in this list.
     */
    public static final int common_orange_talriro;
    public static final int common_orange_light_talriro;
    public static final int common_red_talriro = 0x7f0d004f;
    public static final int common_shape_gray_corner_normal_talriro;
    public static final int common_shape_orange_corner_normal_talriro = 0x7f0d0051;
    public static final int common_shape_orange_corner_pressed_talriro = 0x7f0d0052;
    public static final int common_shape_red_corner_normal_talriro = 0x7f0d0053;
    public static final int common_shape_red_corner_pressed_talriro = 0x7f0d0054;
    public static final int common_text_color_1 = 0x7f0d0055;
    /**
     * common_text_color_1 above is a constant at 0x0055. This field and the next two blank finals
     * take 0x0056 to 0x0058, then the constant common_text_color_4_talriro resumes at 0x0059, so
     * the numbered text colors stay consecutive even though they mix both field kinds.
     */
    public static final int common_text_color_1_talriro;
    public static final int common_text_color_2_talriro;
    public static final int common_text_color_3_talriro;
    public static final int common_text_color_4_talriro = 0x7f0d0059;
    public static final int common_text_green;
    /**
     * The seven selector entries from here through common_textcolor_presswhite_selector take the
     * consecutive upper-block IDs 0x0138 to 0x013e, in the same sorted order as their names.
     */
    public static final int common_textcolor_checkblue_selector = 0x7f0d0138;
    public static final int common_textcolor_gray_blue_selector = 0x7f0d0139;
    public static final int common_textcolor_greenpresswhite_selector = 0x7f0d013a;
    public static final int common_textcolor_pressblue_selector = 0x7f0d013b;
    public static final int common_textcolor_presswhite2_selector = 0x7f0d013c;
    public static final int common_textcolor_presswhite3_selector = 0x7f0d013d;
    public static final int common_textcolor_presswhite_selector = 0x7f0d013e;
    public static final int common_theme_color = 0x7f0d005b;
    public static final int common_translucent_black_talriro = 0x7f0d005c;
    public static final int common_transparent_talriro;
    public static final int common_white_talriro;
    public static final int complete_casehistory01 = 0x7f0d005f;
    public static final int complete_casehistory02 = 0x7f0d0060;
    public static final int consult_apply_listitem_bg = 0x7f0d0061;
    public static final int consult_apply_listitem_cancel_textcolor = 0x7f0d0062;
    public static final int consult_apply_listitem_textcolor = 0x7f0d0063;
    public static final int consult_reply_state = 0x7f0d0064;
    public static final int consult_video_text = 0x7f0d0065;
    public static final int dark_gray = 0x7f0d0066;
    public static final int date_blue;
    public static final int deep_color = 0x7f0d0068;
    public static final int deep_sky_blue = 0x7f0d0069;
    public static final int department_choose_item_select_bg = 0x7f0d006a;
    /**
     * Takes 0x013f, the upper-block slot right after the common_textcolor selectors, even though
     * the lower-block lines on either side carry 0x006a and 0x006b.
     */
    public static final int department_item_textcolor_selecter = 0x7f0d013f;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d006b;
    public static final int dim_foreground_disabled_material_light = 0x7f0d006c;
    public static final int dim_foreground_material_dark = 0x7f0d006d;
    public static final int dim_foreground_material_light = 0x7f0d006e;
    public static final int disease_situation_item01 = 0x7f0d006f;
    /**
     * disease_situation_item02 and doctor_consult_image are blank finals assigned 0x0070 and
     * 0x0071, between the constants at 0x006f and 0x0072.
     */
    public static final int disease_situation_item02;
    public static final int doctor_consult_image;
    public static final int doctor_consult_phone = 0x7f0d0072;
    public static final int doctor_consult_video = 0x7f0d0073;
    public static final int doctor_feature_bg_normal_talriro = 0x7f0d0074;
    public static final int doctor_find_bg = 0x7f0d0075;
    public static final int doctor_find_et_bg = 0x7f0d0076;
    /**
     * Upper-block entries continue from 0x0140 through 0x0144 over the next lines, interleaved
     * with lower-block IDs starting at 0x0077.
     */
    public static final int doctor_home_button_color_selector = 0x7f0d0140;
    public static final int doctor_home_notification_bg = 0x7f0d0077;
    public static final int doctor_home_oprate_gray = 0x7f0d0078;
    public static final int doctor_home_oprate_light = 0x7f0d0079;
    public static final int doctor_home_oprate_selector = 0x7f0d0141;
    public static final int doctor_home_page_bg = 0x7f0d007a;
    public static final int doctor_list_item_operate_textcolor_selector = 0x7f0d0142;
    public static final int doctor_publish_bg = 0x7f0d007b;
    public static final int doctor_schedule_blue = 0x7f0d007c;
    public static final int doctor_schedule_grid_item_text_selector = 0x7f0d0143;
    public static final int doctor_schedule_white = 0x7f0d007d;
    public static final int doctor_schudle_hospital_text_color = 0x7f0d0144;
    public static final int doctor_select_title_bg = 0x7f0d007e;
    public static final int doctor_selected_title_bg = 0x7f0d007f;
    public static final int doctor_treds_bg = 0x7f0d0080;
    public static final int doctor_unselected_title_bg = 0x7f0d0081;
    public static final int doctor_video_apply = 0x7f0d0082;
    public static final int enable_common_btn = 0x7f0d0083;
    public static final int error_color = 0x7f0d0084;
    public static final int fab_stroke_end_inner_color = 0x7f0d0085;
    public static final int fab_stroke_end_outer_color = 0x7f0d0086;
    public static final int fab_stroke_top_inner_color = 0x7f0d0087;
    public static final int fab_stroke_top_outer_color = 0x7f0d0088;
    public static final int family_case_line_blue_color = 0x7f0d0089;
    public static final int family_case_line_green_color = 0x7f0d008a;
    public static final int fav_doctor_tab_text_color_selector = 0x7f0d0145;
    public static final int fbc_bg = 0x7f0d008b;
    public static final int feedback01 = 0x7f0d008c;
    public static final int feedback02 = 0x7f0d008d;
    public static final int find_doctor_divider_bg = 0x7f0d008e;
    public static final int floor_item_info_tv = 0x7f0d008f;
    public static final int floor_item_title_tv = 0x7f0d0090;
    public static final int floor_navigation_color = 0x7f0d0091;
    public static final int footer_button_text_color_selector = 0x7f0d0146;
    public static final int general_dept_item_textcolor_selector = 0x7f0d0147;
    public static final int general_dept_list_name = 0x7f0d0092;
    public static final int gh_base_bottom_menu_text_pressed = 0x7f0d0093;
    public static final int gh_base_voice_bottom_button_text = 0x7f0d0094;
    public static final int gh_base_voice_tips_text = 0x7f0d0095;
    public static final int gh_common_bg_color = 0x7f0d0096;
    public static final int gh_common_item_underline_color = 0x7f0d0097;
    /**
     * Set to 0x7f0d0098 in the static block, between the neighbouring entries at 0x0097 and
     * 0x0099.
     */
    public static final int gh_common_text_blue_color;
    public static final int gh_common_text_red_color = 0x7f0d0099;
    public static final int gh_guide_bg = 0x7f0d009a;
    public static final int gh_textcolor_orange = 0x7f0d009b;
    public static final int gray = 0x7f0d009c;
    /**
     * Blank final (0x7f0d009d). Any use that needs a compile-time value, such as an annotation
     * element or a case label, must use a constant field, since an assignment in the static block
     * is not a constant expression.
     */
    public static final int green;
    public static final int green_common_btn = 0x7f0d009e;
    public static final int guice_btn = 0x7f0d009f;
    public static final int guide_background = 0x7f0d00a0;
    public static final int guide_page_bg_default = 0x7f0d00a1;
    public static final int half_black = 0x7f0d00a2;
    public static final int half_white = 0x7f0d00a3;
    public static final int highlighted_text_material_dark = 0x7f0d00a4;
    public static final int highlighted_text_material_light = 0x7f0d00a5;
    public static final int hint_foreground_material_dark = 0x7f0d00a6;
    public static final int hint_foreground_material_light = 0x7f0d00a7;
    public static final int home_button_text_color_selector = 0x7f0d0148;
    public static final int home_discovery_adapter_item_name = 0x7f0d00a8;
    public static final int home_doctor_tab_text_color_selector = 0x7f0d0149;
    public static final int home_key_text = 0x7f0d00a9;
    public static final int home_tab_text_color_selector = 0x7f0d014a;
    public static final int home_toolbar_text_color_selector = 0x7f0d014b;
    public static final int home_value_field = 0x7f0d00aa;
    public static final int home_value_filed_content = 0x7f0d00ab;
    public static final int home_value_filed_hint = 0x7f0d00ac;
    public static final int hospital_appraise_chart = 0x7f0d00ad;
    public static final int hospital_appraise_chart_back = 0x7f0d00ae;
    /**
     * One of three blank finals in the upper block, the others being the two phone_consult_list
     * selectors. The static block sets it to 0x7f0d014c, between home_toolbar_text_color_selector
     * (0x014b) and map_button_bg (0x014d).
     */
    public static final int hospital_list_popup_bule_text_selector;
    public static final int ic_action_bar_bg = 0x7f0d00af;
    public static final int item_white_press_blue = 0x7f0d00b0;
    public static final int item_white_press_gray = 0x7f0d00b1;
    /**
     * left_time_to_pay and light_gray are blank finals set to 0x00b2 and 0x00b4; the constant
     * light_black between them holds 0x00b3.
     */
    public static final int left_time_to_pay;
    public static final int light_black = 0x7f0d00b3;
    public static final int light_gray;
    public static final int light_sky_blue = 0x7f0d00b5;
    public static final int link_text_material_dark = 0x7f0d00b6;
    public static final int link_text_material_light = 0x7f0d00b7;
    public static final int list_view_divider = 0x7f0d00b8;
    /**
     * Takes 0x014d in the upper block, although the lower-block entries around it run 0x00b8 and
     * 0x00b9; which block an entry belongs to cannot be told from its name.
     */
    public static final int map_button_bg = 0x7f0d014d;
    public static final int material_blue_grey_800 = 0x7f0d00b9;
    public static final int material_blue_grey_900 = 0x7f0d00ba;
    public static final int material_blue_grey_950 = 0x7f0d00bb;
    public static final int material_deep_teal_200 = 0x7f0d00bc;
    public static final int material_deep_teal_500 = 0x7f0d00bd;
    public static final int more_expert_department_select_talriro = 0x7f0d00be;
    /**
     * Four blank finals in a row, assigned 0x00bf to 0x00c2 in the static block in declaration
     * order. They bridge more_expert_department_select_talriro (0x00be) and navpage (0x00c3).
     */
    public static final int my_consult_state_color_blue;
    public static final int my_consult_state_color_gray;
    public static final int my_consult_state_color_green;
    public static final int my_consult_state_color_orange;
    public static final int navpage = 0x7f0d00c3;
    public static final int no_fillet_blue_btn = 0x7f0d00c4;
    public static final int orange = 0x7f0d00c5;
    public static final int order_detail_bg = 0x7f0d00c6;
    public static final int order_final_title_hite_bg = 0x7f0d00c7;
    public static final int order_item_clicked = 0x7f0d00c8;
    public static final int order_week_textcolor_selector = 0x7f0d014e;
    public static final int organ_list_name = 0x7f0d00c9;
    public static final int part_of_text_blue_textcolor = 0x7f0d00ca;
    public static final int pay_page_top_bg = 0x7f0d00cb;
    public static final int phone_complete_order_tip_bg = 0x7f0d00cc;
    public static final int phone_consult_anim_bg = 0x7f0d00cd;
    public static final int phone_consult_entry_btn_text_color_selector = 0x7f0d014f;
    /**
     * Both are blank finals assigned 0x0150 and 0x0151 in the upper block, placed between
     * phone_consult_entry_btn_text_color_selector (0x014f) and
     * phone_home_schedule_text_color_selector (0x0152).
     */
    public static final int phone_consult_list_black_btn_text_color_selector;
    public static final int phone_consult_list_orange_btn_text_color_selector;
    public static final int phone_consult_order_list_bottom_bg = 0x7f0d00ce;
    public static final int phone_home_schedule_text_color_selector = 0x7f0d0152;
    public static final int popup_window_halving_line = 0x7f0d00cf;
    public static final int primary_dark_material_dark = 0x7f0d00d0;
    public static final int primary_dark_material_light = 0x7f0d00d1;
    public static final int primary_material_dark = 0x7f0d00d2;
    public static final int primary_material_light = 0x7f0d00d3;
    public static final int primary_text_default_material_dark = 0x7f0d00d4;
    public static final int primary_text_default_material_light = 0x7f0d00d5;
    public static final int primary_text_disabled_material_dark = 0x7f0d00d6;
    public static final int primary_text_disabled_material_light = 0x7f0d00d7;
    public static final int pull_to_refresh_bg = 0x7f0d00d8;
    public static final int quanke_deperment_selected = 0x7f0d00d9;
    public static final int red = 0x7f0d00da;
    public static final int refreshbg = 0x7f0d00db;
    public static final int refreshtext = 0x7f0d00dc;
    public static final int relative_filter_text_click_selector = 0x7f0d0153;
    public static final int remindly_bg = 0x7f0d00dd;
    /**
     * Assigned 0x00de in the static block, between remindly_bg (0x00dd) and ripple_material_dark
     * (0x00df).
     */
    public static final int report_list_gray;
    public static final int ripple_material_dark = 0x7f0d00df;
    public static final int ripple_material_light = 0x7f0d00e0;
    public static final int same_dept_operate_textcolor_selector = 0x7f0d0154;
    public static final int schedule_flag_text_color_selector = 0x7f0d0155;
    public static final int schedule_green = 0x7f0d00e1;
    /**
     * Set to 0x00e2 in the static block, after schedule_green (0x00e1).
     */
    public static final int schedule_online_bg;
    public static final int score_text_color = 0x7f0d0156;
    public static final int search_filter_checked = 0x7f0d00e3;
    public static final int search_filter_item_color_selector = 0x7f0d0157;
    public static final int search_filter_text_color_selector = 0x7f0d0158;
    public static final int search_quick_clear_blue = 0x7f0d00e4;
    /**
     * Set to 0x00e5 in the static block, after search_quick_clear_blue (0x00e4).
     */
    public static final int search_score_color;
    public static final int secondary_text_default_material_dark = 0x7f0d00e6;
    public static final int secondary_text_default_material_light = 0x7f0d00e7;
    public static final int secondary_text_disabled_material_dark = 0x7f0d00e8;
    public static final int secondary_text_disabled_material_light = 0x7f0d00e9;
    public static final int sex_text_color_men = 0x7f0d00ea;
    public static final int sex_text_color_nomal = 0x7f0d00eb;
    public static final int sex_text_color_women = 0x7f0d00ec;
    /**
     * The three shade colors are blank finals numbered 0x00ed to 0x00ef in the sorted order end,
     * middle, start. The index therefore follows the alphabet, not any start-to-end meaning in the
     * names.
     */
    public static final int shade_end_color;
    public static final int shade_middle_color;
    public static final int shade_start_color;
    public static final int shadow_end_color = 0x7f0d00f0;
    public static final int shadow_mid_color = 0x7f0d00f1;
    public static final int shadow_start_color = 0x7f0d00f2;
    public static final int snackbar_background_color = 0x7f0d00f3;
    /**
     * Five blank finals in a row, set to 0x00f4 through 0x00f8, just before the constant
     * speed_consult_patient_choose_bg_selected at 0x00f9.
     */
    public static final int speed_consult_default_circle_frame_color;
    public static final int speed_consult_default_circle_sold_color;
    public static final int speed_consult_default_end_color;
    public static final int speed_consult_default_finish_color;
    public static final int speed_consult_default_start_color;
    public static final int speed_consult_patient_choose_bg_selected = 0x7f0d00f9;
    public static final int speed_consult_patient_choose_text2_selector = 0x7f0d0159;
    public static final int speed_consult_patient_choose_text3_selector = 0x7f0d015a;
    public static final int start_score_bg = 0x7f0d00fa;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d00fb;
    public static final int switch_thumb_disabled_material_light = 0x7f0d00fc;
    /**
     * The two switch_thumb_material entries jump to the upper block (0x015b, 0x015c), while their
     * disabled and normal variants stay in the lower block.
     */
    public static final int switch_thumb_material_dark = 0x7f0d015b;
    public static final int switch_thumb_material_light = 0x7f0d015c;
    public static final int switch_thumb_normal_material_dark = 0x7f0d00fd;
    public static final int switch_thumb_normal_material_light = 0x7f0d00fe;
    public static final int tab_text_color = 0x7f0d015d;
    public static final int tb_black = 0x7f0d00ff;
    public static final int tb_blue = 0x7f0d0100;
    public static final int tb_blue3 = 0x7f0d0101;
    public static final int tb_gray = 0x7f0d0102;
    public static final int tb_gray1 = 0x7f0d0103;
    public static final int tb_gray2 = 0x7f0d0104;
    public static final int tb_green = 0x7f0d0105;
    public static final int tb_limegreen = 0x7f0d0106;
    public static final int tb_orange = 0x7f0d0107;
    public static final int tb_red = 0x7f0d0108;
    public static final int tb_transparent = 0x7f0d0109;
    public static final int tb_wheat = 0x7f0d010a;
    public static final int tb_white = 0x7f0d010b;
    public static final int tb_yellow = 0x7f0d010c;
    public static final int text_color_1 = 0x7f0d010d;
    public static final int text_color_1_selector = 0x7f0d015e;
    /**
     * From here to text_color_gray_white the text_color entries alternate between field kinds. The
     * blank finals text_color_2, text_color_3, text_color_blue, text_color_deep and the four gray
     * variants get 0x010e, 0x010f, 0x0111, 0x0113 and 0x0115 to 0x0118, filling each gap left by
     * the constants.
     */
    public static final int text_color_2;
    public static final int text_color_2_selector = 0x7f0d015f;
    public static final int text_color_3;
    public static final int text_color_4 = 0x7f0d0110;
    public static final int text_color_blue;
    public static final int text_color_blue_selector = 0x7f0d0160;
    public static final int text_color_cyan = 0x7f0d0112;
    public static final int text_color_deep;
    public static final int text_color_doctor_consult = 0x7f0d0114;
    public static final int text_color_gray;
    public static final int text_color_gray_deep;
    public static final int text_color_gray_light;
    public static final int text_color_gray_white;
    public static final int text_color_green = 0x7f0d0119;
    public static final int text_color_light_blue = 0x7f0d011a;
    public static final int text_color_light_green = 0x7f0d011b;
    public static final int text_color_red = 0x7f0d011c;
    public static final int text_color_white_light = 0x7f0d011d;
    public static final int text_light_blue = 0x7f0d011e;
    public static final int text_visit_type_selector = 0x7f0d0161;
    public static final int thirty_transparent_black = 0x7f0d011f;
    /**
     * transparent is a blank final at 0x0120, while transparent_background is a constant at
     * 0x0121; despite the shared prefix they are distinct IDs.
     */
    public static final int transparent;
    public static final int transparent_background = 0x7f0d0121;
    public static final int video_apply_success_title = 0x7f0d0122;
    public static final int video_guide = 0x7f0d0123;
    public static final int view_chat_reply_sendtext_color = 0x7f0d0124;
    public static final int welcome_jump = 0x7f0d0125;
    /**
     * Assigned 0x0126 in the static block; it is the last of the 48 blank-final assignments there.
     */
    public static final int white;
    public static final int white9 = 0x7f0d0127;
    public static final int white_gray_bg = 0x7f0d0128;
    public static final int white_pressed = 0x7f0d0129;
    /**
     * Closes the lower block at 0x012a, that block's 299th entry. The upper block starts at 0x012b
     * and ends at 0x0161 with 55 entries.
     */
    public static final int yellow = 0x7f0d012a;

    static {
        // Runs once, when the class is initialized, and gives each of the 48 blank finals its only
        // value. Java requires every blank static final to be definitely assigned exactly once
        // here, so dropping or repeating a line fails compilation. Reading one of these fields
        // triggers initialization, while reading a constant field does not, because its value is
        // already inlined at the use site.
        blue_light = 0x7f0d002d;
        color_press_blue = 0x7f0d003e;
        common_blue_talriro = 0x7f0d0042;
        common_line_bg_talriro = 0x7f0d004a;
        common_orange_talriro = 0x7f0d004d;
        common_orange_light_talriro = 0x7f0d004e;
        common_shape_gray_corner_normal_talriro = 0x7f0d0050;
        common_text_color_1_talriro = 0x7f0d0056;
        common_text_color_2_talriro = 0x7f0d0057;
        common_text_color_3_talriro = 0x7f0d0058;
        common_text_green = 0x7f0d005a;
        common_transparent_talriro = 0x7f0d005d;
        common_white_talriro = 0x7f0d005e;
        date_blue = 0x7f0d0067;
        disease_situation_item02 = 0x7f0d0070;
        doctor_consult_image = 0x7f0d0071;
        gh_common_text_blue_color = 0x7f0d0098;
        // 0x009d fills the slot between gray (0x009c) and green_common_btn (0x009e).
        green = 0x7f0d009d;
        // First of the three upper-block values set in this initializer; apart from the two
        // phone_consult_list selectors, the other assignments here use lower-block indices.
        hospital_list_popup_bule_text_selector = 0x7f0d014c;
        left_time_to_pay = 0x7f0d00b2;
        light_gray = 0x7f0d00b4;
        my_consult_state_color_blue = 0x7f0d00bf;
        my_consult_state_color_gray = 0x7f0d00c0;
        my_consult_state_color_green = 0x7f0d00c1;
        my_consult_state_color_orange = 0x7f0d00c2;
        // Consecutive upper-block values 0x0150 and 0x0151, assigned in declaration order.
        phone_consult_list_black_btn_text_color_selector = 0x7f0d0150;
        phone_consult_list_orange_btn_text_color_selector = 0x7f0d0151;
        report_list_gray = 0x7f0d00de;
        schedule_online_bg = 0x7f0d00e2;
        search_score_color = 0x7f0d00e5;
        shade_end_color = 0x7f0d00ed;
        shade_middle_color = 0x7f0d00ee;
        shade_start_color = 0x7f0d00ef;
        speed_consult_default_circle_frame_color = 0x7f0d00f4;
        speed_consult_default_circle_sold_color = 0x7f0d00f5;
        speed_consult_default_end_color = 0x7f0d00f6;
        speed_consult_default_finish_color = 0x7f0d00f7;
        speed_consult_default_start_color = 0x7f0d00f8;
        // The text_color assignments skip 0x0110, 0x0112 and 0x0114, because constant fields above
        // already hold those indices.
        text_color_2 = 0x7f0d010e;
        text_color_3 = 0x7f0d010f;
        text_color_blue = 0x7f0d0111;
        text_color_deep = 0x7f0d0113;
        text_color_gray = 0x7f0d0115;
        text_color_gray_deep = 0x7f0d0116;
        text_color_gray_light = 0x7f0d0117;
        text_color_gray_white = 0x7f0d0118;
        transparent = 0x7f0d0120;
        // Last assignment. 0x0126 sits between the constants welcome_jump (0x0125) and white9
        // (0x0127), completing the gap-free run of indices.
        white = 0x7f0d0126;
    }
}
