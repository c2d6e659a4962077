/*
 * Background task that loads the province list from the server, passing it the cache file path
 * taken from ProvinceInfoManager at construction. When the load throws or returns an empty list,
 * the file at that path is deleted; the empty case also shows a toast. The stub is bound in
 * injectMembers before call runs.
 */
package com.talvetor.talriro.contact;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取省市信息任务
 * 
 */
public class GetProvinceDatasTask extends RoboAsyncTask {

    private Context context;
    private ITalriroServerStub serverStub;
    /**
     * Resolved once in the constructor and used both for the fetch and for the deletion after a
     * failure.
     */
    private String cachePath;

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public GetProvinceDatasTask(Context context) {
        super(context);
        this.context = context;
        cachePath = ProvinceInfoManager.getInstance(context).getFilePath();
    }

    public ArrayList<ProvinceInfoEntity> fetchProvinces() throws OperationFailedException, IOException,
            JSONException {
        return serverStub.getProvinceList(cachePath);
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchProvinces();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
        onProvincesLoaded((ArrayList<ProvinceInfoEntity>) obj);
    }

    @Override
    protected void onException(Exception ex) {
        super.onException(ex);
        // 在获取失败时，需要删除目录下的缓存文件
        File file = new File(cachePath);
        Utils.deleteFile(file, false);
    }

    protected void onProvincesLoaded(ArrayList<ProvinceInfoEntity> list)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(list);
        // An empty list is handled like a failure: the cache file is removed and the user is asked
        // to retry.
        if (list.size() == 0) {
            // 在获取失败时，需要删除目录下的缓存文件
            File file = new File(cachePath);
            Utils.deleteFile(file, false);
            ToastUtils.show(context, "获取省份信息失败，请重试！");
        }
    }
}
