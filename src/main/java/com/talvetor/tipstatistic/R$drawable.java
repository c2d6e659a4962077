/*
 * Holds the integer drawable resource id constant ic_launcher.
 */
package com.talvetor.tipstatistic;

public final class R$drawable {
    public R$drawable() {}

    public static final int ic_launcher = 2130838200;
}
