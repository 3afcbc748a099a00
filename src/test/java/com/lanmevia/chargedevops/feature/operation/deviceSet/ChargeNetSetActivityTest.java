/*
 * Robolectric tests of the network settings screen, ChargeNetSetActivity. setUp calls connect(1),
 * and each test opens the screen through open, which saves a pile type in AppContext first because
 * the rows shown depend on that type. A test edits rows with the set, pick and tap helpers and
 * reads the row texts back. It then calls open again and expects the same texts, so a value passes
 * only if it survives reopening the screen. group("server") shows how a value is stored, and
 * Pile.getInstance().getReceived() counts what was sent.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeNetSetActivityTest extends PileScreens {

    /**
     * The five rows of the server block, compared as one list after each change of server.
     */
    private static final int[] SERVER = {R.id.text_server_choose, R.id.text_server_address, R.id.text_server_port,
            R.id.text_user_name, R.id.text_user_password};

    @Before
    public void setUp() {
        connect(1);
    }

    /**
     * The type is saved before the screen opens. Type 1 and type 2 show different rows, and any
     * other type shows the VPN switch, as rowsFollowThePileTypeAndOtherPilesSwitchTheVpn checks.
     */
    private void open(int pileType) {
        AppContext.getInstance().savePileType(pileType);
        openFromSettings(R.id.linear_set_net, ChargeNetSetActivity.class);
    }

    private Switch manual() {
        return screen.findViewById(R.id.switch_manual);
    }

    /**
     * Only GONE counts as hidden; a row that is INVISIBLE would not pass.
     */
    private boolean gone(int id) {
        return screen.findViewById(id).getVisibility() == View.GONE;
    }

    @Test
    public void readsTheServerRowsAndSetsACustomServerAndThePresets() {
        open(1);
        // The starting texts are the values the pile already holds, with the factory server
        // chosen. The change row is hidden while that server is in use.
        assertEquals(Arrays.asList(string(R.string.charge_server_factory), "203.0.113.10", "1883", "admin",
                "FACTORY_SERVER_PASSWORD", "198.51.100.7", "1883", "mqttuser", "mqttpass", "ETH", "192.0.2.100",
                "255.255.255.0", "192.0.2.1", "00:1A:2B:3C:4D:5E", "2024-01-01 00:00:00"), texts(R.id.text_server_choose,
                R.id.text_server_address, R.id.text_server_port, R.id.text_user_name, R.id.text_user_password,
                R.id.text_mqtt_address, R.id.text_mqtt_port, R.id.text_mqtt_name, R.id.text_mqtt_password,
                R.id.text_network, R.id.text_ip_data, R.id.text_mask_data, R.id.text_gateway_data,
                R.id.text_chg_mac_addr_data, R.id.text_server_time));
        assertTrue(gone(R.id.linear_change));

        pick(R.id.linear_server_choose, R.id.text_single_three);
        set(R.id.linear_server_address, "http://198.51.100.20");
        set(R.id.linear_server_port, "8883");
        set(R.id.linear_user_name, "ops-user");
        set(R.id.linear_user_password, "ops-pass");
        String custom = string(R.string.charge_server_custom);
        assertEquals(Arrays.asList(custom, "198.51.100.20", "8883", "ops-user", "ops-pass"), texts(SERVER));
        // Reopening shows the custom values again, so they were kept beyond the open view.
        open(1);
        assertEquals(Arrays.asList(custom, "198.51.100.20", "8883", "ops-user", "ops-pass"), texts(SERVER));

        // Choosing a preset replaces all five rows with that preset's values and drops the custom
        // ones.
        pick(R.id.linear_server_choose, R.id.text_single_two);
        assertEquals(Arrays.asList(string(R.string.charge_server_east), "203.0.113.20", "1883", "admin",
                "PRESET_SERVER_PASSWORD"), texts(SERVER));
        pick(R.id.linear_server_choose, R.id.text_single_one);
        // After going back to the factory server and reopening, the factory values and the hidden
        // change row are both restored.
        open(1);
        assertEquals(Arrays.asList(string(R.string.charge_server_factory), "203.0.113.10", "1883", "admin",
                "FACTORY_SERVER_PASSWORD"), texts(SERVER));
        assertTrue(gone(R.id.linear_change));
    }

    @Test
    public void setsAManualIpTheSecondMqttServerAndTheNetwork() {
        open(1);
        // Turning on the manual switch is what lets the IP, mask and gateway rows take input.
        tap(manual());
        set(R.id.linear_ip_address, "192.0.2.50");
        set(R.id.linear_mask, "255.255.0.0");
        set(R.id.linear_gateway, "192.0.2.254");
        set(R.id.linear_mqtt_address, "https://mqtt2.example.net");
        set(R.id.linear_mqtt_port, "8884");
        set(R.id.linear_mqtt_name, "m2user");
        set(R.id.linear_mqtt_password, "m2pass");
        int[] rows = {R.id.text_ip_data, R.id.text_mask_data, R.id.text_gateway_data, R.id.text_mqtt_address,
                R.id.text_mqtt_port, R.id.text_mqtt_name, R.id.text_mqtt_password};
        // The MQTT address was typed with an https prefix, and only the host is shown.
        assertEquals(Arrays.asList("192.0.2.50", "255.255.0.0", "192.0.2.254", "mqtt2.example.net", "8884", "m2user",
                "m2pass"), texts(rows));
        open(1);
        assertEquals(Arrays.asList("192.0.2.50", "255.255.0.0", "192.0.2.254", "mqtt2.example.net", "8884", "m2user",
                "m2pass"), texts(rows));
        // Both the switch state and the enabled IP row survive reopening.
        assertTrue(manual().isChecked() && screen.findViewById(R.id.linear_ip_address).isEnabled());

        // 4G takes the manual IP away
        pick(R.id.linear_network, R.id.text_single_three);
        // The third network option is shown as 4G.
        assertEquals("4G", text(R.id.text_network));
        // Choosing 4G unchecks the manual switch, makes it unclickable and disables the IP row,
        // all at once.
        assertFalse(manual().isClickable() || manual().isChecked() || screen.findViewById(R.id.linear_ip_address).isEnabled());
        open(1);
        assertEquals("4G", text(R.id.text_network));
        // The locked switch is still locked after reopening.
        assertFalse(manual().isClickable());
    }

    @Test
    public void anAcPileSetsItsTimeZoneVpnSnAndClock() {
        // Type 2 shows the time zone and VPN serial rows that type 1 hides.
        open(2);
        set(R.id.linear_system_time_zone, "-3.5");
        set(R.id.linear_vpn_sn, "VPN-0042");
        tap(R.id.linear_system_time);
        // Tapping the time row opens a date dialog first; confirming it opens a time dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate counts from zero, so 2 is March, and the row shows
        // 2025-03-05.
        date.updateDate(2025, 2, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 5);
        // Seconds are not picked, so the shown time ends in :00.
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        int[] rows = {R.id.text_system_time_zone, R.id.text_vpn_sn, R.id.text_server_time};
        assertEquals(Arrays.asList("-3.5", "VPN-0042", "2025-03-05 07:05:00"), texts(rows));
        open(2);
        // Reopening shows the same three values. The stored timeZone is the hour offset times 100:
        // -3.5 becomes -350.
        assertEquals(Arrays.asList("-3.5", "VPN-0042", "2025-03-05 07:05:00"), texts(rows));
        // the time zone goes in hundredths of an hour
        assertEquals(-350, group("server").get("timeZone").getAsInt());
    }

    @Test
    public void rowsFollowThePileTypeAndOtherPilesSwitchTheVpn() {
        open(1);
        // Type 1 hides the VPN view and the time zone, but shows the user name.
        assertTrue(gone(R.id.linear_vpn_view) && gone(R.id.linear_system_time_zone) && !gone(R.id.linear_user_name));
        open(2);
        // Type 2 does the opposite: it hides the user name, password and VPN switch rows, and
        // shows the VPN view and the time zone.
        assertTrue(gone(R.id.linear_user_name) && gone(R.id.linear_user_password) && gone(R.id.linear_vpn_ctl));
        assertFalse(gone(R.id.linear_vpn_view) || gone(R.id.linear_system_time_zone));
        // the VPN switch shows for a pile of neither type
        open(3);
        // For type 3 the VPN switch row starts closed.
        assertEquals(string(R.string.charge_set_have_close), text(R.id.text_vpn_ctl));
        // The first option opens the VPN, and the server group stores that as vpn_ctl 1.
        pick(R.id.linear_vpn_ctl, R.id.text_single_one);
        assertEquals(string(R.string.charge_set_have_open), text(R.id.text_vpn_ctl));
        assertEquals(1, group("server").get("vpn_ctl").getAsInt());
    }

    @Test
    public void addressesMustBeFourNumbersUpTo255AndTextsKeepTheirByteLimits() {
        open(1);
        tap(manual());
        // The count of messages the pile has received, taken before any address is tried.
        int sent = Pile.getInstance().getReceived().size();
        // Each bad address breaks one rule: a part above 255, three parts, five parts, a leading
        // zero, a minus sign, or letters.
        for (String address : new String[]{"256.1.1.1", "192.0.2", "192.0.2.1.5", "01.2.3.4", "192.0.2.-1", "a.b.c.d"}) {
            for (int row : new int[]{R.id.linear_ip_address, R.id.linear_mask, R.id.linear_gateway}) {
                set(row, address);
                // Every refusal gives the same toast, whichever row it is typed into.
                assertEquals(string(R.string.charge_input_sys_correct), toast());
            }
        }
        set(R.id.linear_mask, "0.0.0.0");
        set(R.id.linear_gateway, "255.255.255.255");
        assertEquals(sent + 2, Pile.getInstance().getReceived().size());

        String limit = string(R.string.charge_input_beyong_byte);
        String max = "é" + "0123456789".repeat(6) + "X";  // 63 bytes in 62 characters
        // The custom server is chosen before the user rows are edited.
        pick(R.id.linear_server_choose, R.id.text_single_three);
        for (int row : new int[]{R.id.linear_user_name, R.id.linear_user_password, R.id.linear_mqtt_name,
                R.id.linear_mqtt_password}) {
            set(row, max + "Y");
            // With Y added the text is 64 bytes, so it is refused. The 63-byte max set next is
            // kept, so the limit counts bytes, not characters.
            assertEquals(limit, toast());
            set(row, max);
        }
        assertEquals(Arrays.asList(max, max, max, max), texts(R.id.text_user_name, R.id.text_user_password,
                R.id.text_mqtt_name, R.id.text_mqtt_password));
        open(2);
        set(R.id.linear_vpn_sn, "é0123456789ABCDE");  // 17 bytes in 16 characters
        // For the VPN serial the limit is 16 bytes: é plus 15 characters makes 17 bytes and is
        // refused, while é plus 14 makes 16 and is accepted.
        assertEquals(limit, toast());
        set(R.id.linear_vpn_sn, "é0123456789ABCD");
        assertEquals("é0123456789ABCD", text(R.id.text_vpn_sn));
    }
}
