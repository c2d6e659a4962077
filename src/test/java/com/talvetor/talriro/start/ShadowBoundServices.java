package com.talvetor.talriro.start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of bindService, which Robolectric leaves out (it hands a null binder): a
 * service this app declares is created once and its onBind binder reaches the connection, as
 * Android does. Named in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBoundServices extends ShadowContextImpl {
    /** Per application, so each test's app gets its own services. */
    private static final Map<Application, Map<ComponentName, IBinder>> running = new WeakHashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        host(intent);
        return super.bindService(intent, conn, flags);
    }

    private static void host(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Map<ComponentName, IBinder> services = running.computeIfAbsent(app, a -> new HashMap<>());
        IBinder binder = services.get(name);
        if (binder == null) {
            try {
                Service service = Robolectric.buildService(
                        Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                binder = service.onBind(intent);
            } catch (ClassNotFoundException e) {
                return;
            }
            services.put(name, binder);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
    }
}
