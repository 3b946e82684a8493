/*
 * Integer codes choosing where request data comes from: server only, cache with server refresh or
 * fallback, cache only, or server falling back to cache.
 */
package com.soldevel.library.net;

/**
 * 请求类型
 * 
 * 0. 纯服务端查询 1. 先从缓存中取出数据，若无数据或数据过期再去服务端请求最新数据 2.
 * 先显示缓存中数据，再去服务端请求最新数据 3. 纯缓存数据 4. 先去服务端请求数据，数据请求失败再去缓存中取数据
 */
public class HttpRequestType {
	public final static int SERVER_ONLY = 0;
	public final static int CACHE_TIMEOUT_AND_SERVER = 1;
	public final static int CACHE_FIRST_AND_SERVER = 2;
	public final static int CACHE = 3;
	public final static int SERVER_FAIL_AND_CACHE = 4;
}
