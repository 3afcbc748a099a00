/*
 * Checks the Bluetooth settings screen opened from settings. It shows the pile's BLE name and MAC
 * and renames the pile through the name row. Names over 19 bytes are refused with a toast, and the
 * row is enabled only for accounts below 2.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Test;

import standin.Pile;

import static org.junit.Assert.assertEquals;

public class ChargeBleSetActivityTest extends PileScreens {

    private void open() {
        openFromSettings(R.id.linear_set_ble, ChargeBleSetActivity.class);
    }

    @Test
    public void showsTheBleNameAndMacAndRenamesThePile() {
        connect(1);
        open();
        assertEquals("LM-PILE-0001", text(R.id.text_ble_name));
        assertEquals("A4:C1:38:00:00:01", text(R.id.text_ble_mac));
        set(R.id.linear_ble_name, "LM-PILE-EAST");
        assertEquals("LM-PILE-EAST", text(R.id.text_ble_name));
        assertEquals("LM-PILE-EAST", Pile.getInstance().getName());
        // Reopening reads the name back from the pile, so this shows the rename reached it and not
        // just the screen.
        open();
        assertEquals("LM-PILE-EAST", text(R.id.text_ble_name));
    }

    @Test
    public void aNameOfMoreThan19BytesIsRefused() {
        connect(1);
        open();
        set(R.id.linear_ble_name, "充电桩充电桩A");  // six three-byte characters and a letter: 19 bytes
        // The first name is 20 ASCII bytes and the second seven three-byte characters, 21 bytes;
        // both are one or two over the limit.
        for (String name : new String[]{"LM-PILE-0001-ABCDEFG", "充电桩充电桩充"}) {
            set(R.id.linear_ble_name, name);
            assertEquals(string(R.string.charge_input_beyong_byte), toast());
        }
        // Refused names leave the last accepted name in place, on screen and on the pile.
        assertEquals("充电桩充电桩A", text(R.id.text_ble_name));
        assertEquals("充电桩充电桩A", Pile.getInstance().getName());
    }

    @Test
    public void onlyAccountsBelowTwoMayRename() {
        connect(0);
        // Accounts 0 to 4 are tried on a freshly opened screen each; only 0 and 1 enable the
        // rename row.
        for (int account = 0; account <= 4; account++) {
            AppContext.getInstance().saveAccount(account);
            open();
            assertEquals(account < 2, screen.findViewById(R.id.linear_ble_name).isEnabled());
        }
    }
}
