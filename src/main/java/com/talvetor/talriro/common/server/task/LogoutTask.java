/*
 * Logs the user out on the server stub and through MessageManager; on success it then clears
 * WebView cookies and tells an optional listener. logout returns null, so the value passed to
 * notifySuccess carries no information, and completion itself is the signal. A failure in the
 * MessageManager step is caught and printed. An exception from serverStub.logout is not caught
 * here and ends the task in onException.
 */
package com.talvetor.talriro.common.server.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class LogoutTask extends ProgressRoboAsyncTask {
    private LogoutResultListener listener;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() {
        return logout();
    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((String) o);
    }

    public LogoutTask(Context context, LogoutResultListener listener){
        super(context);
        this.listener = listener;
    }

    public String logout() {
        // Runs first and outside the try, so if it fails, the MessageManager step is skipped.
        serverStub.logout();
        try{
            MessageManager.getInstanceLegacy(context, serverStub).logout();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    protected void notifySuccess(String result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);

        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws;
        // cookies are cleared only on the success path.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        if (listener != null){
            // The listener is told only after the cookies have been cleared and synced.
            listener.onSuccess();
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);

        if(listener != null){
            listener.onError(e);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    public interface LogoutResultListener {
        void onSuccess();

        void onError(Exception e);
    }
}
