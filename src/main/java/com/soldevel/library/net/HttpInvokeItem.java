package com.soldevel.library.net;

import java.util.HashMap;

/**
 * One call of the server: its URL, method, headers and form parameters, set by the subclass, and
 * the object that the subclass's DeserializeResult makes of the response body.
 */
public class HttpInvokeItem {
	private String mUrl = "";
	private String mMethod = "GET";
	private HashMap<String, String> mHeaders = new HashMap<String, String>();
	private HashMap<String, String> mRequestParams = new HashMap<String, String>();
	private Object mResultObject;

	public void SetUrl(String url) {
		mUrl = url;
	}

	public String GetUrl() {
		return mUrl;
	}

	public void SetMethod(String method) {
		mMethod = method;
	}

	public String GetMethod() {
		return mMethod;
	}

	public void SetHeaders(HashMap<String, String> headers) {
		mHeaders = headers;
	}

	public HashMap<String, String> GetHeaders() {
		return mHeaders;
	}

	public void SetRequestParams(HashMap<String, String> requestParams) {
		mRequestParams = requestParams;
	}

	public HashMap<String, String> GetRequestParams() {
		return mRequestParams;
	}

	public Object GetResultObject() {
		return mResultObject;
	}

	/**
	 * Runs on the request's worker thread, before the listener hears of the result.
	 */
	void SetResponseBody(String responseBody) {
		mResultObject = DeserializeResult(responseBody);
	}

	/**
	 * Subclasses turn the body into their result object; the base keeps none.
	 */
	protected Object DeserializeResult(String responseBody) {
		return null;
	}
}
