/*
 * Decodes images scaled down by a power of two, writes bitmaps as JPEG files and encodes them as
 * PNG bytes; compressImage and saveBitmap hand their bitmap to writeJpeg and turn its boolean into
 * a path or null.
 */
package com.soldevel.cdotapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.soldevel.cdotapp.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片的压缩、保存与读取
 */
public class ImageUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; recycling comes after the bytes
        // are in the stream, and the caller must not draw the bitmap afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * @return 以当前时间命名的jpg文件名
     */
    public static String getPhotoFileName() {
        // The stamp goes down to the second, so two calls within one second give the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    /**
     * @return 外部存储下的临时目录，以"/"开头和结尾
     */
    public static String getTempPath() {
        return "/" + MyApplication.applicationName + "/temp/";
    }

    /**
     * 按比例缩小读取图片，宽高不超过480x800
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while halving once more would still leave a side at or over its limit: 2000x3000
        // goes 1, 2, 4 and stops since 250 and 375 are under 480 and 800, decoding near 500x750;
        // an unreadable file gives sizes of -1 and no loop.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩小并以JPEG压缩后保存
     *
     * @param quality JPEG质量 0-100
     * @return 保存的路径，失败为null
     */
    public static String compressImage(String srcPath, String savePath, int quality) {
        Bitmap bitmap = getSmallBitmap(srcPath);
        // A file that does not decode returns null before anything is written.
        if (bitmap == null || !writeJpeg(bitmap, new File(savePath), quality)) {
            return null;
        }
        return savePath;
    }

    /**
     * 保存到外部存储的临时目录
     *
     * @return 保存的路径，失败为null
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory() + getTempPath(), getPhotoFileName());
        return writeJpeg(bitmap, file, 100) ? file.getAbsolutePath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The try block closes the stream; an open or write failure is printed and reported as
        // false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return 相册返回的图片的文件路径
     */
    public static String queryPicture(Activity activity, Intent data) {
        return PhotoUtil.getPath(activity, data.getData());
    }
}
