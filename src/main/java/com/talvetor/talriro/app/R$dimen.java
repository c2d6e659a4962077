/*
 * Holds compile-time int IDs that name dimension resources, grouped into compatibility action bar
 * and widget sizes, a second action bar library, design and card widgets, and the app's own
 * paddings, margins, font sizes and view sizes. Every value here begins with 0x7f08: 0x7f is the
 * package byte, 0x08 is the type byte for dimensions in this table, and the low 16 bits are the
 * entry index. The class stores no sizes and has no methods or mutable state. Code hands one of
 * these IDs to Android's Resources lookups, which read the real size from the compiled resource
 * table, so each literal must agree with that table.
 */
package com.talvetor.talriro.app;

/** 尺寸资源ID
 */
public final class R$dimen {
	/** 低版本兼容库-以下
	 */
	public static final int abc_action_bar_content_inset_material               = 0x7f080028;
	/**
	 * Traced example: 0x7f08000c splits into package 0x7f, type 0x08 and entry 0x000c, which is
	 * entry 12 of the dimension type. If this literal stopped matching the compiled table, a
	 * lookup would return a different dimension. For an index the table lacks, the lookup would
	 * throw Resources.NotFoundException.
	 */
	public static final int abc_action_bar_default_height_material              = 0x7f08000c;
	public static final int abc_action_bar_default_padding_material             = 0x7f08000d;
	public static final int abc_action_bar_icon_vertical_padding_material       = 0x7f08003e;
	public static final int abc_action_bar_navigation_padding_start_material    = 0x7f080029;
	public static final int abc_action_bar_overflow_padding_end_material        = 0x7f08002a;
	public static final int abc_action_bar_overflow_padding_start_material      = 0x7f08003f;
	/**
	 * The constant picks only which entry to read. The form of the result depends on which
	 * Resources getter the caller uses: getDimension returns a float in pixels,
	 * getDimensionPixelOffset truncates it, and getDimensionPixelSize rounds it and keeps a
	 * nonzero size at least one pixel.
	 */
	public static final int abc_action_bar_progress_bar_size                    = 0x7f08000e;
	public static final int abc_action_bar_stacked_max_height                    = 0x7f080040;
	public static final int abc_action_bar_stacked_tab_max_width                 = 0x7f080041;
	public static final int abc_action_bar_subtitle_bottom_margin_material       = 0x7f080042;
	public static final int abc_action_bar_subtitle_top_margin_material          = 0x7f080043;
	public static final int abc_action_button_min_height_material               = 0x7f080044;
	public static final int abc_action_button_min_width_material                = 0x7f080045;
	public static final int abc_action_button_min_width_overflow_material       = 0x7f080046;
	/**
	 * An entry index of zero is still a usable ID, because the package and type bytes keep the
	 * full value at 0x7f080000 rather than 0. On Android a resource ID of 0 means no resource at
	 * all.
	 */
	public static final int abc_alert_dialog_button_bar_height                  = 0x7f080000;
	public static final int abc_button_inset_horizontal_material                = 0x7f080047;
	public static final int abc_button_inset_vertical_material                  = 0x7f080048;
	public static final int abc_button_padding_horizontal_material              = 0x7f080049;
	public static final int abc_button_padding_vertical_material                = 0x7f08004a;
	public static final int abc_config_prefDialogWidth                          = 0x7f080016;
	public static final int abc_control_corner_material                         = 0x7f08004b;
	public static final int abc_control_inset_material                          = 0x7f08004c;
	public static final int abc_control_padding_material                        = 0x7f08004d;
	public static final int abc_dialog_list_padding_vertical_material           = 0x7f08004e;
	public static final int abc_dialog_min_width_major                          = 0x7f08004f;
	public static final int abc_dialog_min_width_minor                          = 0x7f080050;
	public static final int abc_dialog_padding_material                         = 0x7f080051;
	public static final int abc_dialog_padding_top_material                     = 0x7f080052;
	public static final int abc_disabled_alpha_material_dark                    = 0x7f080053;
	public static final int abc_disabled_alpha_material_light                   = 0x7f080054;
	public static final int abc_dropdownitem_icon_width                          = 0x7f080055;
	public static final int abc_dropdownitem_text_padding_left                  = 0x7f080056;
	public static final int abc_dropdownitem_text_padding_right                 = 0x7f080057;
	public static final int abc_edit_text_inset_bottom_material                 = 0x7f080058;
	public static final int abc_edit_text_inset_horizontal_material             = 0x7f080059;
	public static final int abc_edit_text_inset_top_material                    = 0x7f08005a;
	public static final int abc_floating_window_z                               = 0x7f08005b;
	public static final int abc_list_item_padding_horizontal_material           = 0x7f08005c;
	public static final int abc_panel_menu_list_width                          = 0x7f08005d;
	public static final int abc_search_view_preferred_width                      = 0x7f08005e;
	public static final int abc_search_view_text_min_width                       = 0x7f080017;
	public static final int abc_switch_padding                                  = 0x7f080032;
	public static final int abc_text_size_body_1_material                        = 0x7f08005f;
	public static final int abc_text_size_body_2_material                        = 0x7f080060;
	public static final int abc_text_size_button_material                       = 0x7f080061;
	public static final int abc_text_size_caption_material                       = 0x7f080062;
	public static final int abc_text_size_display_1_material                     = 0x7f080063;
	public static final int abc_text_size_display_2_material                     = 0x7f080064;
	public static final int abc_text_size_display_3_material                     = 0x7f080065;
	public static final int abc_text_size_display_4_material                     = 0x7f080066;
	public static final int abc_text_size_headline_material                     = 0x7f080067;
	public static final int abc_text_size_large_material                        = 0x7f080068;
	public static final int abc_text_size_medium_material                       = 0x7f080069;
	public static final int abc_text_size_menu_material                         = 0x7f08006a;
	public static final int abc_text_size_small_material                        = 0x7f08006b;
	public static final int abc_text_size_subhead_material                      = 0x7f08006c;
	/**
	 * Declaration order has no effect on lookups. This field holds entry 0x0f (15), while the
	 * field on the next line holds 0x6d (109), so only the literal value ties a name to a
	 * resource.
	 */
	public static final int abc_text_size_subtitle_material_toolbar                         = 0x7f08000f;
	public static final int abc_text_size_title_material                        = 0x7f08006d;
	public static final int abc_text_size_title_material_toolbar                             = 0x7f080010;
	
