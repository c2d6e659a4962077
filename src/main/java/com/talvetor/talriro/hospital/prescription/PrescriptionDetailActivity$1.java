/*
 * Save-button click handler for PrescriptionDetailActivity. It opens ChoseMedical with the patient
 * id, the recipe id and a type of 2.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Intent;
import android.view.View;

import com.talvetor.talriro.hospital.reports.ChoseMedical;

class PrescriptionDetailActivity$1 implements View.OnClickListener {

            final PrescriptionDetailActivity activity;

            PrescriptionDetailActivity$1(PrescriptionDetailActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChoseMedical.class);
                // Forwards the patientId extra this activity was started with; it is null if that
                // extra was absent.
                intent.putExtra("patientId", activity.getIntent().getStringExtra("patientId"));
                intent.putExtra("recipeId", activity.recipe.getRecipeId());
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        }
