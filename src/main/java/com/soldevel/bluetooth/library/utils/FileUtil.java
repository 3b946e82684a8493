package com.soldevel.bluetooth.library.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the firmware file of a remote upgrade.
 */
public class FileUtil {

    public static boolean checkFile(String path) {
        return new File(path).isFile();
    }

    public static long getFileLength(String path) {
        return new File(path).length();
    }

    public static File getUploadFile(String path) {
        return new File(path);
    }

    /**
     * Up to length bytes of the file from offset on; fewer at the end of the file, none if it
     * can't be read.
     */
    public static byte[] getBlock(File file, int offset, int length) {
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            input.seek(offset);
            byte[] buffer = new byte[length];
            int read = 0;
            while (read < length) {
                int count = input.read(buffer, read, length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            byte[] block = new byte[read];
            System.arraycopy(buffer, 0, block, 0, read);
            return block;
        } catch (IOException e) {
            BluetoothLog.e(e);
            return new byte[0];
        }
    }
}