	// actionbarsherlock
	public static final int abs__action_bar_default_height          = 0x7f08006e;
	/**
	 * Each field is static final with a constant initializer, so javac copies the literal into
	 * every class that reads it. Changing a value here does not reach callers that were already
	 * compiled until they are rebuilt as well.
	 */
	public static final int abs__action_bar_icon_vertical_padding   = 0x7f08006f;
	public static final int abs__action_bar_subtitle_bottom_margin  = 0x7f080070;
	public static final int abs__action_bar_subtitle_text_size      = 0x7f080071;
	public static final int abs__action_bar_subtitle_top_margin     = 0x7f080072;
	public static final int abs__action_bar_title_text_size         = 0x7f080073;
	public static final int abs__action_button_min_width            = 0x7f080074;
	public static final int abs__alert_dialog_title_height          = 0x7f080075;
	public static final int abs__dialog_min_width_major             = 0x7f080076;
	public static final int abs__dialog_min_width_minor             = 0x7f080077;
	public static final int abs__dropdownitem_icon_width            = 0x7f080078;
	public static final int abs__dropdownitem_text_padding_left     = 0x7f080079;
	public static final int abs__dropdownitem_text_padding_right    = 0x7f08007a;
	public static final int abs__search_view_preferred_width        = 0x7f08007b;
	/**
	 * Names that differ only by prefix still refer to separate entries.
	 * abs__search_view_text_min_width is entry 0x7c (124) and abc_search_view_text_min_width is
	 * entry 0x17 (23), so the two resolve to two distinct sizes.
	 */
	public static final int abs__search_view_text_min_width         = 0x7f08007c;
	
