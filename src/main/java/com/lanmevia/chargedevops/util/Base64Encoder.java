/*
 * Encodes bytes with Android's Base64 using NO_WRAP, so no line breaks are inserted; the single
 * byte 'a' gives "YQ==".
 */
package com.lanmevia.chargedevops.util;

import android.util.Base64;

/**
 * Standard Base64 (with padding, on one line) of a byte array.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
