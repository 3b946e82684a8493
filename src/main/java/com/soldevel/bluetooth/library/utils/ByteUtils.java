package com.soldevel.bluetooth.library.utils;

/**
 * Byte helpers of the charger frames. Integers are little-endian (low byte first), as the frame
 * header's length is; hex text is upper case, two characters a byte, in byte order.
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Bytes as hex text with no separator: {0x0A, 0xFF} gives "0AFF".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Bytes as hex text separated by spaces: "0A FF".
     */
    public static String byteToStringWithSpace(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Hex text to bytes, in text order; null for empty text.
     */
    public static byte[] stringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        hexStringToBytes(bytes, 0, hex, bytes.length);
        return bytes;
    }

    /**
     * Writes len bytes of hex text into dst from offset on, in text order: "832B5465" gives
     * 83 2B 54 65.
     */
    public static void hexStringToBytes(byte[] dst, int offset, String hex, int len) {
        for (int i = 0; i < len && i * 2 + 2 <= hex.length(); i++) {
            dst[offset + i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
    }

    /**
     * Up to 4 bytes as an unsigned little-endian integer: 34 12 gives 0x1234.
     */
    public static int byte2Int(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    /**
     * Writes the low len bytes of value into dst from offset on, little-endian.
     */
    public static void fillBytes(byte[] dst, int offset, long value, int len) {
        for (int i = 0; i < len; i++) {
            dst[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /**
     * The 8 bytes of value, most significant first.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * (7 - i)));
        }
        return bytes;
    }

    /**
     * Text of zero-padded bytes, the padding left out.
     */
    public static String ByteToString(byte[] bytes) {
        return new String(trimLast(bytes));
    }

    /**
     * The bytes without their trailing zeros.
     */
    public static byte[] trimLast(byte[] bytes) {
        int length = bytes.length;
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        byte[] trimmed = new byte[length];
        System.arraycopy(bytes, 0, trimmed, 0, length);
        return trimmed;
    }
}
