/*
 * Holds the name, number and usage text views of one medicine row, linked to its
 * ChuFangMedicineAdapter.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.widget.TextView;

class ChuFangMedicineAdapter$ViewHolder {
    final ChuFangMedicineAdapter adapter;
    TextView nameView;
    TextView numberView;
    TextView usageView;

    ChuFangMedicineAdapter$ViewHolder(ChuFangMedicineAdapter adapter) {
        this.adapter = adapter;
    }
}
