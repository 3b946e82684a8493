package com.soldevel.library.activity;

import android.app.Application;

import com.soldevel.library.config.AppConfig;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;

import java.io.File;

/**
 * Base application of programs on this library: gives the request queue its default thread pools
 * and the response caches their folders under the app's cache folder.
 */
public class ASWifeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		HttpRequestAsyncTaskQueue queue = HttpRequestAsyncTaskQueue.getInstance();
		queue.SetHttpTextTaskExecutor(null);
		queue.SetHttpUploadTaskExecutor(null);
		queue.SetTaskStreamExecutor(null);

		AppConfig.getInstance().SetTextCachePath(new File(getCacheDir(), "text").getPath());
		AppConfig.getInstance().SetFileCachePath(new File(getCacheDir(), "file").getPath());
	}
}
