/*
 * Click handler for a row's phone-consult entry button: it reads the consult id stored as the
 * button's Long tag and starts that consult's entry countdown on the adapter.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;

class MyConsultListAdapter$1 implements View.OnClickListener {
    final MyConsultListAdapter adapter;
    final MyConsultListAdapter$ViewHolder holder;

    MyConsultListAdapter$1(MyConsultListAdapter adapter, MyConsultListAdapter$ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        long consultId = ((Long) view.getTag()).longValue();
        this.adapter.startEntryCountdown(this.holder.phoneConsultButton, consultId);
    }
}
