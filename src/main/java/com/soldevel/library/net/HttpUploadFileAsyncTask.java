/*
 * Uploads one file as a multipart/form-data POST on a background thread. Extra parameters go into
 * the query string, not the body. doInBackground returns the response text on HTTP 200 or an error
 * message otherwise, and onPostExecute passes it with the key to OnSuccess or OnFail, chosen by
 * IS_OK. The listener is called without a null check.
 */
package com.soldevel.library.net;

import android.os.AsyncTask;

import com.soldevel.library.common.FileUtil;
import com.soldevel.library.listener.OnUploadFileListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

/**
 * 文件上传异步任务类 ClassName:HttpUploadFileAsyncTask
 */
public class HttpUploadFileAsyncTask extends AsyncTask<Void, Integer, String> {
	private URL mUrl; // 请求 URL
	private HttpURLConnection mHttpURLConnection;
	private String mRequestUrl;
	private String mFilePath;
	private OnUploadFileListener mOnUploadFileListener;
	private String mFormFieldName = ""; // form 表单字段名称
	/**
	 * Milliseconds, so 10000 is 10 seconds; 0 or less leaves the connection's own timeout.
	 */
	private int mConnTimeout = 10000; // 连接超时
	private String mKey;
	private String mFileName;
	/**
	 * Set only after an HTTP 200 reply and read by onPostExecute to pick the listener method.
	 */
	private boolean IS_OK = false; // 是否调用成功
	protected HashMap<String, String> mRequestParams = new HashMap<String, String>(); // 请求其他参数保存

	/**
	 * @param key 请求key
	 * @param filePath 上传文件路径
	 * @param requestUrl 服务端上传路径
	 * @param formFieldName form表单名称
	 */
	public HttpUploadFileAsyncTask(String key, String filePath, String requestUrl, String formFieldName) {
		mKey = key;
		mFormFieldName = formFieldName;
		mFilePath = filePath;
		mRequestUrl = requestUrl;
		mFileName = FileUtil.GetFileName(filePath);
	}

	/**
	 * 除上传文件外的其他参数信息
	 */
	public HttpUploadFileAsyncTask SetRequestParams(HashMap<String, String> requestParams) {
		// Values are URL-encoded in UTF-8, so a space becomes +, and are joined in HashMap order.
		// A null map leaves the URL unchanged, and a second call appends again.
		mRequestParams = requestParams;
		if (mRequestParams != null) {
			StringBuilder sb = new StringBuilder();
			for (String key : mRequestParams.keySet()) {
				sb.append("&");
				sb.append(key);
				sb.append("=");
				try {
					sb.append(URLEncoder.encode(mRequestParams.get(key), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			int flagIndex = mRequestUrl.indexOf("?");
			if (flagIndex == -1) {
				mRequestUrl += ("?" + sb.toString());
			} else if (flagIndex == (mRequestUrl.length() - 1)) {
				mRequestUrl += sb.toString().substring(1);
			} else {
				mRequestUrl += sb.toString();
			}
		}
		return this;
	}

	/**
	 * @param listener 设置文件上传监听事件
	 */
	public HttpUploadFileAsyncTask OnUploadFileListener(OnUploadFileListener listener) {
		mOnUploadFileListener = listener;
		return this;
	}

	/**
	 * @param connectTimeout 设置连接超时时间
	 */
	public HttpUploadFileAsyncTask SetConnectTimeout(int connectTimeout) {
		mConnTimeout = connectTimeout;
		return this;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected String doInBackground(Void... params) {
		String tag = UUID.randomUUID().toString(); // 随机生成的UUID字符串
		String mResponse = "";
		String LINE_END = "\r\n";
		// The random UUID makes it unlikely that the boundary appears inside the file bytes; the
		// delimiter lines below are built from the same tag.
		String CONTENT_TYPE = "multipart/form-data;" + " boundary=--------------------------" + tag;
		DataOutputStream ds = null;
		InputStream isResponse = null;
		BufferedReader bufferedReader = null;
		InputStreamReader isReader = null;

		try {
			// Read file to byte
			byte[] toUploadData = FileUtil.GetFileToBytes(mFilePath);
			// The whole file is held in memory, and a file that cannot be read fails before any
			// connection opens.
			if (toUploadData == null) {
				mResponse = "读取文件失败:" + mFilePath;
				return mResponse;
			}

			mUrl = new URL(mRequestUrl);
			mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
			if (mConnTimeout > 0) {
				mHttpURLConnection.setConnectTimeout(mConnTimeout);
			}
			// 首先设置这些参数
			mHttpURLConnection.setDoInput(true);
			mHttpURLConnection.setDoOutput(true);
			mHttpURLConnection.setUseCaches(false);
			mHttpURLConnection.setRequestMethod("POST");

			mHttpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
			ds = new DataOutputStream(mHttpURLConnection.getOutputStream());
			String LINE_START = "----------------------------" + tag + LINE_END;
			ds.writeBytes(LINE_START);

			String disposition = "Content-Disposition: form-data; name=\"" + mFormFieldName + "\"; filename=\"" + mFileName + "\"" + LINE_END;
			// Encoded as UTF-8 because writeBytes keeps only the low byte of each char and would
			// mangle non-ASCII field or file names; the other header lines are ASCII.
			ds.write(disposition.getBytes("UTF-8"));
			ds.writeBytes("Content-Type: application/octet-stream" + LINE_END);
			ds.writeBytes(LINE_END);
			ds.write(toUploadData, 0, toUploadData.length);

			ds.writeBytes(LINE_END);
			String LINE_BOUNDARY = "----------------------------" + tag + "--" + LINE_END;
			ds.writeBytes(LINE_BOUNDARY);
			ds.flush();

			// Reading the status completes the request; any code but 200 yields a message naming
			// the code and URL.
			int statusCode = mHttpURLConnection.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				isResponse = mHttpURLConnection.getInputStream();
				isReader = new InputStreamReader(isResponse, "UTF-8");
				bufferedReader = new BufferedReader(isReader);
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					mResponse += line + "\n";
				}
				IS_OK = true;
			} else {
				mResponse = "返回状态码：" + statusCode + "，请求url：" + mUrl;
			}
		} catch (Exception e) {
			// Uses toString when the exception has no message, so the result is never null.
			mResponse = (e.getMessage() != null) ? e.getMessage() : e.toString();
		}

		// Everything opened is closed on both the success and failure paths, and close errors are
		// only logged.
		if (isResponse != null) {
			try {
				isResponse.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (ds != null) {
			try {
				ds.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bufferedReader != null) {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (isReader != null) {
			try {
				isReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mHttpURLConnection != null) {
			mHttpURLConnection.disconnect();
		}
		return mResponse;
	}

	/**
	 * this method to notify listeners
	 * 
	 * @param result
	 */
	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread with the string that doInBackground returned.
		if (!IS_OK) {
			mOnUploadFileListener.OnFail(mKey, result);
		} else {
			mOnUploadFileListener.OnSuccess(mKey, result);
		}
	}
}
