package com.soldevel.bluetooth.library.utils.hook.compat;

import android.os.IBinder;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reaches the hidden android.os.ServiceManager for BluetoothHooker, by reflection. Nothing in the
 * app calls BluetoothHooker.
 */
public class ServiceManagerCompat {

    private static final String SERVICE_MANAGER = "android.os.ServiceManager";

    /**
     * The method ServiceManager.getService(String).
     */
    public static Object getService() {
        try {
            return Class.forName(SERVICE_MANAGER).getDeclaredMethod("getService", String.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ServiceManager's cache of binders by service name.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, IBinder> getCacheValue() {
        try {
            Field cache = Class.forName(SERVICE_MANAGER).getDeclaredField("sCache");
            cache.setAccessible(true);
            return (Map<String, IBinder>) cache.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
