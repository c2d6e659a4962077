/*
 * bindService is intercepted before Robolectric's own handling. host resolves the intent, finds or
 * creates this app's service, and registers its binder with the shadow application; the super call
 * then hands that binder to the connection. running keeps created services per application,
 * binders keeps each service's onBind result, and bound keeps the component each connection was
 * bound to. All three are weakly keyed, so old applications and services can be collected.
 */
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
 * Android does; once it has stopped itself and no connection binds it, it is destroyed and the
 * next bind creates it anew. Named in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBoundServices extends ShadowContextImpl {
    /** Per application, so each test's app gets its own services. */
    private static final Map<Application, Map<ComponentName, Service>> running = new WeakHashMap<>();
    private static final Map<Service, IBinder> binders = new WeakHashMap<>();
    private static final Map<ServiceConnection, ComponentName> bound = new WeakHashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        host(intent, conn);
        // The super call does the delivery, passing the binder registered in host to conn, so host
        // must run first.
        return super.bindService(intent, conn, flags);
    }

    private static void host(Intent intent, ServiceConnection conn) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // Intents that resolve to nothing, or to another package's service, get Robolectric's
        // default null binder.
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        Map<ComponentName, Service> services = running.computeIfAbsent(app, a -> new HashMap<>());
        Service service = services.get(name);
        // A service that stopped itself is kept while any currently bound connection maps to its
        // component in bound.
        if (service != null && shadowOf(service).isStoppedBySelf()
                && shadowOf(app).getBoundServiceConnections().stream().noneMatch(c -> name.equals(bound.get(c)))) {
            service.onDestroy();
            service = null;
        }
        if (service == null) {
            try {
                service = Robolectric.buildService(
                        Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                binders.put(service, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                // A declared service whose class can't be loaded is left to the default null
                // binder.
                return;
            }
            services.put(name, service);
        }
        bound.put(conn, name);
        // Registered for this exact intent, so the super call finds this component and binder for
        // it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binders.get(service));
    }
}
