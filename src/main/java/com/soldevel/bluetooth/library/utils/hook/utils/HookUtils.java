package com.soldevel.bluetooth.library.utils.hook.utils;

import java.lang.reflect.Method;

/**
 * Reflection helper of BluetoothHooker.
 */
public class HookUtils {

    /**
     * Calls method, a java.lang.reflect.Method, on receiver (null for a static method).
     */
    public static Object invoke(Object method, Object receiver, Object... args) {
        Validate.isTrue(method instanceof Method, "not a method: %s", method);
        try {
            Method m = (Method) method;
            m.setAccessible(true);
            return m.invoke(receiver, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
