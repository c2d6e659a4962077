/*
 * Holds compile-time int constants that identify the app's drawable resources, with one public
 * static final field for each resource name. Each value follows Android's packed resource-id
 * layout: the high byte is 0x7f for the app package, the next byte is 0x02 in every field here,
 * and the low 16 bits are an entry index. The class keeps no state and has no methods. Its ints
 * are the form that Android APIs taking a drawable id accept. Fields are listed in name order, and
 * no two fields share a value.
 */
package com.talvetor.talriro.base;

/**
 * The class is final and holds only static fields, so nothing needs an instance of it. Every field
 * is a constant expression, so javac copies each value into any class that references it. Editing
 * a number here therefore does not reach callers compiled earlier until they are rebuilt. If a
 * value and the packaged resource table disagree, a lookup fails or resolves to a different
 * resource.
 */
public final class R$drawable {
  /**
   * Worked decode: 0x7f020001 splits into package byte 0x7f, type byte 0x02 and entry index
   * 0x0001, so this field names entry 1 of that type. No field in this class uses entry index 0.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f020001;
  public static final int abc_btn_borderless_material=0x7f020002;
  public static final int abc_btn_check_material=0x7f020003;
  /**
   * Name order and value order agree across this run. The _000 and _015 names sort next to each
   * other and sit on consecutive ids, 0x7f020004 and 0x7f020005. The radio pair below repeats the
   * pattern at 0x08 and 0x09.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f020004;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f020005;
  public static final int abc_btn_default_mtrl_shape=0x7f020006;
  public static final int abc_btn_radio_material=0x7f020007;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f020008;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f020009;
  public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f02000a;
  public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000b;
  /**
   * This switch pair keeps the pairing seen with the check and radio pairs above: 0x7f02000c then
   * 0x7f02000d. Each name sorts directly before its partner.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000c;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000d;
  public static final int abc_cab_background_internal_bg=0x7f02000e;
  public static final int abc_cab_background_top_material=0x7f02000f;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f020010;
  /**
   * The dark and light variants take adjacent ids (0x11 and 0x12) because only their final word
   * differs and dark sorts first. The holo and list_selector pairs further down follow the same
   * rule.
   */
  public static final int abc_dialog_material_background_dark=0x7f020011;
  public static final int abc_dialog_material_background_light=0x7f020012;
  public static final int abc_edit_text_material=0x7f020013;
  public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020014;
  public static final int abc_ic_clear_mtrl_alpha=0x7f020015;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020016;
  public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020017;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020018;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020019;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f02001a;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001b;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001c;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001d;
  public static final int abc_ic_search_api_mtrl_alpha=0x7f02001e;
  public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001f;
  public static final int abc_item_background_holo_dark=0x7f020020;
  public static final int abc_item_background_holo_light=0x7f020021;
  public static final int abc_list_divider_mtrl_alpha=0x7f020022;
  public static final int abc_list_focused_holo=0x7f020023;
  public static final int abc_list_longpressed_holo=0x7f020024;
  public static final int abc_list_pressed_holo_dark=0x7f020025;
  public static final int abc_list_pressed_holo_light=0x7f020026;
  /**
   * In both transition variants the dark name sorts before light, so dark gets 0x27 and light
   * 0x28. The disabled and plain selector pairs below follow the same step of one.
   */
  public static final int abc_list_selector_background_transition_holo_dark=0x7f020027;
  public static final int abc_list_selector_background_transition_holo_light=0x7f020028;
  public static final int abc_list_selector_disabled_holo_dark=0x7f020029;
  public static final int abc_list_selector_disabled_holo_light=0x7f02002a;
  public static final int abc_list_selector_holo_dark=0x7f02002b;
  public static final int abc_list_selector_holo_light=0x7f02002c;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002d;
  public static final int abc_popup_background_mtrl_mult=0x7f02002e;
  public static final int abc_ratingbar_full_material=0x7f02002f;
  public static final int abc_spinner_mtrl_am_alpha=0x7f020030;
  public static final int abc_spinner_textfield_background_material=0x7f020031;
  public static final int abc_switch_thumb_material=0x7f020032;
  public static final int abc_switch_track_mtrl_alpha=0x7f020033;
  public static final int abc_tab_indicator_material=0x7f020034;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f020035;
  public static final int abc_text_cursor_mtrl_alpha=0x7f020036;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f020037;
  public static final int abc_textfield_default_mtrl_alpha=0x7f020038;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020039;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f02003a;
  /**
   * This is the last field of an unbroken run. Entries 0x0001 through 0x003b, 59 fields in all,
   * sit on consecutive indices with no gap, and every name in the run begins with abc_.
   */
  public static final int abc_textfield_search_material=0x7f02003b;
  /**
   * Here the entry index jumps from 0x003b to 0x00bd, which is 189 in decimal. No field in this
   * class uses indices 0x003c through 0x00bc. An entry index is therefore not the count of fields
   * above it and cannot be used as a position in this list.
   */
  public static final int back32=0x7f0200bd;
  public static final int bback=0x7f0200c8;
  public static final int border=0x7f0200e0;
  /**
   * Ids are not evenly spaced. border sits at 0x00e0, and the next name lands at 0x0141. The three
   * circle_refresh fields then fill 0x0141 to 0x0143 back to back.
   */
  public static final int circle_refresh_inner_long=0x7f020141;
  public static final int circle_refresh_inner_short=0x7f020142;
  public static final int circle_refresh_out=0x7f020143;
  /**
   * These three default_ptr fields take the consecutive indices 0x019d, 0x019e and 0x019f, in the
   * same order as their names: flip_bottom, flip_top, rotate.
   */
  public static final int default_ptr_flip_bottom=0x7f02019d;
  public static final int default_ptr_flip_top=0x7f02019e;
  public static final int default_ptr_rotate=0x7f02019f;
  public static final int divider=0x7f0201b4;
  public static final int fab_background=0x7f0201ec;
  /**
   * This field opens a gap-free block from 0x01fb through 0x0252: 88 consecutive indices, each on
   * a name with the gh_base_ prefix. Any field added inside such a block would shift the values
   * that follow it.
   */
  public static final int gh_base_annotate_more_bg=0x7f0201fb;
  public static final int gh_base_annotate_panel_collapsed_bg=0x7f0201fc;
  public static final int gh_base_annotate_panel_expanded_bg=0x7f0201fd;
  public static final int gh_base_bottom_dialog_bottom_button_normal=0x7f0201fe;
  public static final int gh_base_bottom_dialog_bottom_button_pressed=0x7f0201ff;
  public static final int gh_base_bottom_dialog_button_normal=0x7f020200;
  public static final int gh_base_bottom_dialog_button_pressed=0x7f020201;
  public static final int gh_base_bottom_dialog_top_button_normal=0x7f020202;
  public static final int gh_base_bottom_dialog_top_button_pressed=0x7f020203;
  public static final int gh_base_btn_more=0x7f020204;
  public static final int gh_base_btn_more_checked=0x7f020205;
  public static final int gh_base_btn_more_unable=0x7f020206;
  public static final int gh_base_head_pic_blend=0x7f020207;
  public static final int gh_base_head_pic_blend_small=0x7f020208;
  public static final int gh_base_head_pic_mask=0x7f020209;
  public static final int gh_base_head_pic_mask_small=0x7f02020a;
  public static final int gh_base_ic_annotate_bg=0x7f02020b;
  public static final int gh_base_ic_annotate_panel_in_press=0x7f02020c;
  public static final int gh_base_imageview_border=0x7f02020d;
  public static final int gh_base_imageview_white_border=0x7f02020e;
  /**
   * The waiting series runs 0x020f, 0x0210, 0x0211, 0x0212, 0x0213. The name ending _over_22 sorts
   * after _3, so it takes the highest id of the five rather than sitting beside _2.
   */
  public static final int gh_base_mutil_voice_waiting=0x7f02020f;
  public static final int gh_base_mutil_voice_waiting_1=0x7f020210;
  public static final int gh_base_mutil_voice_waiting_2=0x7f020211;
  public static final int gh_base_mutil_voice_waiting_3=0x7f020212;
  public static final int gh_base_mutil_voice_waiting_over_22=0x7f020213;
  /**
   * The three bottom_dialog selectors take 0x0214 to 0x0216 in name order: bottom_button, button,
   * top_button. The normal and pressed pairs near the top of this block follow that same ordering.
   */
  public static final int gh_base_selector_bottom_dialog_bottom_button=0x7f020214;
  public static final int gh_base_selector_bottom_dialog_button=0x7f020215;
  public static final int gh_base_selector_bottom_dialog_top_button=0x7f020216;
  public static final int gh_base_selector_bottom_menu_text=0x7f020217;
  public static final int gh_base_selector_btn_enter_voice=0x7f020218;
  public static final int gh_base_selector_icon_video_invitation_accept=0x7f020219;
  public static final int gh_base_selector_icon_video_invitation_refuse=0x7f02021a;
  public static final int gh_base_selector_video_camera=0x7f02021b;
  public static final int gh_base_selector_video_camera_off=0x7f02021c;
  public static final int gh_base_selector_video_flip=0x7f02021d;
  public static final int gh_base_selector_video_handup=0x7f02021e;
  public static final int gh_base_selector_video_pic=0x7f02021f;
  public static final int gh_base_selector_video_whiteboard=0x7f020220;
  public static final int gh_base_selector_voice_mute=0x7f020221;
  public static final int gh_base_selector_voice_small=0x7f020222;
  public static final int gh_base_selector_voice_speaker=0x7f020223;
  public static final int gh_base_shape_enter_voice_normal=0x7f020224;
  public static final int gh_base_shape_enter_voice_pressed=0x7f020225;
  public static final int gh_base_shape_video_doc_count=0x7f020226;
  public static final int gh_base_shape_voice_float_bg=0x7f020227;
  public static final int gh_base_spinner=0x7f020228;
  public static final int gh_base_video_bg_ppw_annotationbar_vertical=0x7f020229;
  public static final int gh_base_video_browser_delete_state_close=0x7f02022a;
  /**
   * The camera names interleave by sort order, not by on/off pairing. camera_normal is 0x022b,
   * camera_off_normal 0x022c, camera_off_pressed 0x022d, and camera_pressed 0x022e.
   */
  public static final int gh_base_video_camera_normal=0x7f02022b;
  public static final int gh_base_video_camera_off_normal=0x7f02022c;
  public static final int gh_base_video_camera_off_pressed=0x7f02022d;
  public static final int gh_base_video_camera_pressed=0x7f02022e;
  public static final int gh_base_video_cameraoff_bg=0x7f02022f;
  public static final int gh_base_video_cameraoff_voice=0x7f020230;
  public static final int gh_base_video_eraser=0x7f020231;
  public static final int gh_base_video_eraser_checked=0x7f020232;
  public static final int gh_base_video_flip_enable=0x7f020233;
  public static final int gh_base_video_flip_normal=0x7f020234;
  public static final int gh_base_video_flip_pressed=0x7f020235;
  public static final int gh_base_video_float_icon=0x7f020236;
  public static final int gh_base_video_handup_normal=0x7f020237;
  public static final int gh_base_video_handup_pressed=0x7f020238;
  public static final int gh_base_video_headerphoto_default=0x7f020239;
  public static final int gh_base_video_invitation_bg=0x7f02023a;
  public static final int gh_base_video_narrow=0x7f02023b;
  public static final int gh_base_video_pic_normal=0x7f02023c;
  public static final int gh_base_video_pic_pressed=0x7f02023d;
  public static final int gh_base_video_whiteboard_hide=0x7f02023e;
  public static final int gh_base_video_whiteboard_normal=0x7f02023f;
  public static final int gh_base_video_whiteboard_pressed=0x7f020240;
  public static final int gh_base_video_whiteboard_show=0x7f020241;
  public static final int gh_base_voice_accept=0x7f020242;
  public static final int gh_base_voice_bottom_bg=0x7f020243;
  public static final int gh_base_voice_dialog_blur_bg=0x7f020244;
  public static final int gh_base_voice_hang_up_normal=0x7f020245;
  public static final int gh_base_voice_mute_n=0x7f020246;
  public static final int gh_base_voice_mute_p=0x7f020247;
  public static final int gh_base_voice_phone=0x7f020248;
  public static final int gh_base_voice_small=0x7f020249;
  public static final int gh_base_voice_small_pressed=0x7f02024a;
  public static final int gh_base_voice_speaker_n=0x7f02024b;
  public static final int gh_base_voice_speaker_p=0x7f02024c;
  public static final int gh_base_voice_speaking=0x7f02024d;
  public static final int gh_base_voice_wait_accept_bg=0x7f02024e;
  /**
   * The three numbered waiting names here take consecutive ids 0x024f, 0x0250 and 0x0251. This
   * matches the earlier mutil_voice_waiting run, which starts 68 indices lower.
   */
  public static final int gh_base_voice_waiting_1=0x7f02024f;
  public static final int gh_base_voice_waiting_2=0x7f020250;
  public static final int gh_base_voice_waiting_3=0x7f020251;
  public static final int gh_base_voice_warn=0x7f020252;
  /**
   * The gh_base_ block ends at 0x0252 and this field starts at 0x0254, so no field here uses index
   * 0x0253. The gh_cm_ fields then run without a gap up to 0x0261, 14 in all.
   */
  public static final int gh_cm_doct_pic=0x7f020254;
  public static final int gh_cm_ghw_default_head=0x7f020255;
  public static final int gh_cm_icon_video_invitation_accept_normal=0x7f020256;
  public static final int gh_cm_icon_video_invitation_accept_pressed=0x7f020257;
  public static final int gh_cm_icon_video_invitation_refuse_normal=0x7f020258;
  public static final int gh_cm_icon_video_invitation_refuse_pressed=0x7f020259;
  public static final int gh_cm_record_bg=0x7f02025a;
  public static final int gh_cm_selector_video_annotate_eraser_bg=0x7f02025b;
  public static final int gh_cm_shape_blackbg_corner=0x7f02025c;
  public static final int gh_cm_spinner_inner=0x7f02025d;
  public static final int gh_cm_spinner_outer=0x7f02025e;
  public static final int gh_cm_video_browser_close=0x7f02025f;
  public static final int gh_cm_video_delete_doc=0x7f020260;
  public static final int gh_cm_video_online_icon=0x7f020261;
  /**
   * The index jumps again, from 0x0261 to 0x02b8, which is 696 in decimal. The ic_report_back trio
   * that follows continues on 0x02bd to 0x02bf.
   */
  public static final int ic_launcher=0x7f0202b8;
  public static final int ic_report_back=0x7f0202bd;
  public static final int ic_report_back_pressed=0x7f0202be;
  public static final int ic_report_back_unpress=0x7f0202bf;
  public static final int ic_report_more_selector=0x7f0202c0;
  /**
   * From here the ids jump from 0x02c0 to 0x0340, yet ids still rise with the names. Sorting by
   * name and sorting by id give the same sequence from the first field down to no_photo.
   */
  public static final int icon_report_more_normal=0x7f020340;
  public static final int icon_report_more_pressed=0x7f020341;
  public static final int img_baogao=0x7f020360;
  public static final int indicator_bg_bottom=0x7f020361;
  public static final int indicator_bg_top=0x7f020362;
  public static final int loading=0x7f02036f;
  public static final int loading_inner=0x7f020370;
  public static final int m_friend_dialogfragment_bg=0x7f020376;
  public static final int m_friend_voice_tip=0x7f020377;
  /**
   * The five motor_ fields take the unbroken indices 0x0387 through 0x038b. The three running
   * names sort as first, second, third, and their ids rise in that order.
   */
  public static final int motor_animation=0x7f020387;
  public static final int motor_running_first=0x7f020388;
  public static final int motor_running_second=0x7f020389;
  public static final int motor_running_third=0x7f02038a;
  public static final int motor_stop=0x7f02038b;
  public static final int next=0x7f020398;
  public static final int no_photo=0x7f02039b;
  /**
   * This is the one field out of value order. 0x7f02057b is higher than every other id in the
   * class, including the last field at 0x7f02056c. Its name still sorts between no_photo (0x039b)
   * and pause (0x03b5). Code that assumes ids rise with names does not hold for this entry.
   */
  public static final int notification_template_icon_bg=0x7f02057b;
  /**
   * Ascending order resumes here at 0x03b5, continuing upward from no_photo at 0x039b. It skips
   * past the out-of-order value on the line above.
   */
  public static final int pause=0x7f0203b5;
  public static final int play=0x7f0203d3;
  public static final int prev=0x7f0203ea;
  /**
   * The two arrow ids are adjacent, 0x03ec for down and 0x03ed for up, matching alphabetical
   * order.
   */
  public static final int pull_to_refresh_arrow_down=0x7f0203ec;
  public static final int pull_to_refresh_arrow_up=0x7f0203ed;
  public static final int returnbtn=0x7f020415;
  public static final int returnbtn1=0x7f020416;
  public static final int snackbar_background=0x7f020487;
  /**
   * This field opens the longest unbroken run in the class: 0x04ad through 0x0539, 141 consecutive
   * indices. The run covers every tb_ name and the tbdialog_ names that sort after them.
   */
  public static final int tb_annotate_arrow=0x7f0204ad;
  public static final int tb_annotate_browse_docs=0x7f0204ae;
  public static final int tb_annotate_clear_screen=0x7f0204af;
  public static final int tb_annotate_eraser_bg=0x7f0204b0;
  /**
   * The five pen background colors take 0x04b1 to 0x04b5 in alphabetical color order: black, blue,
   * green, red, yellow. The style group below repeats that order at 0x04b6 to 0x04ba.
   */
  public static final int tb_annotate_pen_black_bg=0x7f0204b1;
  public static final int tb_annotate_pen_blue_bg=0x7f0204b2;
  public static final int tb_annotate_pen_green_bg=0x7f0204b3;
  public static final int tb_annotate_pen_red_bg=0x7f0204b4;
  public static final int tb_annotate_pen_yellow_bg=0x7f0204b5;
  public static final int tb_annotate_style_black_bg=0x7f0204b6;
  public static final int tb_annotate_style_blue_bg=0x7f0204b7;
  public static final int tb_annotate_style_green_bg=0x7f0204b8;
  public static final int tb_annotate_style_red_bg=0x7f0204b9;
  public static final int tb_annotate_style_yellow_bg=0x7f0204ba;
  public static final int tb_arrow_tip=0x7f0204bb;
  public static final int tb_assistant=0x7f0204bc;
  public static final int tb_back_bg=0x7f0204bd;
  /**
   * This second pen color family, named with bg first, repeats the same color order at 0x04be to
   * 0x04c2. It is separated from the first family by the arrow_tip, assistant and back_bg entries.
   */
  public static final int tb_bg_annotate_pen_black=0x7f0204be;
  public static final int tb_bg_annotate_pen_blue=0x7f0204bf;
  public static final int tb_bg_annotate_pen_green=0x7f0204c0;
  public static final int tb_bg_annotate_pen_red=0x7f0204c1;
  public static final int tb_bg_annotate_pen_yellow=0x7f0204c2;
  public static final int tb_bg_ppw_annotationbar=0x7f0204c3;
  public static final int tb_btn_clear_normal=0x7f0204c4;
  public static final int tb_btn_clear_press=0x7f0204c5;
  public static final int tb_btn_indicate_normal=0x7f0204c6;
  public static final int tb_btn_indicate_press=0x7f0204c7;
  public static final int tb_btn_toggle_bg=0x7f0204c8;
  public static final int tb_clear_input_bg=0x7f0204c9;
  /**
   * Each normal and press pair sits on adjacent ids. Here they are 0x04ca and 0x04cb, because
   * normal sorts before press.
   */
  public static final int tb_conf_data_adapter_item_iv_dell_normal=0x7f0204ca;
  public static final int tb_conf_data_adapter_item_iv_dell_press=0x7f0204cb;
  public static final int tb_conf_data_adapter_item_normal_bg=0x7f0204cc;
  public static final int tb_conf_data_adapter_item_selected_bg=0x7f0204cd;
  public static final int tb_conf_toolbar_audio_bg=0x7f0204ce;
  public static final int tb_conf_toolbar_browse_doc_bg=0x7f0204cf;
  public static final int tb_conf_toolbar_handup_bg=0x7f0204d0;
  public static final int tb_conf_toolbar_new_wb_bg=0x7f0204d1;
  public static final int tb_conf_toolbar_share_pic_bg=0x7f0204d2;
  public static final int tb_conf_toolbar_video_bg=0x7f0204d3;
  public static final int tb_doc_browser_gridview_item_bg=0x7f0204d4;
  public static final int tb_doc_browser_gridview_item_iv_dell_bg=0x7f0204d5;
  public static final int tb_hands_up=0x7f0204d6;
  public static final int tb_ic_action_bar_bg=0x7f0204d7;
  /**
   * The brush has only a plain and an _unavailable variant (0x04d8, 0x04d9). The camera, eraser
   * and thumbnail groups below each add a _checked variant between those two, giving three ids
   * apiece.
   */
  public static final int tb_ic_annotate_brush=0x7f0204d8;
  public static final int tb_ic_annotate_brush_unavailable=0x7f0204d9;
  public static final int tb_ic_annotate_camera=0x7f0204da;
  public static final int tb_ic_annotate_camera_checked=0x7f0204db;
  public static final int tb_ic_annotate_camera_unavailable=0x7f0204dc;
  public static final int tb_ic_annotate_eraser=0x7f0204dd;
  public static final int tb_ic_annotate_eraser_checked=0x7f0204de;
  public static final int tb_ic_annotate_eraser_unavailable=0x7f0204df;
  public static final int tb_ic_annotate_style_black=0x7f0204e0;
  public static final int tb_ic_annotate_style_blue=0x7f0204e1;
  public static final int tb_ic_annotate_style_green=0x7f0204e2;
  public static final int tb_ic_annotate_style_red=0x7f0204e3;
  public static final int tb_ic_annotate_style_unavailable=0x7f0204e4;
  public static final int tb_ic_annotate_style_yellow=0x7f0204e5;
  public static final int tb_ic_annotate_thumbnail=0x7f0204e6;
  public static final int tb_ic_annotate_thumbnail_checked=0x7f0204e7;
  public static final int tb_ic_annotate_thumbnail_unavailable=0x7f0204e8;
  public static final int tb_ic_bg=0x7f0204e9;
  /**
   * The red button pair (0x04ea default, 0x04eb press) and the clear pair after it (0x04ec,
   * 0x04ed) keep the one-step spacing between state variants.
   */
  public static final int tb_ic_button_red_default=0x7f0204ea;
  public static final int tb_ic_button_red_press=0x7f0204eb;
  public static final int tb_ic_clear=0x7f0204ec;
  public static final int tb_ic_clear_press=0x7f0204ed;
  public static final int tb_ic_control_pop_bg=0x7f0204ee;
  public static final int tb_ic_control_pop_line=0x7f0204ef;
  public static final int tb_ic_desktop_sharing=0x7f0204f0;
  public static final int tb_ic_doc_browser_up=0x7f0204f1;
  public static final int tb_ic_empty=0x7f0204f2;
  public static final int tb_ic_error=0x7f0204f3;
  public static final int tb_ic_forbid_all_sound=0x7f0204f4;
  public static final int tb_ic_forbid_all_sound_press=0x7f0204f5;
  public static final int tb_ic_list_bg=0x7f0204f6;
  /**
   * The member_list names take 0x04f7 through 0x0504 in strict name order. The misspelled moible
   * entry sorts after mobile_audio_request and so lands at 0x04fd rather than beside the other
   * audio ids.
   */
  public static final int tb_ic_member_list_host=0x7f0204f7;
  public static final int tb_ic_member_list_host_mobile=0x7f0204f8;
  public static final int tb_ic_member_list_mobile_audio=0x7f0204f9;
  public static final int tb_ic_member_list_mobile_audio_forbid=0x7f0204fa;
  public static final int tb_ic_member_list_mobile_audio_forbid_and_close=0x7f0204fb;
  public static final int tb_ic_member_list_mobile_audio_request=0x7f0204fc;
  public static final int tb_ic_member_list_moible_audio_close=0x7f0204fd;
  public static final int tb_ic_member_list_presenter_mobile=0x7f0204fe;
  public static final int tb_ic_member_list_presenter_pc=0x7f0204ff;
  public static final int tb_ic_member_list_pstn=0x7f020500;
  public static final int tb_ic_member_list_pstn_close=0x7f020501;
  public static final int tb_ic_member_list_pstn_forbid=0x7f020502;
  public static final int tb_ic_member_list_pstn_forbid_and_close=0x7f020503;
  public static final int tb_ic_member_list_pstn_request=0x7f020504;
  /**
   * The audio menu states run 0x0505 to 0x050a, and the video menu states mirror them at 0x0515 to
   * 0x051a in the same suffix order: close, close_and_forbid, forbid, open, press, wait.
   */
  public static final int tb_ic_menu_audio_close=0x7f020505;
  public static final int tb_ic_menu_audio_close_and_forbid=0x7f020506;
  public static final int tb_ic_menu_audio_forbid=0x7f020507;
  public static final int tb_ic_menu_audio_open=0x7f020508;
  public static final int tb_ic_menu_audio_press=0x7f020509;
  public static final int tb_ic_menu_audio_wait=0x7f02050a;
  public static final int tb_ic_menu_doc_list=0x7f02050b;
  public static final int tb_ic_menu_doc_list_press=0x7f02050c;
  public static final int tb_ic_menu_doc_list_unavailable=0x7f02050d;
  public static final int tb_ic_menu_hands_up=0x7f02050e;
  public static final int tb_ic_menu_hands_up_normal=0x7f02050f;
  public static final int tb_ic_menu_hands_up_press=0x7f020510;
  public static final int tb_ic_menu_hands_up_unavailable=0x7f020511;
  public static final int tb_ic_menu_new_unavailable=0x7f020512;
  public static final int tb_ic_menu_new_wb=0x7f020513;
  public static final int tb_ic_menu_new_wb_press=0x7f020514;
  public static final int tb_ic_menu_video_close=0x7f020515;
  public static final int tb_ic_menu_video_close_and_forbid=0x7f020516;
  public static final int tb_ic_menu_video_forbid=0x7f020517;
  public static final int tb_ic_menu_video_open=0x7f020518;
  public static final int tb_ic_menu_video_press=0x7f020519;
  public static final int tb_ic_menu_video_wait=0x7f02051a;
  public static final int tb_ic_more_follow=0x7f02051b;
  public static final int tb_ic_more_meeting_info=0x7f02051c;
  public static final int tb_ic_more_quality=0x7f02051d;
  public static final int tb_ic_more_staff_list=0x7f02051e;
  public static final int tb_ic_stub=0x7f02051f;
  /**
   * The four switch button states fill 0x0520 to 0x0523. The off and on names sort before their
   * _unavailable forms, so each unavailable variant does not sit next to its base name.
   */
  public static final int tb_ic_switch_button_off=0x7f020520;
  public static final int tb_ic_switch_button_on=0x7f020521;
  public static final int tb_ic_switch_button_on_unavailable=0x7f020522;
  public static final int tb_ic_switch_button_unavailable=0x7f020523;
  public static final int tb_ic_tb_back=0x7f020524;
  public static final int tb_ic_tb_back_press=0x7f020525;
  public static final int tb_ic_transparency_bg=0x7f020526;
  /**
   * The video_quality group takes 0x0528 to 0x052b. The checked_unvailable name is kept as
   * spelled, and its id is 0x052b.
   */
  public static final int tb_ic_video_list_multi_video=0x7f020527;
  public static final int tb_ic_video_quality=0x7f020528;
  public static final int tb_ic_video_quality_bg=0x7f020529;
  public static final int tb_ic_video_quality_checked=0x7f02052a;
  public static final int tb_ic_video_quality_checked_unvailable=0x7f02052b;
  public static final int tb_member_list_forbid_all_sound=0x7f02052c;
  public static final int tb_muilty_view_default_bg=0x7f02052d;
  public static final int tb_muilty_view_show_default_bg=0x7f02052e;
  public static final int tb_teacher=0x7f02052f;
  public static final int tb_tv_pressed_bg=0x7f020530;
  public static final int tb_video_quality_button_bg=0x7f020531;
  public static final int tb_white_direct=0x7f020532;
  public static final int tb_white_picture=0x7f020533;
  public static final int tb_widget_button_red_bg=0x7f020534;
  /**
   * The tbdialog_ names sort after every tb_ name, so they continue the same gap-free run. They
   * take 0x0535 through 0x0539, which ends the run.
   */
  public static final int tbdialog_bg=0x7f020535;
  public static final int tbdialog_bt_left_corner_bg=0x7f020536;
  public static final int tbdialog_bt_left_right_corner_bg=0x7f020537;
  public static final int tbdialog_bt_no_corner_bg=0x7f020538;
  public static final int tbdialog_bt_right_corner_bg=0x7f020539;
  /**
   * The final field sits at 0x7f02056c, after a jump from 0x0539. It is the second-highest id in
   * the class, below only notification_template_icon_bg at 0x7f02057b.
   */
  public static final int weiyi_anim_tip=0x7f02056c;
}
