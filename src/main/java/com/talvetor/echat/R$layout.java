/*
 * Gives each layout resource an integer ID for inflating views or setting content. The gh_base_
 * layouts run consecutively from 2130903429 to 2130903448, and the tb_ layouts from 2130903831 to
 * 2130903840.
 */
package com.talvetor.echat;

public final class R$layout
{
    /**
     * activity_echat_log and activity_main are 2130903082 and 2130903093, well below the other
     * layout IDs.
     */
    public static final int activity_echat_log = 2130903082;
    public static final int activity_main = 2130903093;
    public static final int gh_base_activity_video_conf_data_browser = 2130903429;
    public static final int gh_base_activity_video_ui_launch = 2130903430;
    public static final int gh_base_activity_voice = 2130903431;
    public static final int gh_base_activity_voice_ui_launch = 2130903432;
    public static final int gh_base_audio_button_layout = 2130903433;
    public static final int gh_base_dialog_bottom_menu = 2130903434;
    public static final int gh_base_item_multi_voice_people_icon = 2130903435;
    public static final int gh_base_item_voice_people_icon = 2130903436;
    public static final int gh_base_spinner_progress_bar_dialog = 2130903437;
    public static final int gh_base_video_ant_container = 2130903438;
    public static final int gh_base_video_button_layout = 2130903439;
    public static final int gh_base_video_cameraoff_bg_view = 2130903440;
    public static final int gh_base_video_in_button = 2130903441;
    public static final int gh_base_video_popwnd_color_horizontal = 2130903442;
    public static final int gh_base_video_popwnd_color_vertical = 2130903443;
    public static final int gh_base_video_popwnd_more = 2130903444;
    public static final int gh_base_video_progress_bar_dialog = 2130903445;
    public static final int gh_base_video_ui_online_activity = 2130903446;
    public static final int gh_base_video_ui_receive_activity_layout = 2130903447;
    public static final int gh_base_voice_ui_receive_activity_layout = 2130903448;
    /**
     * item (2130903599) and m_friend_dialog_enough_people (2130903645) fall between the gh_base_
     * and tb_ runs.
     */
    public static final int item = 2130903599;
    public static final int m_friend_dialog_enough_people = 2130903645;
    public static final int tb_ant_ds = 2130903831;
    public static final int tb_conf_set_local_video_container = 2130903832;
    public static final int tb_dlg = 2130903833;
    public static final int tb_doc_browser = 2130903834;
    public static final int tb_doc_browser_gridview_item = 2130903835;
    /**
     * tb_listview_item_people_list names a layout, while the people_list_ entries in R$id name
     * views. They live in separate classes and have unrelated numbers.
     */
    public static final int tb_listview_item_people_list = 2130903836;
    public static final int tb_popwnd_conf_control_permission = 2130903837;
    public static final int tb_settings_conf_info = 2130903838;
    public static final int tb_settings_user_list = 2130903839;
    public static final int tb_video_multi_video_layout = 2130903840;
}
