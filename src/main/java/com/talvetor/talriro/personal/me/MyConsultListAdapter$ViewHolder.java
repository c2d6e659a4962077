/*
 * Caches a consult row's child views so that rebinding a recycled row skips findViewById.
 * createConsultView fills it once for each inflated view and stores it in that view's tag, and
 * later binds read it back from there.
 */
package com.talvetor.talriro.personal.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyConsultListAdapter$ViewHolder
{
    public View divider;
    public TextView status;
    public TextView time;
    public TextView deptTitle;
    public TextView doctorName;
    public ImageView doctorPhoto;
    public ImageView readIcon;
    public TextView content;
    public RelativeLayout buttons;
    public TextView cancelButton;
    public TextView wanshanButton;
    public TextView recommendButton;
    /**
     * Its tag is a consult id, unlike the row positions on the other buttons.
     */
    public TextView phoneConsultButton;
    public TextView deleteButton;
    public ImageView icon;
    public TextView supplementButton;
    public TextView prescriptionButton;

    public TextView couponButton;
    final MyConsultListAdapter adapter;

    MyConsultListAdapter$ViewHolder(MyConsultListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
