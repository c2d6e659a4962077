/*
 * Fetches the business advertisement list in the background and shows its quick card in the owning
 * fragment's list header. call runs fetchBusinessAdv, which queries the fragment's server stub
 * with "0". onSuccess casts the result to a list and passes it to applyBusinessAdv. The first
 * entry is stored in fragment.businessAdv, which onDataLoaded also reads. Unlike the
 * all-department task, this one switches the header views right away.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeDoctorFragment$BusinessAdvTask extends ProgressRoboAsyncTask {

    final RelativeDoctorFragment fragment;

    public RelativeDoctorFragment$BusinessAdvTask(RelativeDoctorFragment fragment,
            Activity context) {
        super(context, false, false);
        this.fragment = fragment;
    }

    public List<BusinessAdvEntity> fetchBusinessAdv() throws OperationFailedException,
            IOException, JSONException {
        return this.fragment.serverStub.getBusinessAdvs("0");
    }

    protected void applyBusinessAdv(List<BusinessAdvEntity> businessAdvList)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(businessAdvList);
        // A null or empty list leaves businessAdv as it was, which is null unless an earlier
        // result set it.
        if (businessAdvList != null && businessAdvList.size() > 0) {
            this.fragment.businessAdv = businessAdvList.get(0);
            // These are the same conditions as the second branch of onDataLoaded: not in listMode
            // 2 and not closed by the user.
            if (this.fragment.businessAdv != null
                    && this.fragment.listMode != 2
                    && !this.fragment.quickClosed) {
                this.fragment.nullView.setVisibility(View.GONE);
                this.fragment.quickContainer.setVisibility(View.VISIBLE);
                // The header shows at most one card, so the all-department card and the empty view
                // are hidden while the ad card is visible.
                this.fragment.allDeptView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return fetchBusinessAdv();
    }

    @Override
    protected void onSuccess(Object businessAdvList) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        applyBusinessAdv((List<BusinessAdvEntity>) businessAdvList);

    }
}
