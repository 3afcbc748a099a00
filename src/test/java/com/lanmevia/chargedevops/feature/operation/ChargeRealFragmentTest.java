/*
 * Tests the real-time tab, which shows each reading from the pile's status after scaling and maps
 * the four YX_Data fault bytes onto 31 labelled flags.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.view.View;
import android.widget.TextView;

import com.lanmevia.chargedevops.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChargeRealFragmentTest extends PileScreens {

    @Test
    public void theRealTimeTabShowsTheScaledReadings() {
        // IA 1060 shows as 10.60A and chg_kw 7000 as 7.000kW; every other reading comes from the
        // pile's starting status.
        status().addProperty("IA", 1060);
        status().addProperty("chg_kw", 7000);
        status().addProperty("relay_status", 1);
        open("1", 1, null);
        showTab(1);
        poll();
        View root = tab(ChargeRealFragment.class);
        String[][] shown = {
                {"text_ccv", "4.0V"}, {"text_cpv", "9.00V"}, {"text_va", "220.0V"}, {"text_vb", "220.1V"},
                {"text_vc", "219.9V"}, {"text_ia", "10.60A"}, {"text_ib", "0.00A"}, {"text_sys_temp", "25.6℃"},
                {"text_output", "7.000kW"}, {"text_meter", "123.456kWh"}, {"text_tcu", "GW2.1.7"},
                {"text_wifi", "-67"}, {"text_relay_status", "Closed"}, {"text_network", "ETH"},
                {"text_internet", "Connected"}, {"text_online", "Online"}, {"text_chg_status", "Gun plugged in"}};
        for (String[] row : shown) {
            assertEquals(row[0], row[1], text(root, id(row[0])));
        }
    }

    @Test
    public void eachFaultBitShowsItsFlagInRedAndTheRestInGreen() {
        // A label is byte index times 8 plus bit plus 1: bit 0 of byte 1 is label 9, bit 7 of it
        // is 16, and bit 6 of byte 3 is 31.
        status().addProperty("YX_Data0", 0x01);  // label 1: pressed
        status().addProperty("YX_Data1", 0x81);  // labels 9 and 16: ground fault
        status().addProperty("YX_Data3", 0x40);  // label 31
        open("1", 1, null);
        showTab(1);
        poll();
        View root = tab(ChargeRealFragment.class);
        int green = pile.getResources().getColor(R.color.green);
        int red = pile.getResources().getColor(R.color.red);
        for (int label = 1; label <= 31; label++) {
            TextView flag = root.findViewById(id("text_fault_data" + label));
            // Labels 1 and 16 have their own fault words; any other set bit reads Abnormal.
            String expected = label == 1 ? "Pressed" : label == 16 ? "Ground fault"
                    : label == 9 || label == 31 ? "Abnormal" : "Normal";
            assertEquals("label " + label, expected, flag.getText().toString());
            assertEquals("label " + label, expected.equals("Normal") ? green : red, flag.getCurrentTextColor());
        }
    }

    /**
     * Looks ids up by name so the tables can hold view names; a name that matches no view gives 0.
     */
    private int id(String name) {
        return pile.getResources().getIdentifier(name, "id", pile.getPackageName());
    }
}
