package com.lanmevia.chargedevops.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    /** 14 digits become a readable time; a missing time (an open record's StopTime) stays empty. */
    @Test
    public void zeroToCurrentTimeReadsOnlyFourteenDigits() {
        assertEquals("2024-01-03 19:40:00", TimeUtils.zeroToCurrentTime("20240103194000"));
        assertEquals("1999-12-31 23:59:59", TimeUtils.zeroToCurrentTime("19991231235959"));
        assertEquals("", TimeUtils.zeroToCurrentTime(null));
        assertEquals("", TimeUtils.zeroToCurrentTime(""));
        assertEquals("202401031940", TimeUtils.zeroToCurrentTime("202401031940"));
        assertEquals("202401031940000", TimeUtils.zeroToCurrentTime("202401031940000"));
    }
}
