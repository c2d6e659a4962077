/*
 * Background task that loads advertisements through the fragment's serverStub. On success it
 * passes them to the fragment's gallery, page dots and auto scroll, in that order.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class ConsultHomeFragment2$AdvertisementVp extends ProgressRoboAsyncTask<List<AdvertisementEntity>> {

    final ConsultHomeFragment2 fragment;

    public ConsultHomeFragment2$AdvertisementVp(ConsultHomeFragment2 fragment, Activity activity) {
        super(activity, false, false);
        this.fragment = fragment;
    }

    @Override
    public List<AdvertisementEntity> call() throws OperationFailedException, IOException, JSONException
    {
        return loadAdvertisements();
    }

    @Override
    protected void onSuccess(List<AdvertisementEntity> advertisementList) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        onAdvertisementsLoaded(advertisementList);
    }

    public List<AdvertisementEntity> loadAdvertisements() throws OperationFailedException, IOException, JSONException
    {
        return fragment.serverStub.getAdvertisements();
    }

    protected void onAdvertisementsLoaded(List<AdvertisementEntity> paramList)
            throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(paramList);

        AdGalleryAdapter adGalleryAdapter = new AdGalleryAdapter(fragment.getActivity(), paramList);
        fragment.advertisementGallery.setAdapter(adGalleryAdapter);
        int adSize = paramList.size();
        // With one or two ads, the gallery keeps its default selection.
        if (adSize > 2)
        {
            // Picks a start index that is a multiple of adSize near the middle of the int range,
            // so the modulo in onItemSelected maps it to ad 0. E.g. adSize 3 gives 2147483647 / 6
            // * 3 = 1073741823, and 1073741823 % 3 = 0.
            int selectIndex = 2147483647 / (adSize * 2) * adSize;
            fragment.advertisementGallery.setSelection(selectIndex);
        }
        fragment.setupPoints(adSize);
        // advertisements must be set before startAutoScroll, which only schedules when its size is
        // over 1.
        fragment.advertisements = paramList;
        fragment.startAutoScroll();
    }
}
