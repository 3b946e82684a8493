/*
 * Reports how much disk space the image cache directory takes, as short text; getCacheSize adds up
 * its bytes through sizeOf and scales the total to the largest unit that keeps it at or above one.
 */
package com.soldevel.cdotapp.utils;

import com.soldevel.cdotapp.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存(GlideConfiguration设置的磁盘缓存目录)
 */
public class ImageCatchUtil {
    private static ImageCatchUtil instance;

    public static ImageCatchUtil getInstance() {
        if (instance == null) {
            instance = new ImageCatchUtil();
        }
        return instance;
    }

    /**
     * @return 缓存大小的显示文本，如"1.50MB"
     */
    public String getCacheSize() {
        File dir = new File(MyApplication.getContext().getCacheDir(), MyApplication.applicationName + "/image_catch");
        double size = sizeOf(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until under 1024 or at GB, so 1572864 bytes goes 1536 KB, then 1.5 MB,
        // and prints "1.50MB"; plain bytes print without decimals, as "500B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), unit == 0 ? "%.0f%s" : "%.2f%s", size, units[unit]);
    }

    private long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // A missing directory is not a file and lists as null, so it counts as 0 and shows "0B".
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
