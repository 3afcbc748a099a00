/*
 * Exercises the Bluetooth screen against the test Pile: scan stores the credentials and finds the
 * one pile, and pileLogin taps it and returns the screen started after the pile's login answer, or
 * null when the pile refuses. The last test follows what arrives after login. Reply text is framed
 * into lines and broadcast under the chargeData action, while log file packets go instead to the
 * static callback set on BleConnectActivity. Because that callback is static, tearDown removes it
 * so it cannot reach a later test.
 */
package com.lanmevia.chargedevops.feature.bleconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.ChargePileActivity;
import com.lanmevia.chargedevops.feature.operation.PileScreens;
import com.lanmevia.chargedevops.util.BleSendCommandUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BleConnectActivityTest extends PileScreens {
    private static final String MAC = "A4:C1:38:00:00:01";

    @After
    public void tearDown() {
        BleConnectActivity.removeLogPacketCall();
    }

    @Test
    public void aTapConnectsLogsInWithTheSignedInAccountAndOpensThePile() {
        BleConnectActivity activity = scan("admin123");
        ListView list = activity.findViewById(R.id.ble_device_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("LM-PILE-0001", ((TextView) row.findViewById(R.id.txt_ble_name)).getText().toString());
        assertEquals(MAC, ((TextView) row.findViewById(R.id.txt_ble_mac)).getText().toString());

        Intent pile = pileLogin();
        // The first message the pile received is the login, carrying the name and password saved
        // by scan(String).
        assertTrue(Pile.getInstance().getReceived().get(0).contains("\"user\":\"admin\",\"password\":\"admin123\""));
        assertEquals(ChargePileActivity.class.getName(), pile.getComponent().getClassName());
        assertEquals(MAC, ((BleDevice) pile.getParcelableExtra(ChargePileActivity.KEY_DATA)).getMac());
        // The app now keeps the token the pile handed out at login, along with pile type 1.
        assertEquals(Pile.getInstance().getToken(), AppContext.getInstance().getToken());
        assertEquals(1, AppContext.getInstance().getPileType());
    }

    @Test
    public void aRefusedPileLoginShowsItsReasonAndStays() {
        BleConnectActivity activity = scan("wrong");
        Intent pile = pileLogin();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A refusal starts no screen, and the token stays null as scan(String) saved it.
        assertNull(pile);
        assertNull(AppContext.getInstance().getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationsSplitIntoReplyLinesAndLogPackets() {
        scan("admin123");
        pileLogin();
        final List<String> lines = new ArrayList<>();
        bleScreen.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lines.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("chargeData"));
        final List<Integer> indexes = new ArrayList<>();
        final ByteArrayOutputStream file = new ByteArrayOutputStream();
        BleConnectActivity.setLogPacketCall((index, data) -> {
            indexes.add(index);
            file.write(data, 0, data.length);
        });

        // a reply over two notifications (mtu 180), the second starting with the packet byte
        // 0xA5, the tail of a UTF-8 '¥': still one line, CRLF kept
        JsonObject reply = new JsonObject();
        // Counting bytes: the 9 of {"note":" plus 170 'x' make 179, so the ¥'s first byte is byte
        // 180 and its second opens the next notification.
        reply.addProperty("note", new String(new char[170]).replace('\0', 'x') + "¥");
        Pile.getInstance().send(reply);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(reply + "\r\n"), lines);
        // That leading byte must not be taken for a log packet.
        assertTrue(indexes.isEmpty());

        // a log file download: its packets, numbered from 1, go to the callback and not out as lines
        String token = ",\"token\":\"" + AppContext.getInstance().getToken() + "\"}\r\n";
        BleDevice pile = new BleDevice("LM-PILE-0001", MAC);
        BleSendCommandUtil.bleWrite(pile, "{\"get\":\"start_down_file\",\"directory_name\":\"log\","
                + "\"file_name\":\"charge_20240102.log\"" + token);
        BleSendCommandUtil.bleWrite(pile, "{\"get\":\"start_send_package\"" + token);
        // A second of idling lets the pile answer both commands and deliver its packets.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The download adds just one line, the one announcing package_number 2, while its two
        // packets arrive through the callback as indexes 1 and 2 and join into the log text.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).contains("\"package_number\":2"));
        assertEquals(List.of(1, 2), indexes);
        assertEquals("2024-01-02 10:10:00 charge start by wx_start_app\n2024-01-02 10:45:00 charge stop: time_over\n",
                file.toString(StandardCharsets.UTF_8));
    }

    private BleConnectActivity scan(String password) {
        // The token is saved as null so that only the name and password are there for the pile
        // login, and the pile's token can be told apart afterwards.
        AppContext.getInstance().saveUserInfo(null, "admin", password, 0);
        return scan();
    }
}
