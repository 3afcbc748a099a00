/*
 * Tests the settings tab of the pile screen: starting and stopping a charge through a confirm
 * dialog, a command the pile refuses, and the entries that open the settings screens. The commands
 * the tab sends are read back from the test Pile with received. confirm checks a dialog's title,
 * clicks the chosen button and idles until the pile's reply is handled.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.app.Dialog;
import android.view.View;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeBleSetActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeCalibratActitivy;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeControlActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeDefendActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeNetSetActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeWifiSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeSetFragmentTest extends PileScreens {

    @Test
    public void startAndStopChargingAfterTheConfirmDialog() {
        open("1", 1, null);
        showTab(2);
        poll();
        View root = tab(ChargeSetFragment.class);
        assertNull(tap(root, R.id.linear_set_off));  // gun plugged in, not charging
        assertEquals("No charging session is in progress", ShadowToast.getTextOfLatestToast());

        tap(root, R.id.linear_set_open);
        confirm("Start charging?", R.id.text_cancel);
        // Cancel sends nothing to the pile.
        assertEquals(0, received("Charge_Cmd").size());
        tap(root, R.id.linear_set_open);
        confirm("Start charging?", R.id.text_confirm);
        // The confirmed start sends para 1 with the session token, and the pile's success shows as
        // a toast.
        assertEquals("{\"ctl\":\"Charge_Cmd\",\"para\":\"1\",\"token\":\"" + Pile.getInstance().getToken() + "\"}",
                received("Charge_Cmd").get(0));
        assertEquals("Operation succeeded", ShadowToast.getTextOfLatestToast());

        // The poll picks up the charging state, which the stop entry needs before it asks for
        // confirmation.
        poll();
        tap(root, R.id.linear_set_off);
        confirm("Stop charging?", R.id.text_confirm);
        assertTrue(received("Charge_Cmd").get(1).contains("\"para\":\"0\""));
        // Once stopped, the overview shows the session as complete.
        showTab(0);
        poll();
        assertEquals("Charging complete", text(tab(ChargeOverviewFragment.class), R.id.text_run_status));
    }

    @Test
    public void aRefusedCommandShowsItsReason() {
        open("1", 1, null);
        showTab(2);
        // The pile does not know this token, so it refuses the command and the tab shows its
        // reason as a toast.
        AppContext.getInstance().saveToken("stale");
        tap(tab(ChargeSetFragment.class), R.id.linear_set_open);
        confirm("Start charging?", R.id.text_confirm);
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());
        // The status is still 7, gun plugged in, so the refused start changed nothing on the pile.
        assertEquals(7, status().get("chg_status").getAsInt());
    }

    @Test
    public void theSettingsEntriesOpenTheirScreensWithTheDevice() {
        open("1", 1, null);
        showTab(2);
        View root = tab(ChargeSetFragment.class);
        assertOpened(tap(root, R.id.linear_set_ble), ChargeBleSetActivity.class);
        assertOpened(tap(root, R.id.linear_set_net), ChargeNetSetActivity.class);
        assertOpened(tap(root, R.id.linear_set_wifi), ChargeWifiSetActivity.class);
        assertOpened(tap(root, R.id.linear_set_defend), ChargeDefendActivity.class);
        assertOpened(tap(root, R.id.linear_set_control), ChargeControlActivity.class);

        // Calibration starts nothing directly; it first shows a tip, and only the tip's button
        // opens the calibration screen and closes the tip.
        assertNull(tap(root, R.id.linear_calibration));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(pile.getString(R.string.charge_calibration_tip), title(tip));
        tip.findViewById(R.id.text_define).performClick();
        assertOpened(shadowOf(pile).getNextStartedActivity(), ChargeCalibratActitivy.class);
        assertFalse(tip.isShowing());
    }

    private static void confirm(String title, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, title(dialog));
        dialog.findViewById(button).performClick();
        // Idling lets the pile's reply reach the tab before the dialog and any toast are checked.
        idle();
        assertFalse(dialog.isShowing());
    }
}
