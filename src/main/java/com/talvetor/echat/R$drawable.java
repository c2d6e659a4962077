/*
 * Maps drawable resource names to integer IDs under the prefixes gh_base_, gh_cm_, m_friend_, tb_
 * and tbdialog_. The list is sorted by name, and within each prefix the numbers rise in that same
 * order. Many images come in named state sets, such as _normal/_pressed, _n/_p or
 * _checked/_unavailable. Each state has its own ID, and the selector_ entries are resources
 * separate from the images whose names they share.
 */
package com.talvetor.echat;

public final class R$drawable
{
    /**
     * The gh_base_ entries fill the unbroken run 2130838011 to 2130838098, one number per name, 88
     * in all.
     */
    public static final int gh_base_annotate_more_bg = 2130838011;
    public static final int gh_base_annotate_panel_collapsed_bg = 2130838012;
    public static final int gh_base_annotate_panel_expanded_bg = 2130838013;
    /**
     * The bottom-dialog images come in normal/pressed pairs for three button names: bottom, plain
     * and top. Each pressed image is numbered one above its normal one, for example 2130838014 and
     * 2130838015.
     */
    public static final int gh_base_bottom_dialog_bottom_button_normal = 2130838014;
    public static final int gh_base_bottom_dialog_bottom_button_pressed = 2130838015;
    public static final int gh_base_bottom_dialog_button_normal = 2130838016;
    public static final int gh_base_bottom_dialog_button_pressed = 2130838017;
    public static final int gh_base_bottom_dialog_top_button_normal = 2130838018;
    public static final int gh_base_bottom_dialog_top_button_pressed = 2130838019;
    /**
     * gh_base_btn_more, its _checked form and its _unavailable form are three distinct resources
     * at 2130838020 to 2130838022, so each state has its own ID.
     */
    public static final int gh_base_btn_more = 2130838020;
    public static final int gh_base_btn_more_checked = 2130838021;
    public static final int gh_base_btn_more_unable = 2130838022;
    /**
     * Each head_pic blend and mask image has a _small counterpart numbered directly after it.
     */
    public static final int gh_base_head_pic_blend = 2130838023;
    public static final int gh_base_head_pic_blend_small = 2130838024;
    public static final int gh_base_head_pic_mask = 2130838025;
    public static final int gh_base_head_pic_mask_small = 2130838026;
    public static final int gh_base_ic_annotate_bg = 2130838027;
    public static final int gh_base_ic_annotate_panel_in_press = 2130838028;
    public static final int gh_base_imageview_border = 2130838029;
    public static final int gh_base_imageview_white_border = 2130838030;
    /**
     * The mutil_voice_waiting base image and its numbered variants _1 to _3 have separate IDs,
     * 2130838031 to 2130838034, and _over_22 follows at 2130838035.
     */
    public static final int gh_base_mutil_voice_waiting = 2130838031;
    public static final int gh_base_mutil_voice_waiting_1 = 2130838032;
    public static final int gh_base_mutil_voice_waiting_2 = 2130838033;
    public static final int gh_base_mutil_voice_waiting_3 = 2130838034;
    public static final int gh_base_mutil_voice_waiting_over_22 = 2130838035;
    /**
     * The gh_base_selector_ entries span 2130838036 to 2130838051, sixteen IDs. Several of their
     * name stems reappear later with state suffixes; for example, gh_base_selector_voice_mute sits
     * apart from gh_base_voice_mute_n and gh_base_voice_mute_p.
     */
    public static final int gh_base_selector_bottom_dialog_bottom_button = 2130838036;
    public static final int gh_base_selector_bottom_dialog_button = 2130838037;
    public static final int gh_base_selector_bottom_dialog_top_button = 2130838038;
    public static final int gh_base_selector_bottom_menu_text = 2130838039;
    public static final int gh_base_selector_btn_enter_voice = 2130838040;
    public static final int gh_base_selector_icon_video_invitation_accept = 2130838041;
    public static final int gh_base_selector_icon_video_invitation_refuse = 2130838042;
    public static final int gh_base_selector_video_camera = 2130838043;
    public static final int gh_base_selector_video_camera_off = 2130838044;
    public static final int gh_base_selector_video_flip = 2130838045;
    public static final int gh_base_selector_video_handup = 2130838046;
    public static final int gh_base_selector_video_pic = 2130838047;
    public static final int gh_base_selector_video_whiteboard = 2130838048;
    public static final int gh_base_selector_voice_mute = 2130838049;
    public static final int gh_base_selector_voice_small = 2130838050;
    public static final int gh_base_selector_voice_speaker = 2130838051;
    public static final int gh_base_shape_enter_voice_normal = 2130838052;
    public static final int gh_base_shape_enter_voice_pressed = 2130838053;
    public static final int gh_base_shape_video_doc_count = 2130838054;
    public static final int gh_base_shape_voice_float_bg = 2130838055;
    public static final int gh_base_spinner = 2130838056;
    public static final int gh_base_video_bg_ppw_annotationbar_vertical = 2130838057;
    public static final int gh_base_video_browser_delete_state_close = 2130838058;
    /**
     * Camera, camera-off, flip, handup, pic and whiteboard images repeat the normal/pressed
     * pattern. The camera_off pair sits between camera_normal (2130838059) and camera_pressed
     * (2130838062) because the list is sorted by name.
     */
    public static final int gh_base_video_camera_normal = 2130838059;
    public static final int gh_base_video_camera_off_normal = 2130838060;
    public static final int gh_base_video_camera_off_pressed = 2130838061;
    public static final int gh_base_video_camera_pressed = 2130838062;
    public static final int gh_base_video_cameraoff_bg = 2130838063;
    public static final int gh_base_video_cameraoff_voice = 2130838064;
    public static final int gh_base_video_eraser = 2130838065;
    public static final int gh_base_video_eraser_checked = 2130838066;
    public static final int gh_base_video_flip_enable = 2130838067;
    public static final int gh_base_video_flip_normal = 2130838068;
    public static final int gh_base_video_flip_pressed = 2130838069;
    public static final int gh_base_video_float_icon = 2130838070;
    public static final int gh_base_video_handup_normal = 2130838071;
    public static final int gh_base_video_handup_pressed = 2130838072;
    public static final int gh_base_video_headerphoto_default = 2130838073;
    public static final int gh_base_video_invitation_bg = 2130838074;
    public static final int gh_base_video_narrow = 2130838075;
    public static final int gh_base_video_pic_normal = 2130838076;
    public static final int gh_base_video_pic_pressed = 2130838077;
    /**
     * gh_base_video_whiteboard_hide (2130838078) and gh_base_video_whiteboard_show (2130838081)
     * are two separate resources, not two states of one, and they bracket the normal/pressed pair.
     */
    public static final int gh_base_video_whiteboard_hide = 2130838078;
    public static final int gh_base_video_whiteboard_normal = 2130838079;
    public static final int gh_base_video_whiteboard_pressed = 2130838080;
    public static final int gh_base_video_whiteboard_show = 2130838081;
    public static final int gh_base_voice_accept = 2130838082;
    public static final int gh_base_voice_bottom_bg = 2130838083;
    public static final int gh_base_voice_dialog_blur_bg = 2130838084;
    public static final int gh_base_voice_hang_up_normal = 2130838085;
    /**
     * The voice mute and speaker images use _n and _p suffixes rather than _normal and _pressed:
     * mute_n is 2130838086 and mute_p 2130838087, while speaker_n is 2130838091 and speaker_p
     * 2130838092.
     */
    public static final int gh_base_voice_mute_n = 2130838086;
    public static final int gh_base_voice_mute_p = 2130838087;
    public static final int gh_base_voice_phone = 2130838088;
    public static final int gh_base_voice_small = 2130838089;
    public static final int gh_base_voice_small_pressed = 2130838090;
    public static final int gh_base_voice_speaker_n = 2130838091;
    public static final int gh_base_voice_speaker_p = 2130838092;
    public static final int gh_base_voice_speaking = 2130838093;
    public static final int gh_base_voice_wait_accept_bg = 2130838094;
    /**
     * gh_base_voice_waiting_1 to _3 are consecutive at 2130838095 to 2130838097 and have different
     * IDs from the mutil_voice_waiting set above.
     */
    public static final int gh_base_voice_waiting_1 = 2130838095;
    public static final int gh_base_voice_waiting_2 = 2130838096;
    public static final int gh_base_voice_waiting_3 = 2130838097;
    public static final int gh_base_voice_warn = 2130838098;
    /**
     * The gh_cm_ run covers 2130838100 to 2130838113. Its invitation accept and refuse icons pair
     * each normal image with a pressed image one number higher, and they are distinct from the
     * gh_base_selector_icon_video_invitation_ IDs.
     */
    public static final int gh_cm_doct_pic = 2130838100;
    public static final int gh_cm_ghw_default_head = 2130838101;
    public static final int gh_cm_icon_video_invitation_accept_normal = 2130838102;
    public static final int gh_cm_icon_video_invitation_accept_pressed = 2130838103;
    public static final int gh_cm_icon_video_invitation_refuse_normal = 2130838104;
    public static final int gh_cm_icon_video_invitation_refuse_pressed = 2130838105;
    public static final int gh_cm_record_bg = 2130838106;
    public static final int gh_cm_selector_video_annotate_eraser_bg = 2130838107;
    public static final int gh_cm_shape_blackbg_corner = 2130838108;
    public static final int gh_cm_spinner_inner = 2130838109;
    public static final int gh_cm_spinner_outer = 2130838110;
    public static final int gh_cm_video_browser_close = 2130838111;
    public static final int gh_cm_video_delete_doc = 2130838112;
    public static final int gh_cm_video_online_icon = 2130838113;
    /**
     * m_friend_ has just two entries, 2130838390 and 2130838391.
     */
    public static final int m_friend_dialogfragment_bg = 2130838390;
    public static final int m_friend_voice_tip = 2130838391;
    /**
     * From tb_annotate_arrow at 2130838701 through tbdialog_bt_right_corner_bg at 2130838841, the
     * numbers step by one in listed order, so the tb_ and tbdialog_ names together form one run of
     * 141 IDs.
     */
    public static final int tb_annotate_arrow = 2130838701;
    public static final int tb_annotate_browse_docs = 2130838702;
    public static final int tb_annotate_clear_screen = 2130838703;
    public static final int tb_annotate_eraser_bg = 2130838704;
    /**
     * Each of the five colors black, blue, green, red and yellow appears in four families, each
     * with its own IDs: tb_annotate_pen_<color>_bg, tb_annotate_style_<color>_bg,
     * tb_bg_annotate_pen_<color> and tb_ic_annotate_style_<color>.
     */
    public static final int tb_annotate_pen_black_bg = 2130838705;
    public static final int tb_annotate_pen_blue_bg = 2130838706;
    public static final int tb_annotate_pen_green_bg = 2130838707;
    public static final int tb_annotate_pen_red_bg = 2130838708;
    public static final int tb_annotate_pen_yellow_bg = 2130838709;
    public static final int tb_annotate_style_black_bg = 2130838710;
    public static final int tb_annotate_style_blue_bg = 2130838711;
    public static final int tb_annotate_style_green_bg = 2130838712;
    public static final int tb_annotate_style_red_bg = 2130838713;
    public static final int tb_annotate_style_yellow_bg = 2130838714;
    public static final int tb_arrow_tip = 2130838715;
    public static final int tb_assistant = 2130838716;
    public static final int tb_back_bg = 2130838717;
    public static final int tb_bg_annotate_pen_black = 2130838718;
    public static final int tb_bg_annotate_pen_blue = 2130838719;
    public static final int tb_bg_annotate_pen_green = 2130838720;
    public static final int tb_bg_annotate_pen_red = 2130838721;
    public static final int tb_bg_annotate_pen_yellow = 2130838722;
    public static final int tb_bg_ppw_annotationbar = 2130838723;
    public static final int tb_btn_clear_normal = 2130838724;
    public static final int tb_btn_clear_press = 2130838725;
    public static final int tb_btn_indicate_normal = 2130838726;
    public static final int tb_btn_indicate_press = 2130838727;
    public static final int tb_btn_toggle_bg = 2130838728;
    public static final int tb_clear_input_bg = 2130838729;
    public static final int tb_conf_data_adapter_item_iv_dell_normal = 2130838730;
    public static final int tb_conf_data_adapter_item_iv_dell_press = 2130838731;
    public static final int tb_conf_data_adapter_item_normal_bg = 2130838732;
    public static final int tb_conf_data_adapter_item_selected_bg = 2130838733;
    public static final int tb_conf_toolbar_audio_bg = 2130838734;
    public static final int tb_conf_toolbar_browse_doc_bg = 2130838735;
    public static final int tb_conf_toolbar_handup_bg = 2130838736;
    public static final int tb_conf_toolbar_new_wb_bg = 2130838737;
    public static final int tb_conf_toolbar_share_pic_bg = 2130838738;
    public static final int tb_conf_toolbar_video_bg = 2130838739;
    public static final int tb_doc_browser_gridview_item_bg = 2130838740;
    public static final int tb_doc_browser_gridview_item_iv_dell_bg = 2130838741;
    public static final int tb_hands_up = 2130838742;
    public static final int tb_ic_action_bar_bg = 2130838743;
    /**
     * The tb_ic_annotate_ camera, eraser and thumbnail entries each have three IDs: plain,
     * _checked and _unavailable. The brush has only plain and _unavailable, and the style colors
     * share a single _unavailable entry.
     */
    public static final int tb_ic_annotate_brush = 2130838744;
    public static final int tb_ic_annotate_brush_unavailable = 2130838745;
    public static final int tb_ic_annotate_camera = 2130838746;
    public static final int tb_ic_annotate_camera_checked = 2130838747;
    public static final int tb_ic_annotate_camera_unavailable = 2130838748;
    public static final int tb_ic_annotate_eraser = 2130838749;
    public static final int tb_ic_annotate_eraser_checked = 2130838750;
    public static final int tb_ic_annotate_eraser_unavailable = 2130838751;
    public static final int tb_ic_annotate_style_black = 2130838752;
    public static final int tb_ic_annotate_style_blue = 2130838753;
    public static final int tb_ic_annotate_style_green = 2130838754;
    public static final int tb_ic_annotate_style_red = 2130838755;
    public static final int tb_ic_annotate_style_unavailable = 2130838756;
    public static final int tb_ic_annotate_style_yellow = 2130838757;
    public static final int tb_ic_annotate_thumbnail = 2130838758;
    public static final int tb_ic_annotate_thumbnail_checked = 2130838759;
    public static final int tb_ic_annotate_thumbnail_unavailable = 2130838760;
    public static final int tb_ic_bg = 2130838761;
    public static final int tb_ic_button_red_default = 2130838762;
    public static final int tb_ic_button_red_press = 2130838763;
    public static final int tb_ic_clear = 2130838764;
    public static final int tb_ic_clear_press = 2130838765;
    public static final int tb_ic_control_pop_bg = 2130838766;
    public static final int tb_ic_control_pop_line = 2130838767;
    public static final int tb_ic_desktop_sharing = 2130838768;
    public static final int tb_ic_doc_browser_up = 2130838769;
    public static final int tb_ic_empty = 2130838770;
    public static final int tb_ic_error = 2130838771;
    public static final int tb_ic_forbid_all_sound = 2130838772;
    public static final int tb_ic_forbid_all_sound_press = 2130838773;
    public static final int tb_ic_list_bg = 2130838774;
    /**
     * Member list icons cover host, presenter, mobile audio and pstn, with _forbid, _close,
     * _request and _forbid_and_close variants. The mobile audio close entry is named
     * tb_ic_member_list_moible_audio_close, and code must refer to it by exactly that name.
     */
    public static final int tb_ic_member_list_host = 2130838775;
    public static final int tb_ic_member_list_host_mobile = 2130838776;
    public static final int tb_ic_member_list_mobile_audio = 2130838777;
    public static final int tb_ic_member_list_mobile_audio_forbid = 2130838778;
    public static final int tb_ic_member_list_mobile_audio_forbid_and_close = 2130838779;
    public static final int tb_ic_member_list_mobile_audio_request = 2130838780;
    public static final int tb_ic_member_list_moible_audio_close = 2130838781;
    public static final int tb_ic_member_list_presenter_mobile = 2130838782;
    public static final int tb_ic_member_list_presenter_pc = 2130838783;
    public static final int tb_ic_member_list_pstn = 2130838784;
    public static final int tb_ic_member_list_pstn_close = 2130838785;
    public static final int tb_ic_member_list_pstn_forbid = 2130838786;
    public static final int tb_ic_member_list_pstn_forbid_and_close = 2130838787;
    public static final int tb_ic_member_list_pstn_request = 2130838788;
    /**
     * tb_ic_menu_audio_ and tb_ic_menu_video_ each have six states with their own IDs: close,
     * close_and_forbid, forbid, open, press and wait.
     */
    public static final int tb_ic_menu_audio_close = 2130838789;
    public static final int tb_ic_menu_audio_close_and_forbid = 2130838790;
    public static final int tb_ic_menu_audio_forbid = 2130838791;
    public static final int tb_ic_menu_audio_open = 2130838792;
    public static final int tb_ic_menu_audio_press = 2130838793;
    public static final int tb_ic_menu_audio_wait = 2130838794;
    public static final int tb_ic_menu_doc_list = 2130838795;
    public static final int tb_ic_menu_doc_list_press = 2130838796;
    public static final int tb_ic_menu_doc_list_unavailable = 2130838797;
    /**
     * tb_ic_menu_hands_up has a plain ID as well as _normal, _press and _unavailable, four in all.
     * tb_hands_up at 2130838742 is yet another separate resource.
     */
    public static final int tb_ic_menu_hands_up = 2130838798;
    public static final int tb_ic_menu_hands_up_normal = 2130838799;
    public static final int tb_ic_menu_hands_up_press = 2130838800;
    public static final int tb_ic_menu_hands_up_unavailable = 2130838801;
    public static final int tb_ic_menu_new_unavailable = 2130838802;
    public static final int tb_ic_menu_new_wb = 2130838803;
    public static final int tb_ic_menu_new_wb_press = 2130838804;
    public static final int tb_ic_menu_video_close = 2130838805;
    public static final int tb_ic_menu_video_close_and_forbid = 2130838806;
    public static final int tb_ic_menu_video_forbid = 2130838807;
    public static final int tb_ic_menu_video_open = 2130838808;
    public static final int tb_ic_menu_video_press = 2130838809;
    public static final int tb_ic_menu_video_wait = 2130838810;
    public static final int tb_ic_more_follow = 2130838811;
    public static final int tb_ic_more_meeting_info = 2130838812;
    public static final int tb_ic_more_quality = 2130838813;
    public static final int tb_ic_more_staff_list = 2130838814;
    public static final int tb_ic_stub = 2130838815;
    /**
     * The switch button has four IDs, 2130838816 to 2130838819: off, on, on_unavailable and
     * unavailable.
     */
    public static final int tb_ic_switch_button_off = 2130838816;
    public static final int tb_ic_switch_button_on = 2130838817;
    public static final int tb_ic_switch_button_on_unavailable = 2130838818;
    public static final int tb_ic_switch_button_unavailable = 2130838819;
    public static final int tb_ic_tb_back = 2130838820;
    public static final int tb_ic_tb_back_press = 2130838821;
    public static final int tb_ic_transparency_bg = 2130838822;
    /**
     * The video quality set has four entries: plain, _bg, _checked and _checked_unvailable. Code
     * must refer to the last one by exactly that name.
     */
    public static final int tb_ic_video_list_multi_video = 2130838823;
    public static final int tb_ic_video_quality = 2130838824;
    public static final int tb_ic_video_quality_bg = 2130838825;
    public static final int tb_ic_video_quality_checked = 2130838826;
    public static final int tb_ic_video_quality_checked_unvailable = 2130838827;
    public static final int tb_member_list_forbid_all_sound = 2130838828;
    public static final int tb_muilty_view_default_bg = 2130838829;
    public static final int tb_muilty_view_show_default_bg = 2130838830;
    public static final int tb_teacher = 2130838831;
    public static final int tb_tv_pressed_bg = 2130838832;
    public static final int tb_video_quality_button_bg = 2130838833;
    public static final int tb_white_direct = 2130838834;
    public static final int tb_white_picture = 2130838835;
    public static final int tb_widget_button_red_bg = 2130838836;
    /**
     * The tbdialog_ entries close the run at 2130838837 to 2130838841. They are one background
     * plus four button backgrounds named left_corner, left_right_corner, no_corner and
     * right_corner.
     */
    public static final int tbdialog_bg = 2130838837;
    public static final int tbdialog_bt_left_corner_bg = 2130838838;
    public static final int tbdialog_bt_left_right_corner_bg = 2130838839;
    public static final int tbdialog_bt_no_corner_bg = 2130838840;
    public static final int tbdialog_bt_right_corner_bg = 2130838841;
}
