/*
 * Holds the integer string resource id constant app_name.
 */
package com.talvetor.tipstatistic;

public final class R$string {
    public R$string() {}

    public static final int app_name = 2131165236;
}
