/*
 * Caches the child views of one order row, so a recycled row found through its view tag can be
 * rebound without repeating the findViewById lookups.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class MyOrderListAdapter$ViewHolder {
    final MyOrderListAdapter adapter;

    MyOrderListAdapter$ViewHolder(MyOrderListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    TextView hospitalName;
    TextView hospitalDepart;
    TextView expertName;
    TextView clinicFee;
    TextView patientName;
    TextView clinicDate;
    TextView clinicFeeUnit;
    Button primaryButton;
    Button secondaryButton;
    Button orangeButton;
    Button couponButton;
    TextView statusText;
    View lineTop;
}
