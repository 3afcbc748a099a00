/*
 * Tests EditInputFilter by typing each key into a real EditText one at a time and comparing the
 * text left in the field. Each case pairs the keys with the expected text, and the keys also serve
 * as the assertion message.
 */
package com.lanmevia.chargedevops.util;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditInputFilterTest {

    /** The text a field with the filter holds after the keys are typed one by one. */
    private static String typed(EditInputFilter filter, String keys) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{filter});
        for (int i = 0; i < keys.length(); i++) {
            // Appending one character at a time makes the filter judge each keystroke on its own,
            // as typing would.
            edit.getText().append(keys.charAt(i));
        }
        return edit.getText().toString();
    }

    @Test
    public void keepsToItsDecimalsAndMaximum() {
        // as DialogLogin's type 3: one decimal, at most 64
        EditInputFilter unsigned = new EditInputFilter();
        unsigned.setDecimalLength(1);
        unsigned.setMaxValue(64);
        // 6.25 loses the second decimal; 65 and 64.1 lose the key that would pass 64; minus signs
        // and a leading point are refused; and 1.2.3 keeps 1.2.
        String[][] cases = {{"25.5", "25.5"}, {"6.25", "6.2"}, {"64", "64"}, {"65", "6"}, {"64.1", "64."},
                {"-5", "5"}, {"1.2.3", "1.2"}, {".5", "5"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], typed(unsigned, c[0]));
        }
        // as type 5: signed, two decimals, at most 12 either way
        EditInputFilter signed = new EditInputFilter();
        signed.setDecimalLength(2, "^[-]?([0-9]\\d*)(\\.\\d{0,%s})?$");
        signed.setMaxValue(12);
        // -3.255 loses its third decimal; -12.5 and 13 lose the key that would pass 12 either way;
        // and --1 keeps only one minus.
        cases = new String[][]{{"-3.25", "-3.25"}, {"-3.255", "-3.25"}, {"-12.5", "-12."}, {"13", "1"},
                {"--1", "-1"}, {"12", "12"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], typed(signed, c[0]));
        }
    }
}
