package com.talvetor.echat.video.base;

/**
 * Base activity.<br>
 * 
 */
public class BaseFragmentActivity extends BaseActivity {
}
