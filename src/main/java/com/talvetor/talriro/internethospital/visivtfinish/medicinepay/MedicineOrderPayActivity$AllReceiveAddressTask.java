/*
 * Loads the user's receive addresses and picks the one to show on MedicineOrderPayActivity. call()
 * fetches the list through fetchAddresses, and onSuccess passes it to showAddresses. showAddresses
 * reads and writes the activity's addressId and updates its address views. The activity runs this
 * task from onCreate, and again when the address picker returns with its operation flag set.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 收货地址列表
 */
class MedicineOrderPayActivity$AllReceiveAddressTask extends ProgressRoboAsyncTask {
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchAddresses();
    }

    final MedicineOrderPayActivity activity;

    @Override
    protected void onSuccess(Object addresses) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showAddresses((List<ReceiveAddressEntity>)addresses);
    }

    protected MedicineOrderPayActivity$AllReceiveAddressTask(final MedicineOrderPayActivity activity,
            final Activity context) {
        super(context, false, true);
        this.activity = activity;
    }

    public List<ReceiveAddressEntity> fetchAddresses() throws OperationFailedException, IOException, JSONException {
        return activity.serverStub.getReceiveAddresses();
    }

    protected void showAddresses(List<ReceiveAddressEntity> addresses) throws PackageManager
            .NameNotFoundException, OperationFailedException {
        super.onSuccess(addresses);
        if (addresses.size() > 0) {
            ReceiveAddressEntity address;
            // An addressId of 0 means nothing is chosen yet, so the default address is used;
            // otherwise the stored id is looked up. Both finders fall back to the first entry, so
            // writing address.id back keeps addressId pointing at a listed address, e.g. an
            // unlisted id 7 becomes the first entry's id.
            if (activity.addressId == 0) {
                address = activity.findDefaultAddress(addresses);
                activity.addressId = address.id;
            } else {
                address = activity.findAddressById(addresses, activity.addressId);
                activity.addressId = address.id;
            }
            activity.showReceiveInfo(address.name,
                    address.mobile, address.address);
        } else {
            // An empty list resets the id to 0, so checkAddressSelected blocks submitting until an
            // address is added.
            activity.addressId = 0;
            activity.addReceiveAddressLayout.setVisibility(View.VISIBLE);
            activity.receiveNameMobileLayout.setVisibility(View.GONE);
            activity.addressTypeText.setText("请先创建一条收货地址");
        }
    }
}
