/*
 * Starts the camera and the system crop screen for a result, keeps the camera's target file across
 * Activity recreation, and turns a picked image's Uri into a file path or a Bitmap. Results of
 * takePicture and cropImageUri arrive in onActivityResult under the given request code, with the
 * image in the output Uri rather than the returned Intent.
 */
package com.soldevel.cdotapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、裁剪与读取图片
 */
public class PhotoUtil {

    /**
     * 打开相机，照片写入output
     */
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set the camera writes the full image to output; the grant flags let it
        // write to a content Uri it does not own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相机写入的文件随页面重建保存
     */
    public static void saveCameraFile(Bundle outState, File file) {
        if (file != null) {
            // saveCameraFile and restoreCameraFile share this key; a null file stores nothing, so
            // restore falls back to its argument.
            outState.putString("temp_file_path", file.getAbsolutePath());
        }
    }

    /**
     * @return 页面重建前保存的相机文件，没有则为file
     */
    public static File restoreCameraFile(Bundle savedInstanceState, File file) {
        // savedInstanceState must not be null here.
        String tempFilePath = savedInstanceState.getString("temp_file_path");
        return tempFilePath != null ? new File(tempFilePath) : file;
    }

    /**
     * 打开系统裁剪，结果写入output
     */
    public static void cropImageUri(Activity activity, Uri input, Uri output, int aspectX, int aspectY,
                                    int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is only written to output, not put in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @return uri对应的文件路径，查不到为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file Uri already holds the path; other schemes are looked up in the content
            // resolver's DATA column.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column; a null or empty cursor gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }

    /**
     * @return 读取失败为null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
