/*
 * Tests TimeUtils conversion between the pile's 14-digit times and readable yyyy-MM-dd HH:mm:ss
 * text, in both directions. Null or empty input becomes empty text.
 */
package com.lanmevia.chargedevops.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    /** 14 digits become a readable time; a missing time (an open record's StopTime) stays empty. */
    @Test
    public void zeroToCurrentTimeReadsOnlyFourteenDigits() {
        assertEquals("2024-01-03 19:40:00", TimeUtils.zeroToCurrentTime("20240103194000"));
        assertEquals("", TimeUtils.zeroToCurrentTime(null));
        assertEquals("", TimeUtils.zeroToCurrentTime(""));
        // Only exactly 14 digits are converted: 12 or 15 digits come back unchanged.
        assertEquals("202401031940", TimeUtils.zeroToCurrentTime("202401031940"));
        assertEquals("202401031940000", TimeUtils.zeroToCurrentTime("202401031940000"));
    }

    /** The time the user picks goes back to the pile's 14 digits. */
    @Test
    public void currentToZeroTimeGivesThePilesDigits() {
        assertEquals("20250305070500", TimeUtils.currentToZeroTime("2025-03-05 07:05:00"));
        // Converting to readable text and back returns the original 14 digits.
        assertEquals("20241231235959", TimeUtils.currentToZeroTime(TimeUtils.zeroToCurrentTime("20241231235959")));
        assertEquals("", TimeUtils.currentToZeroTime(null));
    }
}
