package com.lanmevia.chargedevops.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    @Test
    public void pileTimesAndShownTimesConvertBothWays() {
        assertEquals("2025-03-05 07:05:00", TimeUtils.zeroToCurrentTime("20250305070500"));
        assertEquals("20250305070500", TimeUtils.currentToZeroTime("2025-03-05 07:05:00"));
        assertEquals("20241231235959", TimeUtils.currentToZeroTime(TimeUtils.zeroToCurrentTime("20241231235959")));
        // what is not 14 digits is shown as it came; nothing shows as empty
        assertEquals("202503050705", TimeUtils.zeroToCurrentTime("202503050705"));
        assertEquals("", TimeUtils.zeroToCurrentTime(null));
        assertEquals("", TimeUtils.currentToZeroTime(null));
    }
}
