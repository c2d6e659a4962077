/*
 * An activity whose onCreate only calls BaseFragmentActivity's, adding no state or views of its
 * own.
 */
package com.talvetor.talriro.intelligent;

import android.os.Bundle;

import com.talvetor.talriro.common.base.BaseFragmentActivity;

public class SelfDiagnoseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
