package com.soldevel.library.net;

import android.text.TextUtils;

import com.soldevel.library.cache.HttpStreamCache;
import com.soldevel.library.ui.MaskImageView;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * ClassName:HttpStream 返回流文件类
 */
public class HttpStream extends HttpRequest {

	/**
	 * @param url 一般的普通流请求
	 */
	public HttpStream(String url) {
		super(url);
	}

	/**
	 * @param url 流请求
	 * @param cacheFileExt 缓存文件后缀格式
	 */
	public HttpStream(String url, String cacheFileExt) {
		super(url);
		mCacheFileExt = cacheFileExt;
	}

	public HttpStream(String url, String key, final MaskImageView imageView, final boolean refresh) {
		super(url, key, imageView, refresh);
	}

	public HttpStream(HttpInvokeItem httpInvokeItem) {
		super(httpInvokeItem);
	}

	/**
	 * 获取缓存数据
	 */
	@Override
	public Object GetCacheData(long cacheTimeout) {
		// Returns the cached file path, not its content. Returns null once the file is older than
		// cacheTimeout.
		Object cacheData = null;
		if (!HttpStreamCache.getInstance().CheckFileIsExpire(mRequestUrl, cacheTimeout)) {// 缓存未过期
			cacheData = HttpStreamCache.getInstance().GetFilePath(mRequestUrl);
			mIsCache = true;
			IS_CACHE_OK = true;
		}
		return cacheData;
	}

	/**
	 * 获取服务端返回数据
	 */
	@Override
	public Object GetResponseData() {
		// Without an explicit save path, the body goes to the cache file keyed by the request URL.
		String savePath = mSavePath;
		if (TextUtils.isEmpty(savePath)) {
			savePath = HttpStreamCache.getInstance().GetFilePath(mRequestUrl);
		}

		byte[] buf = new byte[8192];
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(savePath, "rw");
			// Writing starts at mDownloadedBytes, so a partial file is resumed rather than
			// truncated. Bytes past the new end are cut off once the body is written.
			randomAccessFile.seek(mDownloadedBytes);
			int readCount = 0;
			while ((readCount = inStrmResponse.read(buf)) != -1) {
				randomAccessFile.write(buf, 0, readCount);
			}
			randomAccessFile.setLength(randomAccessFile.getFilePointer());
			randomAccessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException ignored) {
				}
			}
			Release();
			// On failure the error message is returned instead of a path. IS_OK is not set on this
			// path, which is how callers tell the two apart.
			return e.getMessage();
		}
		Release();
		IS_OK = true;
		return savePath;
	}
}
