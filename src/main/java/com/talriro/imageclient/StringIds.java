/*
 * Constants that copy each R.string ID of the same name into this class, so string resources can
 * be referred to here. Each value equals its R.string field, so renaming or removing a string
 * resource breaks the matching line here at build time. The blank-line groups are layout only and
 * do not change any value.
 */
package com.talriro.imageclient;

public final class StringIds {
	public final static int rptButtonText = R.string.rptButtonText;
    public final static int rptTitle = R.string.rptTitle;
    public final static int SeriesUrl = R.string.SeriesUrl;
    public final static int ImageUrl = R.string.ImageUrl;
    public final static int settingOK = R.string.settingOK;
    public final static int settingCancel = R.string.settingCancel;
    public final static int settingDefault = R.string.settingDefault;
    
    /**
     * Same one-to-one copy as the fields above; the field name must match the resource name
     * exactly.
     */
    public final static int settinglocalUrl = R.string.settinglocalUrl;
    
    public final static int action_settings = R.string.action_settings;
    
    /**
     * The title_activity_ entries follow the same rule, one R.string field each.
     */
    public final static int title_activity_report = R.string.title_activity_report;
    public final static int title_activity_image = R.string.title_activity_image;
    public final static int title_activity_settings = R.string.title_activity_settings;
    public final static int title_activity_set = R.string.title_activity_set;
    
/**
 * The pref_ entries are plain copies too; this line's different indentation and modifier order
 * change nothing.
 */
public static final int pref_default_display_name = R.string.pref_default_display_name;
    
    public static final int pref_header_data_sync = R.string.pref_header_data_sync;
    public static final int pref_header_general = R.string.pref_header_general;
    public static final int pref_header_notifications = R.string.pref_header_notifications;
    public static final int pref_ringtone_silent = R.string.pref_ringtone_silent;
    public static final int pref_title_add_friends_to_messages = R.string.pref_title_add_friends_to_messages;
    public static final int pref_title_display_name = R.string.pref_title_display_name;
    public static final int pref_title_new_message_notifications = R.string.pref_title_new_message_notifications;
    public static final int pref_title_ringtone = R.string.pref_title_ringtone;
    public static final int pref_description_social_recommendations = R.string.pref_description_social_recommendations;
    public static final int pref_title_social_recommendations = R.string.pref_title_social_recommendations;
    public static final int pref_title_vibrate = R.string.pref_title_vibrate;
    public static final int pref_title_sync_frequency = R.string.pref_title_sync_frequency;
    public final static int pref_title_system_sync_settings = R.string.pref_title_system_sync_settings;
    
    /**
     * The last two entries keep the same pattern.
     */
    public final static int hello_world = R.string.hello_world;
    public final static int app_name = R.string.app_name;
}
