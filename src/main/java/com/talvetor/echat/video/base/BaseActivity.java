package com.talvetor.echat.video.base;

import android.support.v4.app.FragmentActivity;

/** Base activity of the video call screens. */
public class BaseActivity extends FragmentActivity {
}
