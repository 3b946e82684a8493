/*
 * Text request that returns a cached string for the URL if one is still valid, or reads the
 * response stream as UTF-8, caches the text and returns it. Release is called on every exit from
 * GetResponseData, and IS_OK is set only when a non-empty body was read; otherwise an error
 * message is returned in its place.
 */
package com.soldevel.library.net;

import android.text.TextUtils;
import android.util.Log;

import com.soldevel.library.cache.HttpTextCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * HTTP请求 ClassName:HttpText
 */
public class HttpText extends HttpRequest {

	/**
	 * @param url 字符串请求
	 */
	public HttpText(String url) {
		super(url);
		mCacheFileExt = ".txt";
	}

	public HttpText(HttpInvokeItem httpInvokeItem) {
		super(httpInvokeItem);
		mCacheFileExt = ".txt";
	}

	/**
	 * 获取缓存数据
	 */
	@Override
	public Object GetCacheData(long cacheTimeout) {
		Object cacheData = HttpTextCache.getInstance().Get(mRequestUrl, cacheTimeout);
		if (!TextUtils.isEmpty((String) cacheData)) {
			mIsCache = true;
			IS_CACHE_OK = true;
		}
		return cacheData;
	}

	/**
	 * 获取响应数据
	 */
	@Override
	public Object GetResponseData() {
		String response = "";
		try {
			bufReaderResponse = new BufferedReader(new InputStreamReader(inStrmResponse, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Release();
			return e.getMessage();
		}

		try {
			String line;
			// readLine drops line breaks, so a body of "a\nb" comes back as "ab".
			while ((line = bufReaderResponse.readLine()) != null)
				response += line;
		} catch (IOException e) {
			e.printStackTrace();
			Release();
			return e.getMessage();
		}

		if (TextUtils.isEmpty(response)) {
			Release();
			return "返回数据为空";
		} else {
			Release();
			IS_OK = true;
			// With a save path set, the text is written to that file; otherwise it is stored under
			// the request URL.
			if (!TextUtils.isEmpty(mSavePath)) {
				HttpTextCache.getInstance().Write(new File(mSavePath), response);
			} else {
				HttpTextCache.getInstance().Write(mRequestUrl, response);
			}

			if (mIsDebug) {
				Log.i(TAG, response);
			}
			return response;
		}
	}
}
