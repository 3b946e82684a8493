package com.soldevel.bluetooth.library.utils.hook;

import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler of the binder proxy BluetoothHooker installs: every call goes on to the original
 * binder. Nothing in the app calls BluetoothHooker.
 */
public class BluetoothManagerBinderProxyHandler implements InvocationHandler {

    private final IBinder iBinder;

    public BluetoothManagerBinderProxyHandler(IBinder iBinder) {
        this.iBinder = iBinder;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(iBinder, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
