/*
 * doNative runs the native action a page asked for, and onActivityResult gets back the result of
 * any activity that action started.
 */
package com.talvetor.talriro.common.web;

import android.content.Intent;

/**
 * A native action that a page asks for through a special url (see WebNativeFactory).
 */
public interface WebUrlInterface {

    void doNative();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
