package com.soldevel.library.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File helpers of the upload task.
 */
public class FileUtil {

	/**
	 * The last part of path, e.g. "a.jpg" for "/sdcard/a.jpg".
	 */
	public static String GetFileName(String path) {
		return new File(path).getName();
	}

	/**
	 * The whole file, or null when it can't be read.
	 */
	public static byte[] GetFileToBytes(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			while (read < bytes.length) {
				int count = in.read(bytes, read, bytes.length - read);
				if (count < 0) {
					break;
				}
				read += count;
			}
			in.close();
			return (read == bytes.length) ? bytes : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
