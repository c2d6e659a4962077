/*
 * Holds boolean resource IDs for Resources.getBoolean as inlined compile-time constants; values
 * skip name order, so abc_action_bar_embed_tabs_pre_jb at 2131361792 is lowest.
 */
package com.talvetor.talriro;

public final class R$bool {
	public static final int abc_action_bar_embed_tabs = 2131361794;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131361792;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131361795;
	public static final int abc_config_actionMenuItemAllCaps = 2131361796;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131361793;
	public static final int abc_config_closeDialogWhenTouchOutside = 2131361797;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361798;
}