	// design / cardview
	public static final int appbar_elevation                        = 0x7f08007f;
	public static final int cardview_compat_inset_shadow            = 0x7f080083;
	public static final int cardview_default_elevation              = 0x7f080084;
	public static final int cardview_default_radius                 = 0x7f080085;
	public static final int disabled_alpha_material_dark            = 0x7f0800aa;
	/**
	 * This is a separate entry, 0xab (171), from abc_disabled_alpha_material_light at 0x54 (84),
	 * so a lookup through either ID reads only its own value.
	 */
	public static final int disabled_alpha_material_light           = 0x7f0800ab;
	public static final int fab_border_width                        = 0x7f0800b7;
	public static final int fab_content_size                        = 0x7f0800b8;
	public static final int fab_elevation                           = 0x7f0800b9;
	/**
	 * The floating button sizes occupy consecutive entries 0xb7 through 0xbc (183 to 188), one per
	 * field, in the order they are declared here.
	 */
	public static final int fab_size_mini                           = 0x7f0800ba;
	public static final int fab_size_normal                         = 0x7f0800bb;
	public static final int fab_translation_z_pressed               = 0x7f0800bc;
	public static final int tab_max_width                           = 0x7f0800f6;
	/**
	 * tab_min_width is entry 0x31 (49) and tab_max_width on the previous line is entry 0xf6 (246).
	 * The two are independent resources, so a caller that uses both as bounds gets whatever pair
	 * the resource files define.
	 */
	public static final int tab_min_width                           = 0x7f080031;
	
	// my talriro
	public static final int action_button_min_width                              = 0x7f080011;
	public static final int activity_horizontal_margin                           = 0x7f080034;
	public static final int activity_vertical_margin                             = 0x7f08007d;
	public static final int button_min_height                                    = 0x7f080082;
	public static final int large_button_padding                                 = 0x7f0800d5;
	public static final int small_button_padding                                 = 0x7f0800ed;
	public static final int list_divider_height                                  = 0x7f0800d6;
	public static final int find_doctor_divider                                  = 0x7f0800bd;
	/**
	 * A number inside a name such as margin_top80 is part of the identifier only. The field holds
	 * just the ID 0x7f0800d7, and the size it resolves to is whatever the resource files define
	 * for that entry.
	 */
	public static final int margin_top80                                         = 0x7f0800d7;
	public static final int doctor_header_photo_large                            = 0x7f0800ae;
	public static final int doctor_header_photo_mark_large                       = 0x7f0800af;
	public static final int doctor_header_photo_mark_mid                         = 0x7f0800b0;
	public static final int doctor_header_photo_mark_small                       = 0x7f0800b1;
	public static final int doctor_header_photo_mid                              = 0x7f0800b2;
	public static final int doctor_header_photo_mid_low                          = 0x7f0800b3;
	/**
	 * The photo sizes take consecutive entries 0xae through 0xb5 (174 to 181). The entries follow
	 * the character order of the names, for example large, mark_large, mark_mid, mark_small, mid,
	 * mid_low, small, small_low, rather than the order in which they are declared.
	 */
	public static final int doctor_header_photo_small                            = 0x7f0800b4;
	public static final int doctor_header_photo_small_low                        = 0x7f0800b5;
	public static final int doctor_header_remark_icon_size                       = 0x7f0800b6;
	public static final int middle_text_content_font_size                          =  0x7f0800d8;
	public static final int small_text_content_font_size                           =  0x7f0800ee;
	public static final int text_content_font_size                                 =  0x7f08010f;
	
	public static final int dialog_fixed_height_minor                                     = 0x7f080019; //Dialog最小高度
	public static final int padding_medium                                                    = 0x7f080014;
	
