package com.soldevel.bluetooth.library.utils.proxy;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Passes the calls of a ProxyUtils proxy on to its target. The interceptor may swallow a call;
 * isWeak holds the target weakly, and calls after it is collected are dropped; isUI runs calls
 * made off the main thread on it later, and those return null.
 */
public class ProxyInvocationHandler implements InvocationHandler {

    private final Object target;
    private final WeakReference<Object> weakTarget;
    private final ProxyInterceptor interceptor;
    private final boolean isUI;

    public ProxyInvocationHandler(Object target, ProxyInterceptor interceptor, boolean isWeak, boolean isUI) {
        this.target = isWeak ? null : target;
        this.weakTarget = isWeak ? new WeakReference<>(target) : null;
        this.interceptor = interceptor;
        this.isUI = isUI;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        final Object receiver = weakTarget != null ? weakTarget.get() : target;
        if (receiver == null) {
            return null;
        }
        if (interceptor != null && interceptor.onIntercept(receiver, method, args)) {
            return null;
        }
        if (isUI && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(receiver, args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            return null;
        }
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
