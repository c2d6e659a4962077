/*
 * Holds the XML resource ID 0x7f050000: type byte 0x05, entry 0.
 */
package com.talvetor.talriro.app;

public final class R$xml {
    public static final int searchable_doctor  = 0x7f050000;
}
