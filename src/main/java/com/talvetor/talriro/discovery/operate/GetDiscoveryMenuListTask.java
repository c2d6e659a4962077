/*
 * Loads the discovery menu on a background task: call fetches entries from the injected server
 * stub and drops null entries and entries whose status is 0. On success the filtered list reaches
 * the listener's onLoaded after the base class handles it, and on an exception onFailed receives
 * the error. serverStub is only bound in injectMembers, which must run before call.
 */
package com.talvetor.talriro.discovery.operate;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GetDiscoveryMenuListTask extends ProgressRoboAsyncTask<List<DiscoveryMenuEntity>> {

    /**
     * Bound in injectMembers; null until then.
     */
    private ITalriroServerStub serverStub;

    private GetDiscoverMenuListTaskListener listener;

    /**
     * The mask and exception flags go straight to the progress task base class.
     */
    public GetDiscoveryMenuListTask(Activity context, boolean hasMask, boolean hasException, GetDiscoverMenuListTaskListener listener) {
        super(context, hasMask, hasException);
        this.listener = listener;
    }

    @Override
    public List<DiscoveryMenuEntity> call() throws OperationFailedException, IOException, IllegalAccessException, InstantiationException, JSONException {
        return loadMenuList();
    }

    @Override
    protected void onSuccess(List<DiscoveryMenuEntity> menuList) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifyListener(menuList);
    }

    /**
     * Returns null when the stub returns null, otherwise a new filtered list.
     */
    public List<DiscoveryMenuEntity> loadMenuList() throws OperationFailedException, IOException, IllegalAccessException, InstantiationException, JSONException {
        List<DiscoveryMenuEntity> menuList = serverStub.getDiscoveryMenus();
        menuList = filterValidEntities(menuList);
        return menuList;
    }

    /**
     * The base success handling runs before the listener, which may receive null or an empty list.
     */
    protected void notifyListener(List<DiscoveryMenuEntity> menuList) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(menuList);

        if (listener != null) {
            listener.onLoaded(menuList);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if (listener != null) {
            listener.onFailed(e);
        }
    }

    /**
     * Keeps order and drops nulls and status 0; for statuses [1, 0, null, 2] the result holds the
     * entries with 1 and 2. A null source stays null.
     */
    private List<DiscoveryMenuEntity> filterValidEntities(List<DiscoveryMenuEntity> src) {
        if (src == null) {
            return null;
        }

        List<DiscoveryMenuEntity> result = new ArrayList<>();

        int count = src.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                DiscoveryMenuEntity entity = src.get(i);
                if (entity != null) {
                    if (entity.getStatus() != 0) {
                        result.add(entity);
                    }
                }
            }
        }
        return result;
    }

    public interface GetDiscoverMenuListTaskListener {

        void onLoaded(List<DiscoveryMenuEntity> menuList);

        void onFailed(Exception e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }
}
