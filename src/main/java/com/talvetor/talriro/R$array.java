/*
 * Holds the integer IDs of array resources, which code reads with Resources calls such as
 * getStringArray, getIntArray or obtainTypedArray. Each field is a compile-time constant inlined
 * into its callers, so a changed value takes effect only after they are recompiled.
 */
package com.talvetor.talriro;

public final class R$array {
	/**
	 * IDs run from 2131492864 to 2131492888, one per line in name order; the ID only selects the
	 * array, while its length and element order come from the packaged resource.
	 */
	public static final int contact_relation = 2131492864;
	public static final int floor_index = 2131492865;
	public static final int floor_suggest_tongji = 2131492866;
	public static final int gender = 2131492867;
	public static final int hospital_modules_action = 2131492868;
	public static final int hospital_modules_description = 2131492869;
	public static final int hospital_modules_icon = 2131492870;
	public static final int hospital_modules_title = 2131492871;
	public static final int month_of_year = 2131492872;
	public static final int order_detail_type = 2131492873;
	public static final int order_source = 2131492874;
	public static final int order_status = 2131492875;
	public static final int order_type = 2131492876;
	public static final int phone_consult_status_array = 2131492877;
	public static final int pref_example_list_titles = 2131492878;
	public static final int pref_example_list_values = 2131492879;
	public static final int pref_sync_frequency_titles = 2131492880;
	public static final int pref_sync_frequency_values = 2131492881;
	public static final int rating_indicate = 2131492882;
	public static final int register_reason = 2131492883;
	public static final int register_reason_input_hint = 2131492884;
	public static final int visit_type = 2131492885;
	public static final int waiting_time_indicate = 2131492886;
	public static final int week_array = 2131492887;
	public static final int weekday_array = 2131492888;
}
