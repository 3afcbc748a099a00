/*
 * Drives the alarm list and the black-box, charge and fault record screens under Robolectric
 * against the Pile singleton. Each screen gets the connected BleDevice and checks both what it
 * shows and the last JSON request the pile received. Every test connects first, changes the pile's
 * status where it needs to, then acts through touch events or row taps. It runs the looper with
 * idle before asserting, because replies only land when the looper runs. Record tests go from grid
 * to detail: openGrid seeds the count from status, tapRow starts the detail activity, and openNext
 * reopens it with the exact Intent the grid sent.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.ChargeOverviewFragment;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm list and the three record screens, each opened as the overview tab opens it (the
 * device under "key_data" and the pile's count under LOG_NUM, or the alarms under ALARM_LIST).
 */
public class RecordScreensTest extends PileScreens {

    /**
     * Connected afresh before every test and put into each opened screen's intent.
     */
    private BleDevice device;

    @Before
    public void connectToThePile() {
        device = connect();
    }

    @Test
    public void pullDownReplacesTheAlarmListWithThePilesCurrentAlarms() {
        ArrayList<String> alarms = new ArrayList<>(Arrays.asList("Door open", "Meter offline"));
        ChargeAlarmActivity screen = open(ChargeAlarmActivity.class, withDevice(ChargeAlarmActivity.class, device)
                .putStringArrayListExtra(ChargeOverviewFragment.ALARM_LIST, alarms)).get();
        PullToRefreshListView pull = screen.findViewById(R.id.list_alarm);
        // Child 0 is the refresh indicator and child 1 the wrapped ListView; the cast and the
        // visibility checks depend on that order.
        View spinner = pull.getChildAt(0);
        ListView list = (ListView) pull.getChildAt(1);
        assertEquals(Arrays.asList("Door open", "Meter offline"), items(list));

        // The new array replaces currentAlarms in status before the pull. After the refresh the
        // list must hold only it, which shows the rows are replaced rather than appended.
        JsonArray now = new JsonArray();
        now.add("Over temperature");
        status().add("currentAlarms", now);
        pullDown(pull);
        // Checked before idle: the reply is only delivered when the looper runs, and after idle
        // the indicator must be GONE again.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Only the prefix is compared, so fields after the group name may vary.
        assertTrue(lastRequest().startsWith("{\"get\":\"sys_para3\""));

        idle();
        assertEquals(Arrays.asList("Over temperature"), items(list));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void alarmListOpenedWithoutAListStartsEmptyAndPullDownFillsIt() {
        ChargeAlarmActivity screen = open(ChargeAlarmActivity.class, device).get();
        PullToRefreshListView pull = screen.findViewById(R.id.list_alarm);
        ListView list = (ListView) pull.getChildAt(1);
        // Without an ALARM_LIST extra the adapter still exists and holds zero rows.
        assertEquals(0, list.getAdapter().getCount());

        JsonArray now = new JsonArray();
        now.add("Door open");
        status().add("currentAlarms", now);
        pullDown(pull);
        idle();
        assertEquals(Arrays.asList("Door open"), items(list));
    }

    /** A finger drawn down from the top of the list, as far as the refresh needs. */
    private static void pullDown(PullToRefreshListView pull) {
        // Every event shares this downTime, so the view sees one gesture; event times step 50 ms
        // apart.
        long start = SystemClock.uptimeMillis();
        // Down at y 10, moves to 40 and then 300, up at 300: a 290-pixel drag at a fixed x of 50.
        float[] ys = {10, 40, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Dispatched through the view's touch handling rather than starting a refresh
            // directly, so the refresh listener path is the one exercised.
            pull.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void blackBoxGridOpensTheTappedRecord() {
        Activity grid = openGrid(ChargeBlackRecordlActivity.class, "BlackRecord_num");
        // Numbers run highest first: a BlackRecord_num of 2 gives "2","1", so position 1 is record
        // 1, the num the request then carries.
        assertEquals(Arrays.asList("2", "1"), items((GridView) grid.findViewById(R.id.grid_view_record)));
        tapRow(grid.findViewById(R.id.grid_view_record), 1);
        Activity detail = openNext(grid, ChargeBlackDetailActivity.class);

        // The detail screen's request and its reply both pass through the looper, so it runs
        // before the request and fields are read.
        idle(300);
        assertTrue(lastRequest().startsWith("{\"get\":\"black_log\",\"num\":\"1\""));
        assertEquals("1", text(detail, R.id.text_data1));
        assertEquals("1000000001", text(detail, R.id.text_data2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_view).getVisibility());
    }

    @Test
    public void chargeRecordDetailShowsEveryFieldScaled() {
        Activity grid = openGrid(ChargeChrRecordActivity.class, "Chargerlog_num");
        assertEquals(Arrays.asList("3", "2", "1"), items((GridView) grid.findViewById(R.id.grid_view_record)));
        tapRow(grid.findViewById(R.id.grid_view_record), 0);
        Activity detail = openNext(grid, ChargeRecordDetailActivity.class);

        idle(300);
        assertTrue(lastRequest().startsWith("{\"get\":\"chg_log\",\"num\":\"3\""));
        // text_data3 is not read; the expected list below is ordered to match these ids one for
        // one.
        int[] ids = {R.id.text_data1, R.id.text_data2, R.id.text_data4, R.id.text_data5, R.id.text_data6,
                R.id.text_data7, R.id.text_data8, R.id.text_data9, R.id.text_data10, R.id.text_data11,
                R.id.text_data12, R.id.text_data13, R.id.text_data14, R.id.text_data15, R.id.text_data16,
                R.id.text_data17, R.id.text_data18};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(text(detail, id));
        }
        // Numeric fields appear with a fixed number of decimals per field, three for some and two
        // for others, and the two times as date strings.
        assertEquals(Arrays.asList("3", "B20240103001", "card 0003", "5.450", "6.50", "118.000", "123.456",
                "5.456", "1.09", "2024-01-03 19:00:00", "2024-01-03 19:40:00", "vol_over", "1", "client_order",
                "order", "record_stop", "L20240103001"), shown);
    }

    @Test
    public void faultRecordDetailShowsGunTimeCodeBitsAndText() {
        // Position 0 is the highest-numbered record, so with the ErrRecord count used here the
        // request carries num 2.
        Activity grid = openGrid(ChargeErrRecordActivity.class, "ErrRecord");
        tapRow(grid.findViewById(R.id.grid_view_record), 0);
        Activity detail = openNext(grid, ChargeErrDetailActivity.class);

        idle(300);
        assertTrue(lastRequest().startsWith("{\"get\":\"err_log\",\"num\":\"2\""));
        // text_data4 holds the fault code as an eight-digit binary string.
        assertEquals(Arrays.asList("2", "1", "2024-01-03 20:05:00", "00011111", "over_temp"), Arrays.asList(
                text(detail, R.id.text_data1), text(detail, R.id.text_data2), text(detail, R.id.text_data3),
                text(detail, R.id.text_data4), text(detail, R.id.text_data5)));
    }

    /** The record grid, with the count the pile's status reports under countKey. */
    private Activity openGrid(Class<? extends Activity> screen, String countKey) {
        // Gson's get returns null for a missing key, so a countKey absent from status fails here
        // with a NullPointerException.
        int count = status().get(countKey).getAsInt();
        return open(screen, withDevice(screen, device).putExtra(ChargeOverviewFragment.LOG_NUM, count)).get();
    }

    /** Opens the screen the activity started last, with the extras it passed. */
    private <T extends Activity> T openNext(Activity from, Class<T> screen) {
        // Robolectric removes the intent it returns, so a second call would give the next started
        // activity or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started class name is the failure message, so a mismatch names the screen that was
        // actually launched.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(screen.getName()));
        return open(screen, next).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> items(AdapterView<?> list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf lets adapters of any item type compare as text.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static String lastRequest() {
        List<String> received = Pile.getInstance().getReceived();
        // Throws if the pile has received nothing yet, since the index would be -1.
        return received.get(received.size() - 1);
    }
}
