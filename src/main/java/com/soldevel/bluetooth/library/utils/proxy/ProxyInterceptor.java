/*
 * Single-method hook receiving the proxy, the invoked method and its arguments.
 */
package com.soldevel.bluetooth.library.utils.proxy;

import java.lang.reflect.Method;

/**
 * Interceptor interface
 */

public interface ProxyInterceptor {
    boolean onIntercept(Object proxy, Method method, Object[] args);
}
