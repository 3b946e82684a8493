package com.soldevel.library.cache;

import com.soldevel.library.config.AppConfig;

import java.io.File;
import java.util.UUID;

/**
 * Downloaded files kept by request URL, in AppConfig's file cache folder (the temporary folder
 * while none is set).
 */
public class HttpStreamCache {
	private static volatile HttpStreamCache instance;

	public static HttpStreamCache getInstance() {
		if (instance == null) {
			synchronized (HttpStreamCache.class) {
				if (instance == null) {
					instance = new HttpStreamCache();
				}
			}
		}
		return instance;
	}

	/**
	 * True when no file is kept for url, or it is older than timeout seconds (0 or less: never).
	 */
	public boolean CheckFileIsExpire(String url, long timeout) {
		return IsExpire(new File(GetFilePath(url)), timeout);
	}

	public String GetFilePath(String url) {
		return CacheFile(AppConfig.getInstance().GetFileCachePath(), url).getPath();
	}

	static boolean IsExpire(File file, long timeout) {
		return !file.isFile() || ((timeout > 0) && (System.currentTimeMillis() - file.lastModified() > timeout * 1000));
	}

	/**
	 * The file named after url in folder, which is made when missing.
	 */
	static File CacheFile(String folder, String url) {
		File dir = new File((folder != null) ? folder : System.getProperty("java.io.tmpdir"));
		dir.mkdirs();
		return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
	}
}
