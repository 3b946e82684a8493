package com.soldevel.library.net;

import android.os.AsyncTask;

import com.soldevel.library.listener.OnHttpRequestImgListener;
import com.soldevel.library.listener.OnHttpRequestListener;
import com.soldevel.library.listener.OnHttpRequestQueue;
import com.soldevel.library.listener.OnHttpRequestTextListener;

import java.io.File;

/**
 * Runs mHttpRequest on a worker thread by its request type (HttpRequestType), parses a text
 * response into the request's HttpInvokeItem there, and reports the outcome to the listener on
 * the main thread: OnSuccess with the text or the saved file's path, or OnFail with the reason.
 * The boolean of both callbacks tells whether the data came from the cache.
 */
public abstract class HttpRequestAsyncTask extends AsyncTask<Void, HttpRequestAsyncTask.Outcome, HttpRequestAsyncTask.Outcome> {
	HttpRequest mHttpRequest;
	private OnHttpRequestListener mOnHttpRequestListener;
	private OnHttpRequestQueue mOnHttpRequestQueue;

	public HttpRequestAsyncTask OnHttpRequest(OnHttpRequestListener listener) {
		mOnHttpRequestListener = listener;
		return this;
	}

	public void OnHttpRequestQueue(OnHttpRequestQueue onHttpRequestQueue) {
		mOnHttpRequestQueue = onHttpRequestQueue;
	}

	@Override
	protected Outcome doInBackground(Void... params) {
		HttpRequest request = mHttpRequest;
		int type = request.mRequestType;
		if ((type == HttpRequestType.CACHE_TIMEOUT_AND_SERVER) || (type == HttpRequestType.CACHE_FIRST_AND_SERVER)
				|| (type == HttpRequestType.CACHE)) {
			Object cacheData = request.GetCacheData(request.mCacheTimeout);
			if (request.IS_CACHE_OK) {
				if (type != HttpRequestType.CACHE_FIRST_AND_SERVER) {
					return Parse(cacheData, true);
				}
				// The cached data is shown now and the server's follows
				publishProgress(Parse(cacheData, true));
			} else if (type == HttpRequestType.CACHE) {
				return new Outcome("没有缓存数据", false, true);
			}
		}

		String failure = request.Connect();
		Object data = (failure == null) ? request.GetResponseData() : failure;
		if (request.IS_OK) {
			return Parse(data, false);
		}
		if (type == HttpRequestType.SERVER_FAIL_AND_CACHE) {
			Object cacheData = request.GetCacheData(request.mCacheTimeout);
			if (request.IS_CACHE_OK) {
				return Parse(cacheData, true);
			}
		}
		return new Outcome(data, false, false);
	}

	/**
	 * Gives a text response to the HttpInvokeItem; a body it can't read turns into a failure.
	 */
	private Outcome Parse(Object data, boolean isCache) {
		if (!mHttpRequest.isFile && (mHttpRequest.mHttpInvokeItem != null)) {
			try {
				mHttpRequest.mHttpInvokeItem.SetResponseBody((String) data);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return new Outcome(e.toString(), false, isCache);
			}
		}
		return new Outcome(data, true, isCache);
	}

	@Override
	protected void onProgressUpdate(Outcome... values) {
		Report(values[0]);
	}

	@Override
	protected void onPostExecute(Outcome result) {
		if (mOnHttpRequestQueue != null) {
			if (mHttpRequest.mKey != null) {
				mOnHttpRequestQueue.OnComplete((Object) mHttpRequest.mKey);
			} else {
				mOnHttpRequestQueue.OnComplete(mHttpRequest.GetRequestUrl());
			}
		}
		Report(result);
	}

	private void Report(Outcome result) {
		if (mOnHttpRequestListener == null) {
			return;
		}
		String data = (result.data == null) ? null : result.data.toString();
		boolean isCache = result.isCache;
		if (!result.ok) {
			mOnHttpRequestListener.OnFail(isCache, data);
		} else if (mOnHttpRequestListener instanceof OnHttpRequestImgListener) {
			((OnHttpRequestImgListener) mOnHttpRequestListener).OnSuccess(mHttpRequest.mHttpInvokeItem, isCache, data, new File(data).getName());
		} else if (mOnHttpRequestListener instanceof OnHttpRequestTextListener) {
			((OnHttpRequestTextListener) mOnHttpRequestListener).OnSuccess(mHttpRequest.mHttpInvokeItem, isCache, data);
		}
	}

	/**
	 * The data (text, saved file path or failure reason), whether it succeeded and whether it came
	 * from the cache.
	 */
	static class Outcome {
		final Object data;
		final boolean ok;
		final boolean isCache;

		Outcome(Object data, boolean ok, boolean isCache) {
			this.data = data;
			this.ok = ok;
			this.isCache = isCache;
		}
	}
}
