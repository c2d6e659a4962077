/*
 * Holds the views of one address row (the row layout, the name, mobile and address texts, and the
 * chosen and delete icons), tied to the adapter instance that made it.
 */
package com.talvetor.talriro.internethospital.address;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder {
    final AllReceiveAddressActivity$ReceiveAddressAdapter adapter;
    LinearLayout itemLayout;
    TextView nameView;
    TextView mobileView;
    TextView addressView;
    ImageView chosenIcon;
    ImageView deleteIcon;

    AllReceiveAddressActivity$ReceiveAddressAdapter$ViewHolder(AllReceiveAddressActivity$ReceiveAddressAdapter adapter) {
        this.adapter = adapter;
    }
}
