/*
 * Follows the meter calibration screen as it polls the pile's sys_para3 group and steps through
 * plug-in, charging, calibrating and stopped. The tests change that group under the Pile lock and
 * make the screen poll again by pausing and resuming its controller. waitText then waits for the
 * displayed step or result. They also count the code_num 701 commands and polls, so calibration is
 * started only when due and no poll runs on after the screen is destroyed.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import standin.Pile;

import static org.junit.Assert.assertEquals;

public class ChargeCalibratActitivyTest extends PileScreens {

    private BleDevice device;
    /**
     * Kept as a field so comeBack pauses and resumes the same activity the test opened.
     */
    private ActivityController<ChargeCalibratActitivy> controller;

    @Before
    public void connectToThePile() {
        device = connect();
    }

    private void waitText(int id, String shown) {
        // The screen updates on its own polling, so the check is retried until the text matches
        // rather than run once after an idle.
        waitFor(10_000, 50, () -> shown.equals(text(id)));
    }

    /** Changes a key of a pile group, as the pile's own state would change. */
    private static void change(String group, String key, int value) {
        // The change is made while holding the Pile singleton's monitor, so it does not interleave
        // with other code that locks the pile.
        synchronized (Pile.getInstance()) {
            group(group).addProperty(key, value);
        }
    }

    /** Leaves the screen and comes back to it, so it polls the pile again at once. */
    private void comeBack() {
        controller.pause().resume();
    }

    private int status(String key) {
        return group("sys_para3").get(key).getAsInt();
    }

    @Test
    public void calibratesTheMeterWhileChargingAboveThreeKilowatts() {
        controller = open(ChargeCalibratActitivy.class, device);
        waitText(R.id.text_test_tep, "充电中");
        assertEquals("220.0V", text(R.id.text_va));
        assertEquals(string(R.string.charge_fault_normal), text(R.id.text_fault_data9));

        waitText(R.id.text_result, "通过");
        waitText(R.id.text_test_tep, "充电停止");
        assertEquals(5, status("chg_status"));
        // A complete run sends the 701 command exactly once.
        assertEquals(1, received("\"code_num\":701").size());
        controller.pause();
    }

    @Test
    public void theSequenceFollowsStatusPowerAndResult() {
        // Set before opening so the very first poll already reports this status and the fault bit
        // that turns fault row 9 abnormal.
        change("sys_para3", "chg_status", 3);
        change("sys_para3", "YX_Data1", 1);
        controller = open(ChargeCalibratActitivy.class, device);
        waitText(R.id.text_test_tep, "请插枪");
        assertEquals(string(R.string.charge_fault_abnormal), text(R.id.text_fault_data9));
        assertEquals(string(R.string.charge_fault_normal), text(R.id.text_fault_data10));

        change("sys_para3", "chg_status", 7);
        comeBack();
        waitText(R.id.text_test_tep, "充电中");
        // 2999 is one below the value accepted at 3000, so it shows the tip and sends no
        // Calibration command.
        change("sys_para3", "chg_kw", 2999);
        comeBack();
        waitText(R.id.text_test_tip, "请将负载调到3KW以上!");
        assertEquals(0, received("\"Calibration\"").size());

        change("sys_para3", "chg_kw", 3000);
        comeBack();
        waitText(R.id.text_test_tep, "校准中...");
        // Dropping power to 1200 during calibration ends it with the data-anomaly result and a
        // stop.
        change("sys_para3", "chg_kw", 1200);
        waitText(R.id.text_result, "校准数据异常!");
        waitText(R.id.text_test_tep, "充电停止");
        controller.pause().stop().destroy();

        // The screen is destroyed and reopened for the second path, in which chg_status 5 arrives
        // during calibration.
        change("sys_para3", "chg_status", 7);
        controller = open(ChargeCalibratActitivy.class, device);
        waitText(R.id.text_test_tep, "充电中");
        comeBack();
        waitText(R.id.text_test_tep, "校准中...");
        change("sys_para3", "chg_status", 5);
        waitText(R.id.text_result, "校准非正常停止!");
        // Two in total: one from each calibration this test started.
        assertEquals(2, received("\"code_num\":701").size());
        controller.pause();
    }

    @Test
    public void noPollOutlivesTheScreenWhenTheResultComesAfterALeave() throws InterruptedException {
        // true leaves and returns before the result; false leaves and only destroys the screen
        // after the result is shown.
        for (boolean back : new boolean[]{true, false}) {
            change("sys_para3", "chg_status", 7);
            controller = open(ChargeCalibratActitivy.class, device);
            waitText(R.id.text_test_tep, "校准中...");
            // back: the user leaves and returns before the result; else leaves, and the screen ends later
            controller.pause();
            if (back) {
                controller.resume();
            }
            waitText(R.id.text_result, "通过");
            if (back) {
                controller.pause();
            }
            controller.stop().destroy();
            idle();
            // Sampled after destroy and the looper run; an unchanged count three seconds later
            // means no poll outlived the screen.
            long before = polls();
            Thread.sleep(3000);
            assertEquals(before, polls());
        }
    }
}