	/** 以tb_打头的公共尺寸
	 */
	public static final int	tb_padding5  = 0x7f08010c;
	/**
	 * Entry indices above 0xff are normal. 0x7f08010a carries entry 0x010a (266), and the low 16
	 * bits leave room for indices up to 0xffff within one type.
	 */
	public static final int tb_padding10 = 0x7f08010a;
	public static final int	tb_padding15 = 0x7f08010b;
	public static final int tb_margin_left_or_right10  = 0x7f080100;
	public static final int tb_margin_left10 = 0x7f0800fc;
	public static final int tb_margin_right10 = 0x7f080101;
	public static final int tb_margin_10 = 0x7f0800fa;
	public static final int tb_margin_bottom25 = 0x7f0800fb;
	public static final int tb_margin_top5 = 0x7f080109;
	public static final int tb_margin_top10 = 0x7f080106;
	public static final int tb_margin_left5 = 0x7f0800fe;
	public static final int tb_margin_right5 = 0x7f080105;
	public static final int tb_margin_top20 = 0x7f080107;
	public static final int tb_margin_right15 = 0x7f080102;
	public static final int tb_margin_left20 = 0x7f0800fd;
	public static final int tb_margin_right25 = 0x7f080104;
	public static final int tb_margin_left7 = 0x7f0800ff; 
	public static final int tb_margin_top30 = 0x7f080108; 
	public static final int tb_margin_right20 = 0x7f080103;
	
	public static final int padding_medium_add2  = 0x7f080035;
	
	/** 字体尺寸
	 */
	public static final int tb_fontsize18 = 0x7f0800f9;
	public static final int tb_fontsize12 = 0x7f0800f8;
	
	/**导航条底部间距*/
	public static final int navigation_padding_bottom = 0x7f0800dd;
	
	
	/** 对于1-3级界面字体的规格的定义
	 */
	public static final int tb_conf_set_main_title_textview_fontsize = 0x7f080024;
	public static final int tb_conf_set_title_fontsize = 0x7f080027;
	public static final int	tb_conf_set_radio_fontsize = 0x7f080025;
	public static final int tb_conf_set_textview_fontsize = 0x7f080026;
	
	/** 对于主Activity的布局规划
	 */
	public static final int tb_conf_main_activity_panel_inner_padding = 0x7f080023;
	
	public static final int tb_ant_panel_padding = 0x7f080022;
	
	/** 颜色工具栏
	 */
	public static final int tb_ant_conf_color_toolbar_color_margin_left_or_right = 0x7f08001d;
	/**
	 * The color toolbar group fills entries 0x1d through 0x21 (29 to 33), one per field. The big
	 * and small type sizes are the neighbouring entries 0x1f and 0x20.
	 */
	public static final int tb_ant_conf_color_toolbar_color_padding = 0x7f08001e;
	public static final int tb_ant_conf_color_toolbar_color_type_big = 0x7f08001f;
	public static final int tb_ant_conf_color_toolbar_color_type_small = 0x7f080020;
	public static final int tb_ant_conf_color_toolbar_color_width = 0x7f080021;
	
	
	/** 滑动手势的最小距离
	 */
	public static final int tb_ant_view_fling_min_distance = 0x7f0800f7;
	
	/** 弹出窗口的字体大小
	 */
	public static final int tb_popwnd_conf_control_permission_font_size = 0x7f08010d;
	
	/**
	 * 对话框样式
	 */
	public static final int tb_custon_dialog_min_width 	= 0x7f08003a;
	/**
	 * Callers compile against the field name, so renaming a field such as
	 * tb_custon_dialog_min_height means updating every reference to it. The resource lookup itself
	 * depends only on the value 0x7f080039.
	 */
	public static final int tb_custon_dialog_min_height = 0x7f080039;
	public static final int tb_custon_dialog_title_size = 0x7f08003b;
	public static final int tb_custon_dialog_message_size = 0x7f080038;
	public static final int tb_custon_dialog_button_size = 0x7f080037;
	public static final int tb_custon_dialog_button_height = 0x7f080036;
	
