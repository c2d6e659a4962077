/*
 * Holds compile-time int IDs for integer resources, each beginning with 0x7f0b: package byte 0x7f,
 * integer type byte 0x0b and the entry index in the low 16 bits. The numbers themselves, such as
 * length limits, live in the resource table and are read through Resources.getInteger.
 */
package com.talvetor.talriro.app;

public final class R$integer {
    //abc
    public static final int abc_config_activityDefaultDur = 0x7f0b0002;
    public static final int abc_config_activityShortDur = 0x7f0b0003;
    public static final int abc_max_action_buttons = 0x7f0b0000;

    //snackbar
    public static final int snackbar_text_max_lines = 0x7f0b0001;

    public static final int abs__max_action_buttons = 0x7f0b0004;

    public static final int cancel_button_image_alpha  = 0x7f0b0005;

    public static final int common_edit_multiline_max_length  = 0x7f0b0006;
    public static final int common_edit_singleline_max_length  = 0x7f0b0007;
    
    public static final int doctor_comment_content_max_length = 0x7f0b0009;
    public static final int doctor_comment_disease_max_length  = 0x7f0b000a;
    
    public static final int consult_submit_content_max_length  = 0x7f0b0008;
    
	public static final int status_bar_notification_info_maxnum = 0x7f0b000b;
}
