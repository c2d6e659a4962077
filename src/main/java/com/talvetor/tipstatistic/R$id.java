/*
 * Holds view id constants for this package; it currently declares none.
 */
package com.talvetor.tipstatistic;

public final class R$id {
    public R$id() {}
}
