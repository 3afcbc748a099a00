/*
 * Tests the overview tab of the pile screen, which PileScreens opens against the test Pile for a
 * given pile type and account type. Every value shown comes from the status object the pile
 * answers polls with: a test edits status() and then calls poll() to refresh the tab. tap returns
 * the intent a row started, or null when the row showed a toast instead. The record rows pass
 * their counts to the record screens in LOG_NUM.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeAlarmActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeBlackRecordlActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeChrRecordActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeErrRecordActivity;
import com.lanmevia.chargedevops.feature.operation.deviceRecord.ChargeLogDirActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChargeOverviewFragmentTest extends PileScreens {

    @Test
    public void theOverviewShowsTheStatusAndOpensTheRecordsByTheirCounts() {
        open("1", 1, null);
        View root = tab(ChargeOverviewFragment.class);
        assertEquals("Gun plugged in", text(root, R.id.text_run_status));
        assertEquals("Online", text(root, R.id.text_online));
        assertEquals(R.mipmap.ic_green_flag, flag(root));
        assertEquals("No alarms", text(root, R.id.text_alarm));

        // With the pile's starting status, the black, charge and fault lists carry 2, 3 and 2
        // records.
        assertRecords(tap(root, R.id.linear_black_record), ChargeBlackRecordlActivity.class, 2);
        assertRecords(tap(root, R.id.linear_charge_record), ChargeChrRecordActivity.class, 3);
        assertRecords(tap(root, R.id.linear_fault_record), ChargeErrRecordActivity.class, 2);
        assertOpened(tap(root, R.id.linear_log), ChargeLogDirActivity.class);
        assertNull(tap(root, R.id.image_overview));  // only a type 2 pile lists its alarms

        // Chargerlog_num feeds the charge record count; at 0 the row shows a toast instead of
        // opening an empty list.
        status().addProperty("Chargerlog_num", 0);
        status().addProperty("online", 0);
        poll();
        assertEquals("Offline", text(root, R.id.text_online));
        assertEquals(R.mipmap.ic_red_flag, flag(root));
        assertNull(tap(root, R.id.linear_charge_record));
        assertEquals("No records", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aType2PileListsItsAlarms() {
        JsonArray alarms = new JsonArray();
        alarms.add("Over temperature");
        alarms.add("Door open");
        // Type 2 alarms come only from currentAlarms: the size of the array gives the count text,
        // and the array itself goes out in ALARM_LIST.
        status().add("currentAlarms", alarms);
        open("2", 1, null);
        View root = tab(ChargeOverviewFragment.class);
        assertEquals("2 alarms", text(root, R.id.text_alarm));
        Intent alarm = tap(root, R.id.image_overview);
        assertOpened(alarm, ChargeAlarmActivity.class);
        assertEquals(Arrays.asList("Over temperature", "Door open"),
                alarm.getStringArrayListExtra(ChargeOverviewFragment.ALARM_LIST));

        // An empty array brings back the no-alarm text and turns the tap into a toast.
        status().add("currentAlarms", new JsonArray());
        poll();
        assertEquals("No alarms", text(root, R.id.text_alarm));
        assertNull(tap(root, R.id.image_overview));
        assertEquals("There are no alarms", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void type1CountsTheSetBitsOfTheFourStatusBytes() {
        // Type 1 counts set bits instead: 0x81 has 2, 0x03 has 2 and 0xFF has 8, making 12, with
        // YX_Data2 adding none.
        status().addProperty("YX_Data0", 0x81);
        status().addProperty("YX_Data1", 0x03);
        status().addProperty("YX_Data3", 0xFF);
        open("1", 1, null);
        View root = tab(ChargeOverviewFragment.class);
        assertEquals("12 alarms", text(root, R.id.text_alarm));
        // At 12 alarms the label takes the yellow background.
        assertEquals(R.drawable.ic_charge_alarm_bg_yellow,
                shadowOf(root.findViewById(R.id.text_alarm).getBackground()).getCreatedFromResId());
    }

    @Test
    public void toBinaryPadsToEightDigits() {
        int[] values = {0, 1, 5, 0x80, 0xFF, 0x100};
        // 0x100 needs nine digits and keeps them all, so the width is a minimum, not a cap; both
        // fragments must agree on every value.
        String[] bits = {"00000000", "00000001", "00000101", "10000000", "11111111", "100000000"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(bits[i], ChargeOverviewFragment.toBinary(values[i], 8));
            assertEquals(bits[i], ChargeRealFragment.toBinary(values[i], 8));
        }
    }

    private void assertRecords(Intent intent, Class<?> screen, int count) {
        assertOpened(intent, screen);
        assertEquals(count, intent.getIntExtra(ChargeOverviewFragment.LOG_NUM, 0));
    }

    /**
     * Reads which mipmap the online image was set from: green while online, red while offline.
     */
    private static int flag(View root) {
        return shadowOf(((ImageView) root.findViewById(R.id.image_online)).getDrawable()).getCreatedFromResId();
    }
}
