/*
 * Process-wide values that the server sends at run time.
 */
package com.talvetor.talriro.common;

public class Constants {

    /** 就诊人个数上限，由服务器下发 */
    public static int maxContactCount;
}
