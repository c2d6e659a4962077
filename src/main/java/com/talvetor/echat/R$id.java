/*
 * Assigns a fixed integer ID to each view and menu-item name, the value that view lookups such as
 * findViewById take. Each name maps to exactly one number, so any layouts that reuse a name such
 * as bottom or container get the same ID for it.
 */
package com.talvetor.echat;

public final class R$id
{
    /**
     * TB_ANNOTATE_VIEW_ID and TB_VIDEO_VIEW_ID are 2131623936 and 2131623937, the lowest numbers
     * in this class.
     */
    public static final int TB_ANNOTATE_VIEW_ID = 2131623936;
    public static final int TB_VIDEO_VIEW_ID = 2131623937;
    /**
     * action_settings is 2131627593, the highest value here. R$string has its own action_settings
     * with a different number, and the two cannot stand in for each other.
     */
    public static final int action_settings = 2131627593;
    public static final int activity_main = 2131624200;
    public static final int annotate_content = 2131625945;
    public static final int annotate_panel = 2131625946;
    public static final int audio_float_layout = 2131625938;
    public static final int blurLayout = 2131625935;
    /**
     * bottom, left, right and top are consecutive at 2131623982 to 2131623985; they appear apart
     * only because the list is sorted by name.
     */
    public static final int bottom = 2131623982;
    public static final int bottomLayout = 2131625930;
    /**
     * btn_first, btn_second and btn_cancel are 2131625940, 2131625941 and 2131625942. btn_finish,
     * at 2131626714, lies far from the other btn_ IDs, next to tv_msg at 2131626713.
     */
    public static final int btn_cancel = 2131625942;
    public static final int btn_finish = 2131626714;
    public static final int btn_first = 2131625940;
    public static final int btn_hang_up = 2131625932;
    public static final int btn_minimize = 2131625927;
    public static final int btn_mute = 2131625931;
    public static final int btn_phone = 2131625939;
    public static final int btn_second = 2131625941;
    public static final int btn_speaker = 2131625933;
    /**
     * chronometer (2131625929) and chronometer_video (2131625954) are separate IDs.
     */
    public static final int chronometer = 2131625929;
    public static final int chronometer_video = 2131625954;
    /**
     * The conf_data_browser_, conf_browser_toolbar_ and doc_browser_toolbar_ names interleave
     * within the run 2131625913 to 2131625919. For example, doc_browser_toolbar_title is
     * 2131625915, between conf_browser_toolbar_id_direct and
     * conf_data_browser_custom_view_container.
     */
    public static final int conf_browser_toolbar_id_delete = 2131625917;
    public static final int conf_browser_toolbar_id_direct = 2131625914;
    public static final int conf_data_browser_action_bar = 2131625913;
    public static final int conf_data_browser_content = 2131625919;
    public static final int conf_data_browser_custom_view_container = 2131625916;
    public static final int conf_info_title = 2131627428;
    public static final int conf_info_title_container = 2131627427;
    /**
     * The three conf_set_rb_ IDs are low 2131627398, middle 2131627399 and high 2131627400, all
     * just above conf_set_rg_video_byte at 2131627397. By number they run low to high, even though
     * high is listed first.
     */
    public static final int conf_set_rb_high = 2131627400;
    public static final int conf_set_rb_low = 2131627398;
    public static final int conf_set_rb_middle = 2131627399;
    public static final int conf_set_rg_video_byte = 2131627397;
    public static final int container = 2131624151;
    public static final int content_container = 2131627410;
    /**
     * By number, the dlg_tb_ IDs run title, msg, ckbox_msg, btn_cancel, tv_blank_1, btn_ok,
     * tv_blank_2 and btn_other, from 2131627401 to 2131627408.
     */
    public static final int dlg_tb_btn_cancel = 2131627404;
    public static final int dlg_tb_btn_ok = 2131627406;
    public static final int dlg_tb_btn_other = 2131627408;
    public static final int dlg_tb_ckbox_msg = 2131627403;
    public static final int dlg_tb_tv_blank_1 = 2131627405;
    public static final int dlg_tb_tv_blank_2 = 2131627407;
    public static final int dlg_tb_tv_msg = 2131627402;
    public static final int dlg_tb_tv_title = 2131627401;
    public static final int doc_browser_toolbar_close = 2131625918;
    public static final int doc_browser_toolbar_title = 2131625915;
    public static final int fl_ant_content = 2131625985;
    public static final int fl_clean_screen = 2131625981;
    public static final int fl_ds_content = 2131625984;
    public static final int fl_indicate = 2131625982;
    public static final int framelayout = 2131627412;
    /**
     * izv_ds (2131627390) starts a run that continues with the ghw_conf_ IDs, from ds_no_pic at
     * 2131627391 to ds_pic_show_count at 2131627396, with the two photo IDs at 2131627393 and
     * 2131627394.
     */
    public static final int ghw_conf_ds_no_pic = 2131627391;
    public static final int ghw_conf_ds_pic_container = 2131627395;
    public static final int ghw_conf_ds_pic_show_count = 2131627396;
    public static final int ghw_conf_pic_choose_photo = 2131627394;
    public static final int ghw_conf_pic_take_photo = 2131627393;
    public static final int ghw_conf_share_pic_container = 2131627392;
    public static final int gridview = 2131623942;
    public static final int image = 2131624035;
    public static final int img_blur = 2131625936;
    public static final int img_icon = 2131625928;
    public static final int img_loading = 2131625943;
    public static final int img_speaking = 2131625944;
    /**
     * The info_tv_ IDs are topic 2131627432, meeting_id 2131627434, start_date 2131627435 and
     * start_time 2131627436, with ll_meeting_id at 2131627433 between topic and meeting_id.
     */
    public static final int info_tv_meeting_id = 2131627434;
    public static final int info_tv_meeting_topic = 2131627432;
    public static final int info_tv_start_date = 2131627435;
    public static final int info_tv_start_time = 2131627436;
    public static final int item_container = 2131627409;
    public static final int item_touch_helper_previous_elevation = 2131623944;
    public static final int itemsContent = 2131625949;
    public static final int iv_cameraoff_pic = 2131625955;
    public static final int iv_container = 2131627411;
    public static final int iv_dell = 2131627414;
    public static final int iv_div1 = 2131627417;
    public static final int iv_div2 = 2131627419;
    /**
     * Each rl_video_ container is numbered directly below its iv_video_ partner: whiteboard
     * 2131625963/2131625964, pic 965/966, flip 967/968, camera 969/970 and handup 971/972.
     */
    public static final int iv_video_camera = 2131625970;
    public static final int iv_video_flip = 2131625968;
    public static final int iv_video_handup = 2131625972;
    public static final int iv_video_img = 2131625953;
    public static final int iv_video_mike = 2131625958;
    public static final int iv_video_pic = 2131625966;
    public static final int iv_video_receive_avator = 2131625989;
    public static final int iv_video_whiteboard = 2131625964;
    public static final int izv_ds = 2131627390;
    public static final int left = 2131623983;
    public static final int ll_conf_info_container = 2131627429;
    public static final int ll_conf_info_parent_container = 2131627426;
    public static final int ll_meeting_id = 2131627433;
    public static final int ll_multi_container = 2131625925;
    public static final int ll_rt = 2131627437;
    public static final int ll_single_container = 2131625922;
    public static final int ll_video_button = 2131625962;
    public static final int ll_video_image_container = 2131625992;
    public static final int ll_video_multi_container = 2131625991;
    public static final int ll_video_progressbar = 2131625983;
    public static final int ll_video_receive_agree = 2131625994;
    public static final int ll_video_receive_refuse = 2131625993;
    public static final int lv_log = 2131624167;
    public static final int menu_refresh = 2131623945;
    public static final int name = 2131624804;
    public static final int page_container = 2131625920;
    public static final int paged_loading = 2131624352;
    public static final int panelContent = 2131625947;
    public static final int panelHandle = 2131625948;
    /**
     * The people_list_ item IDs interleave with iv_div1 and iv_div2 by number: attend_type
     * 2131627415, attend_name 416, iv_div1 417, attend_listen_type 418, iv_div2 419 and is_video
     * 420.
     */
    public static final int people_list_iv_attend_listen_type = 2131627418;
    public static final int people_list_iv_attend_type = 2131627415;
    public static final int people_list_iv_is_video = 2131627420;
    public static final int people_list_listview = 2131627440;
    public static final int people_list_tv_attend_name = 2131627416;
    public static final int people_list_tv_user_account = 2131627438;
    /**
     * The popwnd_ IDs alternate text and separator by number: set_host 2131627421, line_one 422,
     * set_presenter 423, line_two 424 and kickout 425.
     */
    public static final int popwnd_img_separate_line_one = 2131627422;
    public static final int popwnd_img_separate_line_two = 2131627424;
    public static final int popwnd_tv_kickout = 2131627425;
    public static final int popwnd_tv_set_host = 2131627421;
    public static final int popwnd_tv_set_presenter = 2131627423;
    public static final int progress = 2131627413;
    public static final int remote_video_container = 2131627441;
    public static final int right = 2131623984;
    public static final int rl_button = 2131625959;
    public static final int rl_video = 2131625951;
    public static final int rl_video_camera = 2131625969;
    public static final int rl_video_flip = 2131625967;
    public static final int rl_video_handup = 2131625971;
    public static final int rl_video_onclick = 2131625952;
    public static final int rl_video_pic = 2131625965;
    public static final int rl_video_whiteboard = 2131625963;
    public static final int scroller = 2131625973;
    /**
     * From tb_conf_toolbar_id_audio at 2131623950 to tb_video_id_local_video at 2131623967, the
     * tb_ IDs step by one in listed order. video_local_view_id (2131623969) is a separate entry.
     */
    public static final int tb_conf_toolbar_id_audio = 2131623950;
    public static final int tb_conf_toolbar_id_browsedoc = 2131623951;
    public static final int tb_conf_toolbar_id_handup = 2131623952;
    public static final int tb_conf_toolbar_id_newwb = 2131623953;
    public static final int tb_conf_toolbar_id_sharepic = 2131623954;
    public static final int tb_conf_toolbar_id_video = 2131623955;
    public static final int tb_item_id_arrow = 2131623956;
    public static final int tb_item_id_browse_doc = 2131623957;
    public static final int tb_item_id_clear_screen = 2131623958;
    public static final int tb_item_id_pen = 2131623959;
    public static final int tb_item_id_penset = 2131623960;
    public static final int tb_item_id_rubber = 2131623961;
    public static final int tb_tag_first = 2131623962;
    public static final int tb_tag_item_stoke_as = 2131623963;
    public static final int tb_tag_item_stoke_color = 2131623964;
    public static final int tb_tag_item_stoke_width = 2131623965;
    public static final int tb_tag_second = 2131623966;
    public static final int tb_video_id_local_video = 2131623967;
    /**
     * By number, the toolbar_view_color_ IDs go red, yellow, green_dark, blue_dark and black
     * (2131625974 to 2131625978), followed by the two line styles at 2131625979 and 2131625980.
     */
    public static final int toolbar_ll_line_style_one = 2131625979;
    public static final int toolbar_ll_line_style_two = 2131625980;
    public static final int toolbar_view_color_black = 2131625978;
    public static final int toolbar_view_color_blue_dark = 2131625977;
    public static final int toolbar_view_color_green_dark = 2131625976;
    public static final int toolbar_view_color_red = 2131625974;
    public static final int toolbar_view_color_yellow = 2131625975;
    public static final int top = 2131623985;
    public static final int tv_conf_info_course_name = 2131627431;
    public static final int tv_conf_info_theme = 2131627430;
    public static final int tv_message = 2131625934;
    public static final int tv_msg = 2131626713;
    public static final int tv_name = 2131625284;
    public static final int tv_name_or_location = 2131627442;
    public static final int tv_other_people = 2131625996;
    public static final int tv_video_headname = 2131625957;
    public static final int tv_video_receive_msg = 2131625995;
    public static final int tv_video_receive_name = 2131625990;
    public static final int txt_content = 2131626564;
    public static final int userlist_btn_all_mute = 2131627439;
    public static final int video_iv_head = 2131625956;
    public static final int video_iv_narrow = 2131625960;
    public static final int video_iv_whiteboard = 2131625961;
    public static final int video_local_view_id = 2131623969;
    public static final int video_ll_info = 2131625987;
    public static final int video_tv_info_txt = 2131625988;
    public static final int video_tv_page_num = 2131625950;
    /**
     * By number, the video_ui_ launch IDs are tv_wait 2131625921, photo 2131625923, name
     * 2131625924 and cancel 2131625926, with ll_single_container at 2131625922 and
     * ll_multi_container at 2131625925 in between.
     */
    public static final int video_ui_launch_cancel = 2131625926;
    public static final int video_ui_launch_name = 2131625924;
    public static final int video_ui_launch_photo = 2131625923;
    public static final int video_ui_tv_wait = 2131625921;
    public static final int video_view = 2131625986;
    public static final int waveview = 2131625937;
}
