/*
 * Holds compile-time int IDs for menu resources, each beginning with 0x7f0f: package byte 0x7f,
 * menu type byte 0x0f and the entry index in the low 16 bits. An ID like these is what Android's
 * MenuInflater.inflate takes to build a menu from its XML definition. The menu items themselves
 * are not stored here.
 */
package com.talvetor.talriro.app;

public final class R$menu {
    public static final int h5  =  0x7f0f0014;
    public static final int image  =  0x7f0f0015;
    public static final int main = 0x7f0f0016;
    public static final int set  =  0x7f0f0019;
    public static final int report =  0x7f0f0018;
    
    public static final int gh_activity_consult_menu =  0x7f0f0001;
    
    public static final int gh_fragment_appointment_order =  0x7f0f0009;

    public static final int gh_fragment_consult =  0x7f0f000b;

    public static final int gh_fragment_manage_no_add =  0x7f0f0010;

    public static final int gh_fragment_manage =  0x7f0f000f;

    public static final int gh_fragment_talriro =  0x7f0f000e;

    public static final int gh_fragment_favorites =  0x7f0f000d;

    public static final int gh_fragment_doct_intro =  0x7f0f000c;

    public static final int gh_fragment_comments =  0x7f0f000a;
    
    /**
     * This field holds entry 0, giving 0x7f0f0000, which is still a usable ID because the package
     * and type bytes keep it nonzero. The entries in this class range from 0 to 0x19 (25) but are
     * not declared in entry order.
     */
    public static final int gh_activity_base_verify_phone =  0x7f0f0000;
    
    public static final int gh_activity_search =  0x7f0f0007;
    public static final int gh_activity_register_info =  0x7f0f0006;
    public static final int gh_activity_personal_info =  0x7f0f0005;
    public static final int gh_activity_update_contact =  0x7f0f0008;
    public static final int gh_activity_modify_pwd =  0x7f0f0004;
    public static final int gh_activity_final_order =  0x7f0f0003;
    public static final int gh_activity_feedback =  0x7f0f0002;
    public static final int gh_menu_share =  0x7f0f0012;
    public static final int gh_menu_submit =  0x7f0f0013;
    public static final int gh_menu_refresh =  0x7f0f0011;
    public static final int popup_menu = 0x7f0f0017;
}
