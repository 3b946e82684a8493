/*
 * Singleton that runs HTTP tasks on three executor pools and tracks running ones in two maps, one
 * keyed by request URL and one by a caller-supplied object. AddTask stores a task and gives it a
 * callback that removes it from its map when done. It then starts the task on the text pool for
 * HttpTextAsyncTask, the stream pool for other request tasks, or the upload pool for uploads;
 * below API 11, plain execute() is used. The pool fields start null, so the Set methods need to
 * run before any AddTask on API 11 or later.
 */
package com.soldevel.library.net;

import android.text.TextUtils;

import com.soldevel.library.listener.OnHttpRequestListener;
import com.soldevel.library.listener.OnHttpRequestQueue;
import com.soldevel.library.listener.OnUploadFileListener;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 
 * HTTP请求异步任务队列 ClassName:HttpRequestAsyncTaskQueue
 */
public class HttpRequestAsyncTaskQueue {
	private static volatile HttpRequestAsyncTaskQueue instance;
	private ExecutorService HTTP_TEXT_TASK_EXECUTOR;
	private ExecutorService HTTP_UPLOAD_TASK_EXECUTOR;
	private ExecutorService HTTP_STREAM_TASK_EXECUTOR;
	// 以请求的URL作为Map Key
	private HashMap<String, HttpRequestAsyncTask> mQueueMap = new HashMap<String, HttpRequestAsyncTask>();
	// 以对象作为Map Key
	private HashMap<Object, HttpRequestAsyncTask> mObjectQueueMap = new HashMap<Object, HttpRequestAsyncTask>();

	/**
	 * Double-checked locking: the class lock is taken only while no instance exists, and the
	 * second check stops two racing threads from each creating one.
	 */
	public static HttpRequestAsyncTaskQueue getInstance() {
		if (instance == null) {
			synchronized (HttpRequestAsyncTaskQueue.class) {
				if (instance == null) {
					instance = new HttpRequestAsyncTaskQueue();
				}
			}
		}
		return instance;
	}

	/**
	 * A null argument installs a new fixed pool of 5 threads; the upload and stream setters below
	 * do the same with 3 and 10 threads.
	 */
	public void SetHttpTextTaskExecutor(ExecutorService executor) {
		if (executor == null) {
			HTTP_TEXT_TASK_EXECUTOR = Executors.newFixedThreadPool(5);
		} else {
			HTTP_TEXT_TASK_EXECUTOR = executor;
		}
	}

	public void SetHttpUploadTaskExecutor(ExecutorService executor) {
		if (executor == null) {
			HTTP_UPLOAD_TASK_EXECUTOR = Executors.newFixedThreadPool(3);
		} else {
			HTTP_UPLOAD_TASK_EXECUTOR = executor;
		}
	}

	public void SetTaskStreamExecutor(ExecutorService executor) {
		if (executor == null) {
			HTTP_STREAM_TASK_EXECUTOR = Executors.newFixedThreadPool(10);
		} else {
			HTTP_STREAM_TASK_EXECUTOR = executor;
		}
	}

	public ExecutorService GetHttpTextTaskExecutor() {
		return HTTP_TEXT_TASK_EXECUTOR;
	}

	public ExecutorService GetHttpUploadTaskExecutor() {
		return HTTP_UPLOAD_TASK_EXECUTOR;
	}

	public ExecutorService GetHttpStreamTaskExecutor() {
		return HTTP_STREAM_TASK_EXECUTOR;
	}

	public void CancelTask(String key) {
		if (!TextUtils.isEmpty(key)) {
			if (mQueueMap.get(key) != null) {
				mQueueMap.get(key).cancel(true);
			}
			mQueueMap.remove(key);
		}
	}

	/**
	 * Overloads are picked by static type, so CancelTask("abc") goes to the String version and the
	 * URL map, not here; cancel(true) may interrupt a running task.
	 */
	public void CancelTask(Object key) {
		if (key != null) {
			if (mObjectQueueMap.get(key) != null) {
				mObjectQueueMap.get(key).cancel(true);
			}
			mObjectQueueMap.remove(key);
		}
	}

	/**
	 * A task already stored under the same key is cancelled first, so two AddTask(view, ...) calls
	 * in a row leave only the second one running.
	 */
	public void AddTask(Object key, HttpRequestAsyncTask task, OnHttpRequestListener listener) {
		CancelTask(key);

		mObjectQueueMap.put(key, task);
		task.OnHttpRequestQueue(new OnHttpRequestQueue() {
			public void OnComplete(String httpRequestUrl) {
				mQueueMap.remove(httpRequestUrl);
			}

			public void OnComplete(Object requestKey) {
				mObjectQueueMap.remove(requestKey);
			}
		});

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (task instanceof HttpTextAsyncTask) {
				task.OnHttpRequest(listener).executeOnExecutor(HTTP_TEXT_TASK_EXECUTOR);
			} else {
				task.OnHttpRequest(listener).executeOnExecutor(HTTP_STREAM_TASK_EXECUTOR);
			}
		} else {
			task.OnHttpRequest(listener).execute();
		}
	}

	/**
	 * Entries are keyed by request URL, so a second task for the same URL replaces the first in
	 * the map without cancelling it.
	 */
	public void AddTask(HttpRequestAsyncTask task, OnHttpRequestListener listener) {
		mQueueMap.put(task.mHttpRequest.GetRequestUrl(), task);
		task.OnHttpRequestQueue(new OnHttpRequestQueue() {
			public void OnComplete(String httpRequestUrl) {
				mQueueMap.remove(httpRequestUrl);
			}

			public void OnComplete(Object requestKey) {
				mObjectQueueMap.remove(requestKey);
			}
		});

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (task instanceof HttpTextAsyncTask) {
				task.OnHttpRequest(listener).executeOnExecutor(HTTP_TEXT_TASK_EXECUTOR);
			} else {
				task.OnHttpRequest(listener).executeOnExecutor(HTTP_STREAM_TASK_EXECUTOR);
			}
		} else {
			task.OnHttpRequest(listener).execute();
		}
	}

	/**
	 * Upload tasks are stored in neither map, so CancelTask cannot reach them.
	 */
	public void AddTask(HttpUploadFileAsyncTask task, OnUploadFileListener listener) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.OnUploadFileListener(listener).executeOnExecutor(HTTP_UPLOAD_TASK_EXECUTOR);
		} else {
			task.OnUploadFileListener(listener).execute();
		}
	}
}
