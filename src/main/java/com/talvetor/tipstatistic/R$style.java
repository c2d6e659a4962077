/*
 * Holds the integer style resource id constants AppBaseTheme and AppTheme.
 */
package com.talvetor.tipstatistic;

public final class R$style {
    public R$style() {}

    public static final int AppBaseTheme = 2131296260;
    public static final int AppTheme = 2131296285;
}
