/*
 * Lists integer IDs for the app's style and theme resources. AppBaseTheme (2131296260) and
 * AppTheme (2131296285) are distinct, as are CardView and its Dark and Light styles.
 */
package com.talvetor.echat;

public final class R$style
{
    public static final int AppBaseTheme = 2131296260;
    public static final int AppTheme = 2131296285;
    public static final int AudioButton = 2131296386;
    public static final int CardView = 2131296433;
    public static final int CardView_Dark = 2131296434;
    public static final int CardView_Light = 2131296435;
    public static final int Spinner = 2131296469;
    public static final int TbDialog = 2131296471;
    public static final int TbDialogAnim = 2131296472;
    public static final int TbOperatorLine = 2131296473;
    public static final int TbProgressBarStyle = 2131296474;
    public static final int bottom_menu_button = 2131296625;
}
