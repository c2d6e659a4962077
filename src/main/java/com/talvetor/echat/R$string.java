/*
 * Maps string resource names to integer IDs that lookups turn into text; the text itself is not
 * held in this class. Names group by prefix: gh_base_ runs 2131165593 to 2131165628 and tb_ runs
 * 2131166107 to 2131166142, both consecutive, while the video_ numbers have gaps.
 */
package com.talvetor.echat;

public final class R$string
{
    /**
     * action_settings and app_name hold the two lowest values, 2131165207 and 2131165236.
     */
    public static final int action_settings = 2131165207;
    public static final int app_name = 2131165236;
    public static final int gh_base_cancel_voice = 2131165593;
    public static final int gh_base_please_waiting_or_hang_up = 2131165594;
    public static final int gh_base_video_is_speaking = 2131165595;
    public static final int gh_base_video_share_whiteboard = 2131165596;
    public static final int gh_base_video_take_photo = 2131165597;
    public static final int gh_base_video_take_photo_from_sd = 2131165598;
    public static final int gh_base_video_tomuch_pic = 2131165599;
    public static final int gh_base_video_tomuch_whiteboard = 2131165600;
    /**
     * gh_base_voice_cancel (2131165601) and gh_base_cancel_voice (2131165593) are separate strings
     * with different IDs. The same holds for gh_base_voice_exit, gh_base_voice_exit_conf,
     * gh_base_voice_exits_video and gh_base_voice_exits_voice.
     */
    public static final int gh_base_voice_cancel = 2131165601;
    public static final int gh_base_voice_close = 2131165602;
    public static final int gh_base_voice_detail_dialog_msg_net_error = 2131165603;
    public static final int gh_base_voice_enter = 2131165604;
    public static final int gh_base_voice_enter_voice = 2131165605;
    public static final int gh_base_voice_exit = 2131165606;
    public static final int gh_base_voice_exit_conf = 2131165607;
    public static final int gh_base_voice_exits_video = 2131165608;
    public static final int gh_base_voice_exits_voice = 2131165609;
    public static final int gh_base_voice_finish = 2131165610;
    public static final int gh_base_voice_finish_and_restart = 2131165611;
    public static final int gh_base_voice_hang_up = 2131165612;
    public static final int gh_base_voice_is_speaking = 2131165613;
    public static final int gh_base_voice_is_speaking_please_waiting_and_try_again = 2131165614;
    public static final int gh_base_voice_low = 2131165615;
    public static final int gh_base_voice_mute = 2131165616;
    public static final int gh_base_voice_no_people = 2131165617;
    public static final int gh_base_voice_open = 2131165618;
    public static final int gh_base_voice_people_is_enough = 2131165619;
    public static final int gh_base_voice_select_members = 2131165620;
    public static final int gh_base_voice_send_voice = 2131165621;
    public static final int gh_base_voice_speaker = 2131165622;
    public static final int gh_base_voice_speaking_voice_low = 2131165623;
    public static final int gh_base_voice_time_out = 2131165624;
    public static final int gh_base_voice_type_exception = 2131165625;
    /**
     * The three gh_base_voice_type_ strings, exception, refuse and time_out, are consecutive at
     * 2131165625 to 2131165627, just after the plain gh_base_voice_time_out at 2131165624.
     */
    public static final int gh_base_voice_type_refuse = 2131165626;
    public static final int gh_base_voice_type_time_out = 2131165627;
    public static final int gh_base_voice_waiting_20s = 2131165628;
    public static final int hello_world = 2131165654;
    public static final int tb_ant_clear_screen = 2131166107;
    public static final int tb_ant_indicate = 2131166108;
    public static final int tb_ant_take_photo = 2131166109;
    public static final int tb_common_cancel = 2131166110;
    public static final int tb_common_ok = 2131166111;
    public static final int tb_common_user_list_number = 2131166112;
    public static final int tb_conf_info_info = 2131166113;
    public static final int tb_conf_info_num = 2131166114;
    /**
     * tb_conf_info_start_data and tb_conf_info_start_time are separate strings at 2131166115 and
     * 2131166116, and each must be referenced by its exact name.
     */
    public static final int tb_conf_info_start_data = 2131166115;
    public static final int tb_conf_info_start_time = 2131166116;
    public static final int tb_conf_info_theme = 2131166117;
    public static final int tb_conf_set_conf_more = 2131166118;
    public static final int tb_conf_set_exit = 2131166119;
    public static final int tb_conf_set_follow_meeting = 2131166120;
    /**
     * The three quality labels are high 2131166121, low 2131166122 and medium 2131166123, numbered
     * in name order rather than by level.
     */
    public static final int tb_conf_set_main_high = 2131166121;
    public static final int tb_conf_set_main_low = 2131166122;
    public static final int tb_conf_set_main_medium = 2131166123;
    public static final int tb_conf_set_meeting_info = 2131166124;
    public static final int tb_conf_set_observer_user_account = 2131166125;
    public static final int tb_conf_set_people_list = 2131166126;
    public static final int tb_conf_set_user_account = 2131166127;
    public static final int tb_conf_set_user_all_mute = 2131166128;
    public static final int tb_conf_set_user_cancel_mute = 2131166129;
    public static final int tb_conf_set_video_quality = 2131166130;
    public static final int tb_contentDescription = 2131166131;
    public static final int tb_dlg_msg_query_close_wb = 2131166132;
    /**
     * The four tb_doc_bowser_doc_name_ strings (appshare, deskshare, gpy and wbshare) are
     * consecutive from 2131166133 and must be looked up under exactly that bowser spelling.
     */
    public static final int tb_doc_bowser_doc_name_appshare = 2131166133;
    public static final int tb_doc_bowser_doc_name_deskshare = 2131166134;
    public static final int tb_doc_bowser_doc_name_gpy = 2131166135;
    public static final int tb_doc_bowser_doc_name_wbshare = 2131166136;
    public static final int tb_doc_list = 2131166137;
    public static final int tb_popwnd_control_permission_kickout = 2131166138;
    public static final int tb_popwnd_control_permission_sethost = 2131166139;
    public static final int tb_popwnd_control_permission_setpresenter = 2131166140;
    /**
     * The two tb_toast_conf_super_ entries end the tb_ run at 2131166141 and 2131166142, and
     * title_activity_log follows at 2131166145.
     */
    public static final int tb_toast_conf_super_add_doc_max_ammount = 2131166141;
    public static final int tb_toast_conf_super_new_wb_max_ammount = 2131166142;
    public static final int title_activity_log = 2131166145;
    /**
     * The video_ IDs leave gaps between neighbours; for example, video_audio_too_low is 2131166188
     * and video_camera is 2131166190. No video_ ID can be found by adding an offset to another.
     */
    public static final int video_audio_too_low = 2131166188;
    public static final int video_camera = 2131166190;
    public static final int video_detail_dialog_btn_cancel = 2131166196;
    public static final int video_detail_dialog_btn_continue = 2131166198;
    public static final int video_detail_dialog_btn_ok = 2131166200;
    public static final int video_detail_dialog_msg_multi_net_error = 2131166203;
    public static final int video_detail_dialog_msg_net_error = 2131166204;
    public static final int video_detail_dialog_msg_net_mobile = 2131166205;
    public static final int video_detail_dialog_no_all = 2131166207;
    public static final int video_detail_dialog_no_camera = 2131166208;
    public static final int video_detail_dialog_no_float = 2131166209;
    public static final int video_detail_dialog_no_voice = 2131166210;
    public static final int video_exit_conf = 2131166219;
    public static final int video_flip = 2131166223;
    public static final int video_handup = 2131166224;
    public static final int video_netstable = 2131166229;
    /**
     * The video_opp_ strings run from 2131166230 to 2131166236: close_audio, close_camera,
     * has_not_open_audio, has_not_open_camera, net_bad, open_audio and open_camera.
     */
    public static final int video_opp_close_audio = 2131166230;
    public static final int video_opp_close_camera = 2131166231;
    public static final int video_opp_has_not_open_audio = 2131166232;
    public static final int video_opp_has_not_open_camera = 2131166233;
    public static final int video_opp_net_bad = 2131166234;
    public static final int video_opp_open_audio = 2131166235;
    public static final int video_opp_open_camera = 2131166236;
    public static final int video_pic = 2131166242;
    /**
     * Each video_type_ outcome except exception and finish comes as a _launch/_receive pair:
     * cancel 2131166255/256, refuse 260/261 and time_out 263/264.
     */
    public static final int video_type_cancel_launch = 2131166255;
    public static final int video_type_cancel_receive = 2131166256;
    public static final int video_type_exception = 2131166257;
    public static final int video_type_finish = 2131166258;
    public static final int video_type_refuse_launch = 2131166260;
    public static final int video_type_refuse_receive = 2131166261;
    public static final int video_type_time_out_launch = 2131166263;
    public static final int video_type_time_out_receive = 2131166264;
    public static final int video_whiteboard = 2131166268;
}
