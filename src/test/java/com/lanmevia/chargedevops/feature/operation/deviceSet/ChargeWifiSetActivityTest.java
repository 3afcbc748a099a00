/*
 * Robolectric tests of the Wi-Fi settings screen, ChargeWifiSetActivity. setUp connects a pile and
 * opens the screen from settings, and stored reads the pile's WIFI group so a test can check what
 * reached the pile, not just what is shown. The tests cover a typed name and password, a network
 * chosen from the phone's scan through WifiChooseActivity, and the network check with its 30 s
 * timeout. They also cover refusal of an empty name and of values over 63 bytes.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeWifiSetActivityTest extends PileScreens {

    @Before
    public void setUp() {
        connect(1);
        open();
    }

    private void open() {
        openFromSettings(R.id.linear_set_wifi, ChargeWifiSetActivity.class);
    }

    private String stored(String key) {
        return group("WIFI").get(key).getAsString();
    }

    @Test
    public void showsAndSetsTheWifiNameAndPassword() {
        // The name and password the pile holds before any edit.
        assertEquals("PileNet", text(R.id.text_wifi_name));
        assertEquals("pile12345", text(R.id.text_wifi_password));
        set(R.id.linear_wifi_name, "Depot 5G");
        set(R.id.linear_wifi_password, "s3cret-key");
        assertEquals("Depot 5G", text(R.id.text_wifi_name));
        assertEquals("s3cret-key", text(R.id.text_wifi_password));
        // Reopening shows the edited values, so they were kept.
        open();
        assertEquals("Depot 5G", text(R.id.text_wifi_name));
        assertEquals("s3cret-key", text(R.id.text_wifi_password));
    }

    @Test
    public void aNetworkPickedFromThePhonesScanIsSent() {
        List<ScanResult> scan = new ArrayList<>();
        // Four results: an empty SSID, which counts as hidden, and Depot twice.
        for (String ssid : new String[]{"Depot", "", "Office", "Depot"}) {
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            scan.add(result);
        }
        // The scan results are given to the shadow WifiManager of the screen's application
        // context.
        shadowOf((WifiManager) screen.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        tap(R.id.button_select_wifi);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric only records the request, so the chooser is built by hand from the same
        // intent.
        WifiChooseActivity choose = Robolectric.buildActivity(WifiChooseActivity.class, request.intent).setup().get();
        ListView list = choose.findViewById(R.id.wifi_list);
        // a hidden network is left out, and one heard twice is listed once
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertTrue(choose.isFinishing());
        // The chooser's result is handed back to the screen by hand, since nothing else delivers
        // it.
        shadowOf(screen).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idle(100);
        assertEquals("Office", text(R.id.text_wifi_name));
        assertEquals("Office", stored("WIFI_Name"));
    }

    @Test
    public void theNetworkCheckShowsThePilesAnswerOrATimeoutAfter30s() {
        tap(R.id.button_net_work_verification);
        // While the pile is online the check answers at once and no wait dialog is left showing.
        assertEquals(string(R.string.network_communication_normal), text(R.id.network_verification_result));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // off its network the pile's check reaches nothing, and no answer comes
        group("sys_para3").addProperty("online", 0);
        tap(R.id.button_net_work_verification);
        // After 29 s the dialog is still waiting and the result text is empty.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(R.id.network_verification_result));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more second makes 30 s: the dialog closes and the timeout text appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.network_verification_timed_out), text(R.id.network_verification_result));
    }

    @Test
    public void anEmptyNameAndValuesOver63BytesAreRefused() {
        set(R.id.linear_wifi_name, "");
        assertEquals(string(R.string.parameter_not_null), toast());
        // The refusal leaves a dialog showing, and it is dismissed before the next row is edited.
        ShadowDialog.getLatestDialog().dismiss();
        // é takes two bytes, so this max is 63 bytes; adding Y makes 64.
        String max = "é" + "0123456789".repeat(6) + "X";  // 63 bytes in 62 characters
        for (int row : new int[]{R.id.linear_wifi_name, R.id.linear_wifi_password}) {
            set(row, max + "Y");
            assertEquals(string(R.string.charge_input_beyong_byte), toast());
        }
        // Both 64-byte values were refused, so the stored name and password are unchanged.
        assertEquals("PileNet", stored("WIFI_Name"));
        assertEquals("pile12345", stored("WIFI_Password"));
        set(R.id.linear_wifi_password, max);
        assertEquals(max, text(R.id.text_wifi_password));
    }
}
