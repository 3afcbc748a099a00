/*
 * Converts text to hex of its UTF-8 bytes, hex back to bytes, and numbers to binary digits;
 * str2HexStr and hexStringToByte undo each other for even-length hex.
 */
package com.lanmevia.chargedevops.util;

import java.nio.charset.StandardCharsets;

/**
 * Text to hex and hex to bytes, as the BLE commands are written.
 */
public class HexStrUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The UTF-8 bytes of str as upper-case hex, two digits a byte, e.g. "{a" gives "7B61".
     */
    public static String str2HexStr(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf0 before the shift keeps a negative byte from sign-extending: 0xE4
            // gives 'E' then '4'.
            sb.append(HEX[(b & 0xf0) >> 4]);
            sb.append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Hex digits (either case), two a byte, back into bytes, e.g. "7B61" gives {0x7B, 0x61}.
     */
    public static byte[] hexStringToByte(String hex) {
        // An odd trailing digit is left out: "7B6" gives the single byte 0x7B.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }

    /**
     * The value in binary, padded with zeros to at least eight digits, e.g. 5 gives "00000101".
     */
    public static String eightBitString(int value) {
        String bits = Integer.toBinaryString(value);
        StringBuilder sb = new StringBuilder();
        // Only pads short values; a negative value keeps its full length, e.g. -1 gives 32 ones.
        for (int i = bits.length(); i < 8; i++) {
            sb.append('0');
        }
        return sb.append(bits).toString();
    }
}
