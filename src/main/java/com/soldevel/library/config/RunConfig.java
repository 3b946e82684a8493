/*
 * Keeps screen density, width and height in one lazily created shared instance, built by
 * double-checked locking on a volatile field. Each value is a plain field behind a paired setter
 * and getter. Until a setter runs, width and height read 0 and density reads 0.0.
 */
package com.soldevel.library.config;

public class RunConfig {
    private float mScreenDensity;
    private int mScreenWidth;
    private int mScreenHeight;

    private static volatile RunConfig instance;

    public static RunConfig getInstance() {
        if (RunConfig.instance == null)
            synchronized (RunConfig.class) {
                if (RunConfig.instance == null)
                    RunConfig.instance = new RunConfig();
                return RunConfig.instance;
            }

        return RunConfig.instance;
    }

    public void SetScreenDensity(float val) {
        this.mScreenDensity = val;
    }

    public float GetScreenDensity() {
        return this.mScreenDensity;
    }

    public void SetScreenWidth(int val) {
        this.mScreenWidth = val;
    }

    public int GetScreenWidth() {
        return this.mScreenWidth;
    }

    public void SetScreenHeight(int val) {
        this.mScreenHeight = val;
    }

    public int GetScreenHeight() {
        return this.mScreenHeight;
    }
}
