/*
 * Factory overloads that all end in one call that builds a java.lang.reflect.Proxy around a
 * target, passing an optional interceptor and the isWeak and isUI flags to a
 * ProxyInvocationHandler. Overloads differ only in how the interface list is chosen and which
 * defaults they apply.
 */
package com.soldevel.bluetooth.library.utils.proxy;

import java.lang.reflect.Proxy;

/**
 * Proxy tool class
 */

public class ProxyUtils {

    /**
     * The class loader comes from the target, and the cast to T is unchecked, so a wrong T fails
     * only at the caller's assignment; every entry in tClasses must be an interface or Proxy
     * throws IllegalArgumentException.
     */
    public static <T> T getProxy(Object target,Class<?>[] tClasses,ProxyInterceptor proxyInterceptor,boolean isWeak,boolean isUI) {
        return (T)Proxy.newProxyInstance(target.getClass().getClassLoader(),tClasses, new ProxyInvocationHandler(target,proxyInterceptor,isWeak,isUI));
    }

    public static <T> T getProxy(Object target, Class<?> tClass, ProxyInterceptor proxyInterceptor, boolean isWeak, boolean isUI){
        return getProxy(target,new Class[]{tClass},proxyInterceptor,isWeak,isUI);
    }

    public static <T> T getProxy(Object target,Class<?> tClass,ProxyInterceptor proxyInterceptor){
        return getProxy(target,tClass,proxyInterceptor,false,false);
    }

    /**
     * Routes through getUIProxy, so this overload sets isUI true and isWeak false, using only the
     * interfaces the target's own class declares directly, not those of its superclasses.
     */
    public static <T> T getProxy(Object target,ProxyInterceptor proxyInterceptor){
        return getUIProxy(target,target.getClass().getInterfaces(),proxyInterceptor);
    }

    /**
     * The only overload that sets isWeak true; it also sets isUI true and passes no interceptor.
     */
    public static <T> T getWeakUIProxy(Object target,Class<?> tClasses){
        return ProxyUtils.<T>getProxy(target,tClasses,null,true,true);
    }

    public static <T> T getUIProxy(Object target){
        return getUIProxy(target,target.getClass().getInterfaces(),null);
    }

    public static <T> T getUIProxy(Object target,Class<?> tClass){
        return getUIProxy(target,new Class[]{tClass},null);
    }

    public static <T> T getUIProxy(Object target,Class<?> tClass,ProxyInterceptor proxyInterceptor){
        return getUIProxy(target,new Class[]{tClass},proxyInterceptor);
    }

    public static <T> T getUIProxy(Object target,Class<?>[] tClasses,ProxyInterceptor proxyInterceptor){
        return getProxy(target,tClasses,proxyInterceptor,false,true);
    }
}
