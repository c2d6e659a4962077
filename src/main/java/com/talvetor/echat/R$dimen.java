/*
 * Holds integer IDs for dimension resources such as margins, paddings and font sizes, one fixed
 * number per name, which a resource lookup turns into a size. The numbers do not follow name
 * order: padding_large through padding_small sit at 2131230739 to 2131230741, below
 * activity_horizontal_margin at 2131230772.
 */
package com.talvetor.echat;

public final class R$dimen
{
    public static final int activity_horizontal_margin = 2131230772;
    public static final int activity_vertical_margin = 2131230845;
    public static final int ant_tool_bar_item_font_size = 2131230846;
    public static final int cardview_compat_inset_shadow = 2131230851;
    public static final int cardview_default_elevation = 2131230852;
    public static final int cardview_default_radius = 2131230853;
    /**
     * The common_font_ entries run from 2131230858 to 2131230865 in steps of one, in the order
     * listed.
     */
    public static final int common_font_11sp = 2131230858;
    public static final int common_font_13sp = 2131230859;
    public static final int common_font_15sp = 2131230860;
    public static final int common_font_18sp = 2131230861;
    public static final int common_font_20sp = 2131230862;
    public static final int common_font_25sp = 2131230863;
    public static final int common_font_30sp = 2131230864;
    public static final int common_font_35sp = 2131230865;
    /**
     * The common_padding_ numbers are not consecutive; for example, common_padding_10dip is
     * 2131230867 while common_padding_15dip is 2131230872. common_padding_5dip (2131230883) comes
     * after common_padding_45dip because the list is sorted by name as text.
     */
    public static final int common_padding_10dip = 2131230867;
    public static final int common_padding_15dip = 2131230872;
    public static final int common_padding_16dip = 2131230873;
    public static final int common_padding_20dip = 2131230875;
    public static final int common_padding_40dip = 2131230879;
    public static final int common_padding_45dip = 2131230880;
    public static final int common_padding_5dip = 2131230883;
    public static final int common_padding_60dip = 2131230884;
    public static final int common_padding_70dip = 2131230885;
    public static final int font_size_caption_1 = 2131230911;
    public static final int font_size_text_1 = 2131230916;
    public static final int font_size_text_2 = 2131230917;
    public static final int gh_base_audio_button_size = 2131230920;
    public static final int gh_base_voice_bottom_waveview_heigh = 2131230921;
    public static final int gh_base_voice_icon_size_large = 2131230922;
    public static final int gh_base_voice_icon_size_small = 2131230923;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230932;
    /**
     * padding_large, padding_medium and padding_small take the consecutive numbers 2131230739 to
     * 2131230741, but padding_xlarge jumps to 2131230748.
     */
    public static final int padding_large = 2131230739;
    public static final int padding_medium = 2131230740;
    public static final int padding_small = 2131230741;
    public static final int padding_xlarge = 2131230748;
    /**
     * The five tb_ant_conf_color_toolbar_color_ entries are consecutive from 2131230749 to
     * 2131230753, and tb_ant_panel_padding follows at 2131230754. tb_ant_view_fling_min_distance
     * is listed next but has the much higher number 2131230967.
     */
    public static final int tb_ant_conf_color_toolbar_color_margin_left_or_right = 2131230749;
    public static final int tb_ant_conf_color_toolbar_color_padding = 2131230750;
    public static final int tb_ant_conf_color_toolbar_color_type_big = 2131230751;
    public static final int tb_ant_conf_color_toolbar_color_type_small = 2131230752;
    public static final int tb_ant_conf_color_toolbar_color_width = 2131230753;
    public static final int tb_ant_panel_padding = 2131230754;
    public static final int tb_ant_view_fling_min_distance = 2131230967;
    public static final int tb_conf_main_activity_panel_inner_padding = 2131230755;
    public static final int tb_conf_set_main_title_textview_fontsize = 2131230756;
    public static final int tb_conf_set_radio_fontsize = 2131230757;
    public static final int tb_conf_set_textview_fontsize = 2131230758;
    public static final int tb_conf_set_title_fontsize = 2131230759;
    /**
     * The six tb_custon_dialog_ sizes run consecutively from 2131230774 to 2131230779.
     */
    public static final int tb_custon_dialog_button_height = 2131230774;
    public static final int tb_custon_dialog_button_size = 2131230775;
    public static final int tb_custon_dialog_message_size = 2131230776;
    public static final int tb_custon_dialog_min_height = 2131230777;
    public static final int tb_custon_dialog_min_width = 2131230778;
    public static final int tb_custon_dialog_title_size = 2131230779;
    /**
     * From tb_fontsize12 at 2131230968 through text_content_font_size at 2131230991, each listed
     * entry is one above the entry before it, 24 IDs in all.
     */
    public static final int tb_fontsize12 = 2131230968;
    public static final int tb_fontsize18 = 2131230969;
    public static final int tb_margin_10 = 2131230970;
    public static final int tb_margin_bottom25 = 2131230971;
    public static final int tb_margin_left10 = 2131230972;
    public static final int tb_margin_left20 = 2131230973;
    public static final int tb_margin_left5 = 2131230974;
    public static final int tb_margin_left7 = 2131230975;
    public static final int tb_margin_left_or_right10 = 2131230976;
    public static final int tb_margin_right10 = 2131230977;
    public static final int tb_margin_right15 = 2131230978;
    public static final int tb_margin_right20 = 2131230979;
    public static final int tb_margin_right25 = 2131230980;
    public static final int tb_margin_right5 = 2131230981;
    public static final int tb_margin_top10 = 2131230982;
    public static final int tb_margin_top20 = 2131230983;
    public static final int tb_margin_top30 = 2131230984;
    public static final int tb_margin_top5 = 2131230985;
    public static final int tb_padding10 = 2131230986;
    public static final int tb_padding15 = 2131230987;
    public static final int tb_padding5 = 2131230988;
    public static final int tb_popwnd_conf_control_permission_font_size = 2131230989;
    public static final int tb_setting_user_list_title_height = 2131230990;
    public static final int text_content_font_size = 2131230991;
}
