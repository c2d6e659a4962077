/*
 * Builds a new receive-address record and sends it to the server, then closes the owning activity.
 * The record comes from the activity's trimmed text fields and the current positions of its
 * province, city and region wheels, and is passed to saveReceiveAddress. call hands this work to
 * the ProgressRoboAsyncTask base. onSuccess casts the reply to a String and passes it to
 * onAddResult. Only a non-null reply leads to a toast, result code 9 and finish.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.contact.entity.CityInfoEntity;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import java.io.IOException;

import org.json.JSONException;

class AddReceiveAddressActivity$AddReceiveAddressTask extends ProgressRoboAsyncTask
{

    /**
     * Owning activity. submitAddress reads its receiverName, receiverPhone and detailAddress
     * directly, so validateInput must have filled them before execute.
     */
    final AddReceiveAddressActivity activity;

    protected AddReceiveAddressActivity$AddReceiveAddressTask(AddReceiveAddressActivity p, Activity activity1)
    {
        super(activity1);
        activity = p;
    }

    public String submitAddress()
        throws OperationFailedException, IOException, JSONException
    {
        ReceiveAddressEntity receiveaddressentity = new ReceiveAddressEntity();
        receiveaddressentity.receiverName = activity.receiverName;
        receiveaddressentity.phone = activity.receiverPhone;
        receiveaddressentity.detailAddress = activity.detailAddress;
        // The codes are read from the wheel positions, not from selectedProvince or selectedCity.
        // The region is looked up through the city at the city wheel's position, so all three
        // wheels must agree, as updateCities and updateRegions keep them.
        receiveaddressentity.provinceCode = ((ProvinceInfoEntity)activity.provinces.get(activity.provinceWheel.getCurrentItem())).getCode();
        receiveaddressentity.cityCode = ((CityInfoEntity)activity.cities.get(activity.cityWheel.getCurrentItem())).getCode();
        receiveaddressentity.regionCode = ((RegionInfoEntity)((CityInfoEntity)activity.cities.get(activity.cityWheel.getCurrentItem())).getRegions().get(activity.regionWheel.getCurrentItem())).getCode();
        return activity.serverStub.saveReceiveAddress(receiveaddressentity);
    }

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return submitAddress();
    }

    protected void onAddResult(String s)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // The base onSuccess runs first. A null reply leaves the form open and shows no toast.
        super.onSuccess(s);
        if(s != null)
        {
            ToastUtils.show(activity, "\u65B0\u589E\u6536\u8D27\u5730\u5740\u6210\u529F");
            activity.setResult(9);
            activity.finish();
        }
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        onAddResult((String)obj);
    }
}
