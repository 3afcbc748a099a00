/*
 * Checks that JsonReal.getStatus maps each charge state code to its string resource and sends
 * every other code to one fallback.
 */
package com.lanmevia.chargedevops.data.bean;

import com.lanmevia.chargedevops.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JsonRealTest {

    @Test
    public void getStatusNamesEachChargeStateAndTheRestUnknown() {
        int[] codes = {0, 1, 2, 3, 4, 5, 6, 7, 15, 16, 8, 14, 17, -1};
        int[] texts = {R.string.charge_real_normal, R.string.charge_real_fault, R.string.charge_real_ban,
                R.string.charge_real_free, R.string.charge_real_ing, R.string.charge_real_complete,
                R.string.charge_real_order, R.string.charge_real_gun, R.string.suspend_car, R.string.suspend_pile,
                R.string.charge_real_num, R.string.charge_real_num, R.string.charge_real_num, R.string.charge_real_num};
        // Codes and texts pair by index; 8, 14, 17 and -1 all expect the same fallback, and the
        // message names the failing code.
        for (int i = 0; i < codes.length; i++) {
            assertEquals("chg_status " + codes[i], texts[i], JsonReal.getStatus(codes[i]));
        }
    }
}
