/*
 * Holds integer IDs for the two animation resources tb_dialog_in and tb_dialog_out, numbered one
 * apart.
 */
package com.talvetor.echat;

public final class R$anim
{
    public static final int tb_dialog_in = 2130968622;
    public static final int tb_dialog_out = 2130968623;
}
