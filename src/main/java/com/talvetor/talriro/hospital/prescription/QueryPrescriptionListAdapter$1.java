/*
 * Item-click listener for the inner recipe list of one patient row. The constructor fixes position
 * to the outer row, while the click's i picks the recipe inside it. The adapter's prescriptions,
 * context and hospitalId fields are read at click time, and PrescriptionDetailActivity is started
 * with four extras.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped recipe of the patient at the outer position.
 */
class QueryPrescriptionListAdapter$1 implements AdapterView.OnItemClickListener {
    final QueryPrescriptionListAdapter adapter;
    /**
     * The outer row index is captured when the listener is made; if the adapter's prescriptions
     * list changes later, a click resolves against whatever entry now sits at this index.
     */
    final int position;

    QueryPrescriptionListAdapter$1(QueryPrescriptionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        PrescriptionEntity prescription = adapter.prescriptions.get(position);
        Intent intent = new Intent(adapter.context, PrescriptionDetailActivity.class);
        intent.putExtra("prescriptionEntity", prescription);
        // i indexes this patient's raw recipeList, and each element is cast to
        // PrescriptionListEntity here.
        intent.putExtra("recipe", (PrescriptionListEntity) prescription.getRecipeList().get(i));
        intent.putExtra("hospId", adapter.hospitalId);
        // The patientId is also sent on its own, alongside the whole prescriptionEntity that
        // contains it.
        intent.putExtra("patientId", prescription.getPatientId());
        adapter.context.startActivity(intent);
    }
}
