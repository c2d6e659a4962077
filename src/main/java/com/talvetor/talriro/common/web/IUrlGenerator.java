/*
 * Callback receiving an activity result code and its data Intent.
 */
package com.talvetor.talriro.common.web;

import android.content.Intent;

public interface IUrlGenerator {

    void callBack(int resultCode, Intent data);
}
