/*
 * Checks that AES.getInstance() gives the same output for the 8 UTF-8 bytes of a string as for the
 * string itself; 8 bytes are half of AES's 16-byte block.
 */
package com.lanmevia.chargedevops.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AESTest {

    /** Bytes that are no whole number of blocks are padded as the text form pads them, not dropped as null. */
    @Test
    public void bytesEncryptAsTheirText() {
        AES aes = AES.getInstance();
        assertEquals(aes.encrypt("admin123"), aes.encrypt("admin123".getBytes(StandardCharsets.UTF_8)));
    }
}
