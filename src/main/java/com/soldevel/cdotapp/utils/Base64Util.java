/*
 * Converts between Base64 text and strings, bitmaps and files using Android's Base64 codec. Text
 * is encoded from its UTF-8 bytes with NO_WRAP, so the output is one line. Bitmaps and files are
 * encoded with DEFAULT, which inserts line breaks, and every decode uses DEFAULT. The methods are
 * independent static helpers and share no state.
 */
package com.soldevel.cdotapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Base64的编码和解码
 */
public class Base64Util {

    //用UTF-8编码格式进行base64编码，如果编码前字符串为空或null返回""
    public static String encode(String encodeTxt) {
        String encoded = "";
        // Null or empty input returns "" without encoding, and an encoding failure in getBytes
        // also leaves the result as "".
        if(TextUtils.isEmpty(encodeTxt)){
            return encoded;
        }else{
            try {
                encoded = android.util.Base64.encodeToString(encodeTxt.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }

    /**
     * bitmap转为base64
     *
     * @param bitmap
     * @return 返回base64字符串或null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The image is written as JPEG at the maximum quality of 100. The stream is closed
                // again in finally, which a ByteArrayOutputStream tolerates, and toByteArray still
                // works after close.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap gives null here, unlike encode, which gives "" for empty input.
        return result;
    }

    /**
     * base64转为bitmap
     *
     * @param base64Data
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Decoding with DEFAULT accepts the line-broken output of the encoders above.
        // BitmapFactory returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @throws Exception
     */
    public static String fileToBase64(String path) throws Exception {
        File file = new File(path);
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer size is the file length cast to int.
            byte[] bytes = new byte[(int) file.length()];
            in.read(bytes);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } finally {
            in.close();
        }
    }


    /**
     * 将base64字符解码保存文件
     *
     * @param base64Code
     * @param targetPath
     * @throws Exception
     */
    public static void base64ToFile(String base64Code, String targetPath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        // The target file is created or truncated, and the stream is closed in finally even if the
        // write throws.
        FileOutputStream fout = new FileOutputStream(targetPath);
        try {
            fout.write(buffer);
        } finally {
            fout.close();
        }
    }

}