	/**
	 * 设置用户列表的标题高度
	 */
	public static final int tb_setting_user_list_title_height = 0x7f08010e;

	
	/** 公用参数
	 */
	public static final int padding5 	= 0x7f0800e4;
	public static final int padding10 	= 0x7f0800e3;
	public static final int padding_small 	= 0x7f080015;
	public static final int padding_xlarge  = 0x7f08001c;
	public static final int padding_large 	= 0x7f080013;
	public static final int padding_talriro_bottom = 0x7f080012;
	
	/**
	 * This is entry 0x18 (24), next to dialog_fixed_height_minor at 0x19 (25) declared earlier. A
	 * dialog that takes its height bounds from both reads two separate entries.
	 */
	public static final int dialog_fixed_height_major 	= 0x7f080018; //Dialog最大高度
	public static final int dialog_fixed_width_major 	= 0x7f08001a; //Dialog最大宽度
	public static final int dialog_fixed_width_minor 	= 0x7f08001b; //Dialog最小宽度
	
	/**
	 * 医院导航条位置定位
	 */
	public static final int hospital_navi_offset_y = 0x7f080009;

    /**
     * 向导页间距
     */
    public static final int gh_guide_padding_top  = 0x7f080006;
    
    /**
     * The three guide paddings use entries 6, 5 and 4 for top, mid and bottom. Their entry order
     * therefore runs opposite to the order in which they are declared.
     */
    public static final int gh_guide_padding_mid  = 0x7f080005;
    

    public static final int gh_guide_padding_bottom  = 0x7f080004;

    
    /**
     * Tab首页新消息提示间距
     */
    public static final int home_tab_new_point_space  = 0x7f080007;
    
    public static final int home_tab_new_space  = 0x7f080008;
    
    /**
     * This default top padding is entry 0x33 (51), far from navigation_padding_bottom at 0xdd
     * (221). Top and bottom navigation spacing are therefore looked up independently.
     */
    public static final int navigation_padding_top_default  = 0x7f080033;
    
    public static final int snackbar_text_size  = 0x7f0800f2;
    
	/**
	 * constant size
	 */
	public static final int font_size_title              = 0x7f0800c6;// 标题
	public static final int font_size_text_2             = 0x7f0800c5;// 2级文本
	public static final int	font_size_text_1             = 0x7f0800c4;// 1级文本
	public static final int font_size_sub_caption        = 0x7f0800c2;// 次要说明性的文字
	/**
	 * The two caption sizes are adjacent entries, 0xc0 (192) for caption_2 and 0xbf (191) for
	 * caption_1, and font_size_sub_caption sits at 0xc2 (194).
	 */
	public static final int font_size_caption_2          = 0x7f0800c0;
	public static final int font_size_caption_1          = 0x7f0800bf;
	public static final int second_title_font_size       = 0x7f0800eb;// 二级标题
	public static final int first_title_font_size        = 0x7f0800be;// 一级标题
	
	public static final int font_size_select             = 0x7f0800c1;
	
	public static final int third_title_font_size        = 0x7f080110;// 3级标题
	
	/**
	 * TabBar字体大小
	 */
	public static final int font_size_tab_bar            = 0x7f0800c3;

	

	/**
	 * padding and margin
	 */
	public static final int padding_appointment_item   = 0x7f08000a;
	public static final int quanke_consult_btn_height  = 0x7f08000b;
	
	
	/**
	 * tool bar item font size
	 */
	public static final int ant_tool_bar_item_font_size = 0x7f08007e;
	
	
	/**
	 * belly(腹部)
	 */
	public static final int belly_top								       = 0x7f080081;
	/**
	 * chest(胸部)
	 */
	public static final int chest_top								       = 0x7f080087;
	/**
	 * genital(生殖器)
	 */
	public static final int genital_top								       = 0x7f0800c7;
	/**
	 * neck(颈部)
	 */
	public static final int neck_left								       = 0x7f0800df;
	/**
	 * skin(皮肤)
	 */
	public static final int skin_top								       = 0x7f0800ec;
	/**
	 * upperLimb(上肢)
	 */
	public static final int upper_limb_top						           = 0x7f080111;
	
