/*
 * Holds the integer ID of the single menu resource, main.
 */
package com.talvetor.echat;

public final class R$menu
{
    public static final int main = 2131689494;
}
