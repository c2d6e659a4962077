/*
 * Background task that fetches recommended doctors and hands them to the fragment for display.
 * call runs loadExperts off the UI thread. On success the base onSuccess runs, then the items
 * replace fragment.recommendDoctors and showRecommendDoctors rebuilds the list.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

class ConsultHomeFragment2$GetExpertsTask extends ProgressRoboAsyncTask<PageItemResult<RecommendDoctor>> {

    final ConsultHomeFragment2 fragment;

    public ConsultHomeFragment2$GetExpertsTask(ConsultHomeFragment2 fragment, Activity activity, boolean showProgress, boolean cancelable) {
        super(activity, showProgress, cancelable);
        this.fragment = fragment;
    }

    @Override
    public PageItemResult<RecommendDoctor> call() throws OperationFailedException, IOException, JSONException
    {
        return loadExperts();
    }

    @Override
    protected void onSuccess(PageItemResult<RecommendDoctor> recommendDoctors) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        onExpertsLoaded(recommendDoctors);
    }

    public PageItemResult<RecommendDoctor> loadExperts() throws OperationFailedException, IOException, JSONException
    {
        // This is the only request made, with arguments 1 and 20; no later page is loaded.
        PageItemResult<RecommendDoctor> results = fragment.serverStub.getRecommendDoctors(1, 20);
        return results;
    }

    protected void onExpertsLoaded(PageItemResult<RecommendDoctor> recommendDoctors)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(recommendDoctors);
        // The cast needs getItems to return an ArrayList; any other List type throws
        // ClassCastException here.
        fragment.recommendDoctors = ((ArrayList)recommendDoctors.getItems());
        fragment.showRecommendDoctors();
    }
}
