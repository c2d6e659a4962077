/*
 * Holds the integer ID of the single raw resource, audio.
 */
package com.talvetor.echat;

public final class R$raw
{
    public static final int audio = 2131099648;
}
