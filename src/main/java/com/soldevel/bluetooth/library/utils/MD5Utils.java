/*
 * Hashes text as UTF-8 with MD5 and returns the 16-byte digest as 32 lower-case hex characters,
 * lowering ByteUtils' upper-case hex.
 */
package com.soldevel.bluetooth.library.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, as lower-case hex text.
 */
public class MD5Utils {

    public static String encode(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            return ByteUtils.byteToString(hash).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this failure is wrapped unchecked.
            throw new IllegalStateException(e);
        }
    }
}
