/*
 * Robolectric tests of the system parameters screen, ChargeSystemActivity, which is reached
 * through the pile screen's device_info menu rather than the settings rows. setUp calls
 * connect(1), and openDeviceInfo first steps back to the pile screen so that the menu item can be
 * clicked. Tests edit rows with set and pick, then compare the eleven row texts in ROWS, or read
 * the stored value from the pile's sys_para group. The ratio and limit tests rely on the order of
 * edits, because each value is checked against the other.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.view.View;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChargeSystemActivityTest extends PileScreens {

    /**
     * The rows in the order the expected lists use. text_radio holds the ratio in whole amperes
     * and text_limit holds the limit with one decimal.
     */
    private static final int[] ROWS = {R.id.text_sn, R.id.text_device_sn, R.id.text_com_code, R.id.text_device,
            R.id.text_password, R.id.text_registration_code, R.id.text_sdk_model, R.id.text_input, R.id.text_radio,
            R.id.text_limit, R.id.text_meter};

    @Before
    public void setUp() {
        connect(1);
    }

    /** Opens the system screen through the pile screen's device_info menu item. */
    private ChargeSystemActivity openDeviceInfo() {
        back();
        shadowOf(pile).clickMenuItem(R.id.device_info);
        return openStarted(ChargeSystemActivity.class);
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void readsAndSetsTheSystemParameters() {
        openDeviceInfo();
        // The starting values are ratio 16A and limit 16.0A, and the registration code row is
        // hidden.
        assertEquals(Arrays.asList("CP000001", "LM2024000001", "N0001", "DC60", "123456", "REG0001",
                string(R.string.stake_mark), string(R.string.charge_three_phase), "16A", "16.0A",
                string(R.string.charge_meter_internal)), texts(ROWS));
        assertEquals(View.GONE, shown(R.id.linear_registration_code));

        set(R.id.linear_sn, "CP000777");
        set(R.id.linear_device_sn, "LM2025000042");
        set(R.id.linear_com_code, "N0042");
        set(R.id.linear_device, "AC7");
        set(R.id.linear_password, "654321");
        pick(R.id.sdk_model_ll, R.id.text_single_two);
        set(R.id.linear_registration_code, "REG0042");
        pick(R.id.linear_input, R.id.text_single_one);
        set(R.id.linear_radio, "40");
        set(R.id.linear_limit, "25.5");
        pick(R.id.linear_meter, R.id.text_single_two);
        List<String> values = Arrays.asList("CP000777", "LM2025000042", "N0042", "AC7", "654321", "REG0042",
                string(R.string.registration_code), string(R.string.charge_single_phase), "40A", "25.5A",
                string(R.string.charge_meter_external));
        assertEquals(values, texts(ROWS));
        // Reopening shows every edited value again, so all eleven were kept.
        openDeviceInfo();
        assertEquals(values, texts(ROWS));
        assertEquals(View.VISIBLE, shown(R.id.linear_registration_code));
    }

    @Test
    public void theRatioIsAWholeNumberFrom6To64AndTheLimitLiesFrom6ToTheRatio() {
        openDeviceInfo();
        String wrong = string(R.string.charge_input_sys_correct);
        // the ratio field takes digits only: a typed point is refused, and 325 is out of range
        tap(R.id.linear_radio);
        // The ratio field drops the typed point, leaving 325. That is above 64, so it is refused.
        assertEquals("325", enter("32.5").getText().toString());
        assertEquals(wrong, toast());
        // ratio 16, limit 16.0: the ratio may not fall below the limit, nor the limit rise above the ratio
        for (String[] wrongs : new String[][]{{"5", "65", "15"}, {"5.9", "16.1"}}) {
            for (String value : wrongs) {
                set(wrongs.length == 3 ? R.id.linear_radio : R.id.linear_limit, value);
                assertEquals(wrong, toast());
            }
        }
        // Current_Limit is kept in tenths of an ampere and is still 160 (16.0A), so no refused
        // value reached the pile.
        assertEquals(160, group("sys_para").get("Current_Limit").getAsInt());
        set(R.id.linear_limit, "6");
        set(R.id.linear_radio, "6");
        set(R.id.linear_limit, "6.1");
        // With ratio 6, a limit of 6.1 is above the ratio and is refused.
        assertEquals(wrong, toast());
        set(R.id.linear_radio, "64");
        set(R.id.linear_limit, "64");
        assertEquals(Arrays.asList("64A", "64.0A"), texts(R.id.text_radio, R.id.text_limit));
        assertEquals(640, group("sys_para").get("Current_Limit").getAsInt());
    }

    @Test
    public void textsKeepTheirByteLimits() {
        // gwsdkMode is set before the screen opens, because the registration code row is among the
        // rows edited here.
        group("sys_para").addProperty("gwsdkMode", 1);
        openDeviceInfo();
        // Each row's byte limit; keys holds the sys_para key for each row, in the same order.
        int[][] rows = {{R.id.linear_sn, 20}, {R.id.linear_device_sn, 63}, {R.id.linear_com_code, 64},
                {R.id.linear_device, 15}, {R.id.linear_password, 6}, {R.id.linear_registration_code, 64}};
        String[] keys = {"charger_SN", "device_SN", "northId", "charger_model", "BLE_Password", "gwsdkRegCode"};
        for (int i = 0; i < rows.length; i++) {
            // "é" takes two bytes: one byte too many is still within the limit in characters
            String full = "é" + "7".repeat(rows[i][1] - 2);
            set(rows[i][0], full + "7");
            assertEquals(string(R.string.charge_input_beyong_byte), toast());
            set(rows[i][0], full);
            // An accepted text is stored in sys_para as typed.
            assertEquals(full, group("sys_para").get(keys[i]).getAsString());
        }
    }

    @Test
    public void sdkRowsAreHiddenForAcPilesAndATcuVersionNotStartingWithGw() throws InterruptedException {
        openDeviceInfo();
        // Type 1 shows the SDK row, and type 2 hides it.
        assertEquals(View.VISIBLE, shown(R.id.sdk_model_ll));
        AppContext.getInstance().savePileType(2);
        openDeviceInfo();
        assertEquals(View.GONE, shown(R.id.sdk_model_ll));

        AppContext.getInstance().savePileType(1);
        // A TCU version that does not start with GW, together with gwsdkMode 1, which would
        // otherwise leave the registration row visible.
        group("sys_para3").addProperty("TCU_Version", "TC3.0.1");
        group("sys_para").addProperty("gwsdkMode", 1);
        // back on the pile screen, the settings tab takes the version from its status poll
        back();
        long end = System.currentTimeMillis() + 6000;
        while (!"TC3.0.1".equals(ChargeSystemActivity.tcuVersion) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle(100);
        }
        openDeviceInfo();
        assertEquals(View.GONE, shown(R.id.sdk_model_ll));
        assertEquals(View.GONE, shown(R.id.linear_registration_code));
    }
}
