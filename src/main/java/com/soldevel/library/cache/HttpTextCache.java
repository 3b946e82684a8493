package com.soldevel.library.cache;

import com.soldevel.library.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Response texts kept by request URL, in AppConfig's text cache folder (the temporary folder while
 * none is set).
 */
public class HttpTextCache {
	private static volatile HttpTextCache instance;

	public static HttpTextCache getInstance() {
		if (instance == null) {
			synchronized (HttpTextCache.class) {
				if (instance == null) {
					instance = new HttpTextCache();
				}
			}
		}
		return instance;
	}

	/**
	 * The text kept for url, or null when there is none or it is older than timeout seconds (0 or
	 * less: never).
	 */
	public Object Get(String url, long timeout) {
		File file = HttpStreamCache.CacheFile(AppConfig.getInstance().GetTextCachePath(), url);
		if (HttpStreamCache.IsExpire(file, timeout)) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int count;
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void Write(String url, String text) {
		Write(HttpStreamCache.CacheFile(AppConfig.getInstance().GetTextCachePath(), url), text);
	}

	public void Write(File file, String text) {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
	}
}
