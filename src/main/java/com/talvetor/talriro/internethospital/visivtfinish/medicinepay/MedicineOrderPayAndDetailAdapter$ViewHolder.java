/*
 * Holds the name, count, money and specification text views of one medicine row, linked to the
 * MedicineOrderPayAndDetailAdapter that made it.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.widget.TextView;

class MedicineOrderPayAndDetailAdapter$ViewHolder {
    final MedicineOrderPayAndDetailAdapter adapter;
    TextView nameView;
    TextView numView;
    TextView moneyView;
    TextView specificationsView;

    MedicineOrderPayAndDetailAdapter$ViewHolder(MedicineOrderPayAndDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
