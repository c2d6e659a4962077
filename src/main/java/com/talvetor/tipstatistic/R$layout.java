/*
 * Holds the integer layout resource id constant activity_main.
 */
package com.talvetor.tipstatistic;

public final class R$layout {
    public R$layout() {}

    public static final int activity_main = 2130903093;
}
