/*
 * Shows one local HTML5 package for a given version code: call asks the server for the matching
 * packages in the background, onSuccess picks one with compareFileVersion, and LocalHtml5Manager
 * then downloads it. call uses the server stub that injectMembers binds into mStub, so that
 * binding must happen before the task runs.
 */
package com.talvetor.talriro.common.web.localhtml5.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;
import com.talvetor.talriro.common.web.localhtml5.entity.PackageEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckLocalH5PackageTask extends RoboAsyncTask<ArrayList<PackageEntity>> {

    private ITalriroServerStub mStub;
    private Context context;
    private String versionCode;

    public CheckLocalH5PackageTask(Context context,String version){
        super(context);
        this.context = context;
        versionCode = version;
    }


    @Override
    public ArrayList<PackageEntity> call() throws OperationFailedException,IOException,JSONException {
        JSONArray array = new JSONArray();
        // The request is a one-element JSON array whose only entry is the literal prefix joined to
        // the version code by a pipe, so version 12 gives local_h5|12.
        array.put("local_h5|"+versionCode);
        return mStub.parsePackages(array);
    }

    @Override
    protected void onSuccess(ArrayList<PackageEntity> t) throws PackageManager.NameNotFoundException,OperationFailedException {
        super.onSuccess(t);
        if(t==null || t.size()<=0)
            return;
        // Starts from the first package. An entry with a greater version replaces it, and an entry
        // with an empty version stops the scan. If the first entry has no version, it is kept.
        PackageEntity usePackage = t.get(0);
        try {
            for(PackageEntity packageEntity : t){
                if(TextUtils.isEmpty(usePackage.getFileVersion())){
                    usePackage = packageEntity;
                    break;
                }
                if(!TextUtils.isEmpty(packageEntity.getFileVersion())){
                    // Versions compare segment by segment as numbers, so "1.10" ranks above "1.9";
                    // a parse failure lands in the catch below.
                    if(compareFileVersion(packageEntity.getFileVersion(), usePackage.getFileVersion())>0){
                        usePackage = packageEntity;
                    }
                }else{
                    break;
                }
            }
        }catch (Exception e){
            // A failure in the scan, such as a non-numeric segment, is only logged. The download
            // below still runs with the package chosen up to that point.
            e.printStackTrace();
        }
        LocalHtml5Manager manager =    LocalHtml5Manager.getInstance(context);
        manager.downLoadPackageByUrl(usePackage.getDownloadUrl(),usePackage.getFileVersion());
    }

    /**
     * Returns -1, 0 or 1. Missing or empty segments count as 0, so 1.2 equals 1.2.0 and 1..3
     * equals 1.0.3. For 1.2 against 1.2.1, the third segment is 0 against 1, which gives -1. A
     * segment that is not a whole number throws NumberFormatException.
     */
    public static int compareFileVersion(String a, String b){
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for(int i=0;i<n;i++){
            String sa = i<pa.length ? pa[i].trim() : "";
            String sb = i<pb.length ? pb[i].trim() : "";
            long va = sa.isEmpty() ? 0 : Long.parseLong(sa);
            long vb = sb.isEmpty() ? 0 : Long.parseLong(sb);
            if(va!=vb){
                return va<vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        mStub = bind(ITalriroServerStub.class);
    }
}
