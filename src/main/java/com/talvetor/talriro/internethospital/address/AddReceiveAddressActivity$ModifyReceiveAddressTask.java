/*
 * Sends an edited receive address to the server and closes the owning activity. It copies the id
 * of the address passed to the activity into a new record, along with the trimmed text fields and
 * the wheel-derived province, city and region codes, and calls updateReceiveAddress. Its success
 * path always shows a toast, sets result code 8 and finishes the activity, whatever the reply.
 * onClick starts it only when type is not 0 and address is non-null.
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

class AddReceiveAddressActivity$ModifyReceiveAddressTask extends ProgressRoboAsyncTask
{

    private long addressId;
    final AddReceiveAddressActivity activity;

    protected AddReceiveAddressActivity$ModifyReceiveAddressTask(AddReceiveAddressActivity p, Activity activity1)
    {
        super(activity1);
        activity = p;
    }

    public String submitModification()
        throws OperationFailedException, IOException, JSONException
    {
        ReceiveAddressEntity receiveaddressentity = new ReceiveAddressEntity();
        // An id of 0 counts as absent, and in that case no id is set on the record here.
        if(activity.address.id != 0L)
        {
            addressId = activity.address.id;
            receiveaddressentity.id = activity.address.id;
        }
        receiveaddressentity.receiverName = activity.receiverName;
        receiveaddressentity.phone = activity.receiverPhone;
        receiveaddressentity.detailAddress = activity.detailAddress;
        // These are the same wheel-position lookups as in the add task. The region comes from the
        // city at the city wheel's current position, so the wheels must be consistent.
        receiveaddressentity.provinceCode = ((ProvinceInfoEntity)activity.provinces.get(activity.provinceWheel.getCurrentItem())).getCode();
        receiveaddressentity.cityCode = ((CityInfoEntity)activity.cities.get(activity.cityWheel.getCurrentItem())).getCode();
        receiveaddressentity.regionCode = ((RegionInfoEntity)((CityInfoEntity)activity.cities.get(activity.cityWheel.getCurrentItem())).getRegions().get(activity.regionWheel.getCurrentItem())).getCode();
        return activity.serverStub.updateReceiveAddress(receiveaddressentity);
    }

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return submitModification();
    }

    protected void onModifyResult(String s)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // Unlike the add task there is no null check, so a null reply still closes the screen with
        // result 8.
        super.onSuccess(s);
        ToastUtils.show(activity, "\u4FEE\u6539\u6536\u8D27\u5730\u5740\u6210\u529F");
        activity.setResult(8);
        activity.finish();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        onModifyResult((String)obj);
    }
}
