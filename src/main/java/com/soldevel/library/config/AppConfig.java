/*
 * Holds shared storage paths (root, crash, text cache, file cache and camera cache) in one lazily
 * created instance that callers fill through setters and read later. getInstance uses
 * double-checked locking on a volatile field, so only one instance is ever built. Every field
 * starts null, and a getter called before its setter returns null.
 */
package com.soldevel.library.config;

public class AppConfig {
    private String mCrashPath;
    private String mRootPath;
    private String mTextCachePath;
    private String mFileCachePath;
    private String mCamera;

    private static volatile AppConfig instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops a thread that waited on the lock from building a second instance.
     */
    public static AppConfig getInstance() {
        if (AppConfig.instance == null)
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null)
                    AppConfig.instance = new AppConfig();
                return AppConfig.instance;
            }

        return AppConfig.instance;
    }

    public void SetRootPath(String val) {
        this.mRootPath = val;
    }

    public String GetRootPath() {
        return this.mRootPath;
    }

    public void SetCrashPath(String val) {
        this.mCrashPath = val;
    }

    public String GetCrashPath() {
        return this.mCrashPath;
    }

    public void SetTextCachePath(String val) {
        this.mTextCachePath = val;
    }

    public String GetTextCachePath() {
        return this.mTextCachePath;
    }

    public void SetFileCachePath(String val) {
        this.mFileCachePath = val;
    }

    public String GetFileCachePath() {
        return this.mFileCachePath;
    }

    public void SetCameraCachePath(String val) {
        this.mCamera = val;
    }

    public String GetCameraCachePath() {
        return this.mCamera;
    }
}