	/**
	 * 音频填充视图的最大宽度
	 */
	public static final int audio_fill_view_max_width					   = 0x7f080080;
	
	
	/**
	 * 添加病历按钮
	 */
	public static final int add_new_casehistory_btn_padding_bottom         = 0x7f080001;
	
	public static final int chat_reply_margin         = 0x7f080086;
	
	public static final int casehistory_select_img_padding_top         = 0x7f080002;
	
	public static final int consult_bg_top_padding         = 0x7f080003;
	
	/**
	 * view_attention_height holds entry 0x112 (274), which needs the upper byte of the 16-bit
	 * entry field. It is read the same way as any lower entry.
	 */
	public static final int view_attention_height                          = 0x7f080112;
	
    /**
     * The snackbar sizes mix low entries, 0x2b to 0x30, with high ones, 0xef to 0xf1, and
     * snackbar_text_size at 0xf2 is declared earlier in the class. A field is matched to its
     * resource by value, not by its position in this list.
     */
    public static final int snackbar_extra_spacing_horizontal              = 0x7f08002d;
    public static final int snackbar_background_corner_radius              = 0x7f08002c;
    public static final int snackbar_action_inline_max_width               = 0x7f08002b;
    public static final int snackbar_elevation                             = 0x7f0800ef;
    public static final int snackbar_max_width                             = 0x7f08002e;
    public static final int snackbar_min_width                             = 0x7f08002f;
    public static final int snackbar_padding_horizontal                    = 0x7f0800f0;
    public static final int snackbar_padding_vertical                      = 0x7f0800f1;
    public static final int snackbar_padding_vertical_2lines               = 0x7f080030;
    public static final int notification_large_icon_height         = 0x7f0800e0;
    public static final int notification_large_icon_width          = 0x7f0800e1;
    public static final int notification_subtext_size              = 0x7f0800e2;
    public static final int navigation_elevation                   = 0x7f0800d9;
    public static final int navigation_max_width                   = 0x7f0800dc;
    public static final int navigation_icon_size                   = 0x7f0800db;
    public static final int navigation_icon_padding                = 0x7f0800da;
    public static final int navigation_separator_vertical_padding             = 0x7f0800de;
    
    public static final int header_footer_internal_padding         = 0x7f0800cc;
    public static final int header_footer_left_right_padding       = 0x7f0800cd;
    public static final int header_footer_top_bottom_padding       = 0x7f0800ce;
    
    public static final int indicator_corner_radius                = 0x7f0800d1;
    public static final int indicator_internal_padding             = 0x7f0800d2;
    public static final int indicator_right_padding                = 0x7f0800d3;
	
    /**
     * gh_base_voice_bottom_waveview_heigh is the exact identifier callers must write. Its lookup
     * depends only on 0x7f0800c9 (entry 201), next to the two voice icon sizes at 0xca and 0xcb.
     */
    public static final int gh_base_voice_bottom_waveview_heigh = 0x7f0800c9;
    public static final int gh_base_voice_icon_size_large = 0x7f0800ca;
    public static final int gh_base_voice_icon_size_small = 0x7f0800cb;
    
	public static final int gh_base_audio_button_size= 0x7f0800c8;
	/**
	 * consult fragment
	 */
	public static final int consult_apply_listitem_img_width = 0x7f0800a8;
	
	/**
	 * doctor head image
	 */
	public static final int doctor_head_image_width = 0x7f0800ad;
	public static final int doctor_head_image_height = 0x7f0800ac;
	
	/**
	 * The three extra offsets are entries 0xe7 for bottom, 0xe8 for left and 0xe9 for top, in the
	 * character order of their names. There is no separate field for a right side.
	 */
	public static final int relative_doctor_extra_top = 0x7f0800e9;
	public static final int relative_doctor_extra_bottom = 0x7f0800e7;
	public static final int relative_doctor_extra_left = 0x7f0800e8;
	
	
	/**
	 * 支付渠道按钮的宽高
	 */
	public static final int pay_channels_action_width = 0x7f0800e6;		
	public static final int pay_channels_action_height = 0x7f0800e5;
	
	
	public static final int search_group_member_width = 0x7f0800ea;	
	
