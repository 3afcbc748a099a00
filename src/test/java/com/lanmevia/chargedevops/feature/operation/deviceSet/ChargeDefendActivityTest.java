/*
 * Covers the protection settings screen, which reads the pile's sys_para2 group and writes one key
 * per tap. Switches send 1 or 0, choice rows send a value tied to their position, and number rows
 * check range and order and store scaled integers. Text rows send escaped strings cut to length.
 * Each check reads the value back from the pile's group and the text on screen. The screen opens
 * in @Before after connecting, and input and pick drive the dialogs shown last, running the looper
 * after each.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeDefendActivityTest extends PileScreens {

    private BleDevice device;

    @Before
    public void connectAndOpen() {
        device = connect();
        // Stored in the inherited screen field that text and tap use.
        screen = open(ChargeDefendActivity.class, device).get();
    }

    private boolean checked(int id) {
        return ((Switch) screen.findViewById(id)).isChecked();
    }

    private int value(String key) {
        // Reads the stored integer straight from the pile's group, so a set is checked where it
        // landed, not only on screen.
        return group("sys_para2").get(key).getAsInt();
    }

    /** Types text into the input dialog shown last and confirms it. */
    private static void input(String text) {
        // Only the newest dialog is used, so the row must have been tapped just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(text);
        dialog.findViewById(R.id.text_confirm).performClick();
        idle(500);
    }

    /** Taps the entry at position in the list dialog shown last. */
    private static void pick(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.text_rv);
        // The holder is null if the row at position has not been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
    }

    @Test
    public void showsTheProtectionParametersAndSetsThem() {
        // Voltage and temperature show as integers with units, power with one decimal in kW, and
        // the wait time in hours.
        assertEquals("176V", text(R.id.text_data5));
        assertEquals("70℃", text(R.id.text_data9));
        assertEquals("60.0kW", text(R.id.text_data18));
        assertEquals("1.0hour", text(R.id.text_data12));
        assertEquals("LMQR-", text(R.id.qr_content));
        assertTrue(checked(R.id.switch_rfid));
        assertFalse(checked(R.id.switch_disable));

        tap(screen, R.id.switch_disable);
        assertEquals(1, value("Disable_Mode"));
        assertEquals(string(R.string.charge_operation_success), toast());

        tap(screen, R.id.linear_max_power);
        input("7.4");
        // 7.4 kW is stored as 74, tenths of a kW, and shown back as 7.4kW.
        assertEquals(74, value("maxPower"));
        assertEquals("7.4kW", text(R.id.text_data18));
    }

    @Test
    public void switchesSendOneOrZeroOnlyAfterTheFullReply() {
        // Built directly and clicked before any idle, so the switch is tapped before the pile's
        // reply has arrived.
        ChargeDefendActivity early = Robolectric.buildActivity(ChargeDefendActivity.class,
                withDevice(ChargeDefendActivity.class, device)).setup().get();
        // No set goes out for that early click.
        early.findViewById(R.id.switch_s1).performClick();
        idle(500);
        assertTrue(received("\"set\"").isEmpty());

        // Once the reply is in, each tap flips the switch and sends its new state: 1, then 0.
        tap(early, R.id.switch_s1);
        assertEquals(1, value("S1"));
        tap(early, R.id.switch_s1);
        assertEquals(0, value("S1"));
        tap(early, R.id.switch_4g);
        assertEquals(1, value("4G_optional"));
        // Three taps after the reply, three sets: one each.
        assertEquals(3, received("\"set\"").size());
    }

    @Test
    public void choiceRowsSendTheValueOfTheirPosition() {
        // On this row the second choice stores 1 and shows 57600.
        tap(screen, R.id.linear_bps);
        choose(R.id.text_single_two);
        assertEquals(1, value("BPS_4G"));
        assertEquals("57600", text(R.id.text_data11));

        tap(screen, R.id.linear_EleLock);
        choose(R.id.text_single_one);
        assertEquals(1, value("gunLockLogic"));
        assertEquals(string(R.string.charge_set_reverse), text(R.id.text_data19));

        tap(screen, R.id.linear_connection_mode);
        choose(R.id.text_single_two);
        // Here the second choice stores 2, and connection mode 2 hides the unlock row.
        assertEquals(2, value("Connection_mode"));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_ublock).getVisibility());

        tap(screen, R.id.linear_screen_language_type);
        // List dialogs store the tapped position itself: 1 shows English and 2 shows Socket.
        pick(1);
        assertEquals(1, value("DGUS_LangType"));
        assertEquals("English", text(R.id.text_language));

        tap(screen, R.id.linear_u_run_mode);
        pick(2);
        assertEquals(2, value("uRunMode"));
        assertEquals("Socket", text(R.id.text_u_run_mode));
    }

    @Test
    public void numberRowsCheckTheirRangeAndOrderAndScale() {
        // 0 is refused with a toast, and the stored value stays at 3.
        tap(screen, R.id.linear_cp);
        input("0");
        assertEquals(string(R.string.charge_input_sys_correct), toast());
        assertEquals(3, value("CP_Filter_cnt"));

        // 220 is refused, leaving 264; 221 is accepted.
        tap(screen, R.id.linear_ach);
        input("220");
        assertEquals(264, value("AC_High_Volt"));
        tap(screen, R.id.linear_ach);
        input("221");
        assertEquals(221, value("AC_High_Volt"));

        // warning temperature below the abnormal one (85), and the abnormal above the warning as last set
        tap(screen, R.id.linear_high1);
        input("85");
        assertEquals(string(R.string.charge_input_sys_correct_temp1), toast());
        tap(screen, R.id.linear_high1);
        input("80");
        assertEquals(80, value("temp_high1"));
        tap(screen, R.id.linear_high2);
        input("80");
        assertEquals(string(R.string.charge_input_sys_correct_temp2), toast());
        assertEquals(85, value("temp_high2"));

        // 95 is refused while the second gun threshold still allows it, and accepted once that
        // threshold is raised to 120.
        tap(screen, R.id.linear_guntemp1);
        input("95");
        assertEquals(80, value("guntemp_high1"));
        tap(screen, R.id.linear_guntemp2);
        input("120");
        tap(screen, R.id.linear_guntemp1);
        input("95");
        assertEquals(95, value("guntemp_high1"));
        assertEquals("95℃", text(R.id.text_data21));

        tap(screen, R.id.linear_wait);
        input("2.5");
        // 2.5 hours is stored as 25 tenths.
        assertEquals(25, value("wait_s2_hour"));
        assertEquals("2.5hour", text(R.id.text_data12));
    }

    @Test
    public void textRowsAreSentEscapedWithinTheirLength() {
        tap(screen, R.id.linear_qr_code);
        // Quotes and a backslash must come back unchanged from the pile, so the screen escapes
        // them inside its JSON.
        input("https://pay/?q=\"a\\b\"");
        assertEquals("https://pay/?q=\"a\\b\"", group("sys_para2").get("DGUS_QrCodePrefix").getAsString());
        assertEquals("https://pay/?q=\"a\\b\"", text(R.id.qr_content));

        String key = "k".repeat(130);
        tap(screen, R.id.linear_authorization_key);
        input(key);
        // 130 characters are cut to the first 128.
        assertEquals(key.substring(0, 128), group("sys_para2").get("AuthorizationKey").getAsString());
    }

    @Test
    public void aRefusedSetPutsTheTlsSwitchBack() {
        pileLogin();
        tap(screen, R.id.switch_tls);
        // The refused set puts the switch back and shows the reply's reason, and the pile keeps 0.
        assertFalse(checked(R.id.switch_tls));
        assertEquals(string(R.string.charge_resp_3), toast());
        assertEquals(1, received("TLS_Enable").size());
        assertEquals(0, value("TLS_Enable"));
        // a bounded run: were the switch put back with its listener live, the sets would go on for ever
        for (int id : new int[]{R.id.switch_white_page, R.id.switch_plug_and_play}) {
            // Each click is followed by at most 50 looper tasks, so a loop of sets would show up
            // as more than one send without hanging the run.
            screen.findViewById(id).performClick();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertFalse(checked(R.id.switch_white_page) || checked(R.id.switch_plug_and_play));
        // One send each proves the put-back did not fire the listener again.
        assertEquals(1, received("White_Interface_Mode").size());
        assertEquals(1, received("Free_Interface_Mode").size());

        tap(screen, R.id.switch_disable);
        assertTrue(checked(R.id.switch_disable));
        assertEquals(0, value("Disable_Mode"));
    }
}
