/*
 * Copies a raw resource into the file named name inside directory path. It returns true once the
 * bytes are written and both streams are closed, and false when opening, reading or writing
 * throws.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 从res/raw中拷贝文件到指定路径
     *
     * @param addr    资源地址
     * @param name    文件名
     * @param path    新地址
     */
    public static boolean copyFilesFromRaw(Context context, int addr, String name, String path) {
        try {
            InputStream inputStream = context.getResources().openRawResource(addr);
            File file = new File(path, name);
            if (file.exists())
                file.delete();
            // Creates any missing parent directories first. Without them the FileOutputStream
            // constructor throws FileNotFoundException, which is caught and turns into false.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The buffer is sized from available(), the byte count the stream reports as
                // readable without blocking. The loop then writes each chunk until read returns
                // -1.
                byte[] buffer = new byte[inputStream.available()];
                int lenght = 0;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }
                fos.flush();
            } finally {
                // Closes both streams whether or not the copy threw; an IOException from the copy
                // still reaches the catch and yields false.
                fos.close();
                inputStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