	public static final int common_thumbnail_height = 0x7f08003c;	
	public static final int common_thumbnail_width = 0x7f08003d;
	
	
	/**
	 * Both thumbnail pairs put height before width in the table: 0x3c and 0x3d for the common
	 * pair, 0x88 and 0x89 for the big pair. Each of the four is its own entry.
	 */
	public static final int common_big_thumbnail_height = 0x7f080088;	
	public static final int common_big_thumbnail_width = 0x7f080089;
	
	/**
	 * speed consult fragment
	 */
	public static final int speed_consult_default_pointer_radius  = 0x7f0800f5;
	public static final int speed_consult_default_circle_frame_width = 0x7f0800f3;
	public static final int speed_consult_default_paint_width = 0x7f0800f4;
	
	
	public static final int item_touch_helper_max_drag_scroll_per_frame =  0x7f0800d4;
	
	public static final int dialog_common_view_radius =  0x7f0800a9;
	
    /**
     * Within this set, entries run from 0x92 to 0xa7 (146 to 167) and follow the character order
     * of the names, not the numbers in them. common_padding_100dip is 0x92 and
     * common_padding_10dip is 0x93, and common_padding_30dip at 0x9d comes before
     * common_padding_3dip at 0x9e.
     */
    public static final int common_padding_3dip   =  0x7f08009e;
    public static final int common_padding_5dip   =  0x7f0800a3;
    public static final int common_padding_10dip  =  0x7f080093;
    public static final int common_padding_15dip  =  0x7f080098;
    public static final int common_padding_16dip  =  0x7f080099;
    public static final int common_padding_20dip  =  0x7f08009b;
    public static final int common_padding_25dip  =  0x7f08009c;
    public static final int common_padding_30dip  =  0x7f08009d;
    public static final int common_padding_40dip  =  0x7f08009f;
    public static final int common_padding_45dip  =  0x7f0800a0;
    public static final int common_padding_48dip  =  0x7f0800a1;
    public static final int common_padding_50dip  =  0x7f0800a2;
    public static final int common_padding_60dip  =  0x7f0800a4;
    public static final int common_padding_70dip  =  0x7f0800a5;
    public static final int common_padding_80dip  =  0x7f0800a6;
    public static final int common_padding_90dip  =  0x7f0800a7;
    public static final int common_padding_100dip =  0x7f080092;
    public static final int common_padding_120dip =  0x7f080094;
    public static final int common_padding_130dip =  0x7f080095;
    public static final int common_padding_140dip =  0x7f080096;
    public static final int common_padding_150dip =  0x7f080097;
    public static final int common_padding_200dip =  0x7f08009a;
    
    //------------------------- new size design ------------------------------------------
    public static final int common_font_11sp = 0x7f08008a;
    /**
     * The font set takes consecutive entries 0x8a through 0x91 in declaration order, which here
     * matches the character order of the names. The common_padding set continues directly from
     * 0x92.
     */
    public static final int common_font_13sp = 0x7f08008b;
    public static final int common_font_15sp = 0x7f08008c;
    public static final int common_font_18sp = 0x7f08008d;
    public static final int common_font_20sp = 0x7f08008e;
    public static final int common_font_25sp = 0x7f08008f;
    public static final int common_font_30sp = 0x7f080090;
    public static final int common_font_35sp = 0x7f080091;
    
    
    //----------------------- home -------------------
    public static final int home_advert_width = 0x7f0800d0;
    /**
     * The advert width and height are adjacent entries, 0xd0 and 0xcf. A caller that needs the
     * advert's aspect must look up both IDs.
     */
    public static final int home_advert_height = 0x7f0800cf;
}
