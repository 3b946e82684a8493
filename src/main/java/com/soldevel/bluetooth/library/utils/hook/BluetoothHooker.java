/*
 * Wraps the system bluetooth manager binder in a dynamic proxy and caches the proxy in its place.
 * The original binder is looked up through ServiceManagerCompat and HookUtils under the
 * bluetooth_manager name, then handed to a BluetoothManagerBinderProxyHandler. The proxy is stored
 * under that same name in the map from getCacheValue, so later reads of that map for this name get
 * the proxy instead of the raw binder.
 */
package com.soldevel.bluetooth.library.utils.hook;

import android.os.IBinder;

import com.soldevel.bluetooth.library.utils.hook.compat.ServiceManagerCompat;
import com.soldevel.bluetooth.library.utils.hook.utils.HookUtils;

import java.lang.reflect.Proxy;

/**
 * Replaces the cached bluetooth manager binder with a proxy
 */

public class BluetoothHooker {
    private static final String BLUETOOTH_MANAGER = "bluetooth_manager";


    public static void hook(){
        Object serviceManager = ServiceManagerCompat.getService();
        // If this lookup yields null, the getClass call below throws NullPointerException before
        // anything is cached.
        IBinder iBinder = (IBinder) HookUtils.invoke(serviceManager, null, BLUETOOTH_MANAGER);
        ClassLoader classLoader = iBinder.getClass().getClassLoader();
        Class<?>[] classes = {IBinder.class};
        // The proxy uses the binder's own class loader and implements only IBinder, so callers can
        // cast it to IBinder but not to the binder's concrete class.
        IBinder blueToothProxy = (IBinder) Proxy.newProxyInstance(classLoader, classes, new BluetoothManagerBinderProxyHandler(iBinder));
        ServiceManagerCompat.getCacheValue().put(BLUETOOTH_MANAGER, blueToothProxy);
    }
}
