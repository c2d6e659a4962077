/*
 * Adds nothing to BaseActivity and behaves exactly like it.
 */
package com.talvetor.talriro.common.base;

public class BaseFragmentActivity extends BaseActivity {
}
