/*
 * Registered as a Glide module, it stores Glide's disk cache in the app's internal cache
 * directory. The cache lives in a subfolder named from MyApplication.applicationName and is capped
 * at 150 MB.
 */
package com.soldevel.cdotapp.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.soldevel.cdotapp.MyApplication;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 150 = 157,286,400 bytes, the size limit passed to the cache factory.
        int cacheSize150MegaBytes = 1024 * 1024 * 150;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,MyApplication.applicationName+"/image_catch",cacheSize150MegaBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
