package com.soldevel.library.net;

import com.soldevel.library.ui.MaskImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP exchange. Connect sends the request (an HttpInvokeItem's method, headers and form
 * parameters, or a plain GET of the URL) and leaves the response body in inStrmResponse; the
 * subclass reads it in GetResponseData, or takes its cached copy in GetCacheData.
 */
public abstract class HttpRequest {
	protected String TAG = "HttpRequest";
	protected boolean mIsDebug = false;
	protected String mRequestUrl;
	protected boolean mIsHttps = false;
	protected String mCacheFileExt = "";
	// Whether the data handed back came from the cache
	protected boolean mIsCache = false;
	protected boolean IS_CACHE_OK = false;
	protected boolean IS_OK = false;
	protected String mSavePath;
	protected InputStream inStrmResponse;
	protected BufferedReader bufReaderResponse;
	protected long mDownloadedBytes = 0;
	protected boolean isFile = false;
	protected boolean isOpenGzip = true;
	protected boolean isShowProgress = false;
	// Seconds a cached copy stays valid; 0 or less keeps it for good
	protected int mCacheTimeout = 0;
	protected int mRequestType = HttpRequestType.SERVER_ONLY;
	protected HttpInvokeItem mHttpInvokeItem;
	// Key of the task in HttpRequestAsyncTaskQueue, for requests added under a key
	protected String mKey;
	private HttpURLConnection mConnection;

	public HttpRequest(String url) {
		mRequestUrl = url;
	}

	/**
	 * An image request for imageView, queued under key. Unless refresh is asked for, a cached copy
	 * is used before the server is asked.
	 */
	public HttpRequest(String url, String key, MaskImageView imageView, boolean refresh) {
		this(url);
		mKey = key;
		mRequestType = refresh ? HttpRequestType.SERVER_ONLY : HttpRequestType.CACHE_TIMEOUT_AND_SERVER;
	}

	public HttpRequest(HttpInvokeItem httpInvokeItem) {
		this(httpInvokeItem.GetUrl());
		mHttpInvokeItem = httpInvokeItem;
		mIsHttps = mRequestUrl.startsWith("https://");
	}

	public String GetRequestUrl() {
		return mRequestUrl;
	}

	public void SetRequestType(int requestType) {
		mRequestType = requestType;
	}

	public void SetSavePath(String savePath) {
		mSavePath = savePath;
	}

	public abstract Object GetCacheData(long cacheTimeout);

	public abstract Object GetResponseData();

	/**
	 * Returns null once a 2xx response body waits in inStrmResponse, else why the request failed.
	 */
	String Connect() {
		String url = mRequestUrl;
		boolean isPost = (mHttpInvokeItem != null) && "POST".equalsIgnoreCase(mHttpInvokeItem.GetMethod());
		try {
			String params = (mHttpInvokeItem == null) ? "" : EncodeParams(mHttpInvokeItem.GetRequestParams());
			if (!isPost && params.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + params;
			}
			mConnection = (HttpURLConnection) new URL(url).openConnection();
			mConnection.setConnectTimeout(15000);
			mConnection.setReadTimeout(30000);
			if ((mHttpInvokeItem != null) && (mHttpInvokeItem.GetHeaders() != null)) {
				for (Map.Entry<String, String> header : mHttpInvokeItem.GetHeaders().entrySet()) {
					mConnection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (isOpenGzip) {
				mConnection.setRequestProperty("Accept-Encoding", "gzip");
			}
			if (isPost) {
				byte[] body = params.getBytes("UTF-8");
				mConnection.setRequestMethod("POST");
				mConnection.setDoOutput(true);
				mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				mConnection.setFixedLengthStreamingMode(body.length);
				OutputStream out = mConnection.getOutputStream();
				out.write(body);
				out.close();
			}
			int statusCode = mConnection.getResponseCode();
			if ((statusCode < 200) || (statusCode > 299)) {
				Release();
				return "返回状态码：" + statusCode + "，请求url：" + url;
			}
			inStrmResponse = mConnection.getInputStream();
			if ("gzip".equalsIgnoreCase(mConnection.getContentEncoding())) {
				inStrmResponse = new GZIPInputStream(inStrmResponse);
			}
			return null;
		} catch (IOException e) {
			Release();
			return (e.getMessage() != null) ? e.getMessage() : e.toString();
		}
	}

	private static String EncodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = (param.getValue() == null) ? "" : param.getValue();
				sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Closes the response streams and the connection.
	 */
	protected void Release() {
		try {
			if (bufReaderResponse != null) {
				bufReaderResponse.close();
			} else if (inStrmResponse != null) {
				inStrmResponse.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		bufReaderResponse = null;
		inStrmResponse = null;
		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}
	}
}
