/*
 * Activity that only sets the quick_order_detail layout; its content comes entirely from that
 * layout.
 */
package com.talvetor.talriro.personal.me;

import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;

public class QuickOrderDetailActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_order_detail);
    }
}
