/*
 * Builds the text an edit would leave, checks it against the decimal pattern and then against the
 * maximum if one is set, and returns the replaced span to cancel the edit or null to accept it.
 */
package com.lanmevia.chargedevops.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to a pattern with at most a given count of decimals and, once a maximum
 * is set, to values whose size does not exceed it (with a signed pattern, -max to max). An edit
 * that would break either rule is refused and the text stays as it was.
 */
public class EditInputFilter implements InputFilter {
    private static final String DEFAULT_PATTERN = "^([0-9]\\d*)(\\.\\d{0,%s})?$";

    /**
     * Zero decimals until set: "12" and "12." pass, since \d{0,0} matches nothing, while "12.5" is
     * refused.
     */
    private String pattern = String.format(DEFAULT_PATTERN, 0);
    /**
     * -1 means no maximum; setMaxValue with 0 or more turns the check on.
     */
    private double maxValue = -1;

    public void setDecimalLength(int decimalLength) {
        setDecimalLength(decimalLength, DEFAULT_PATTERN);
    }

    /**
     * format holds %s where the decimal count goes, e.g. "^[-]?([0-9]\\d*)(\\.\\d{0,%s})?$".
     */
    public void setDecimalLength(int decimalLength, String format) {
        pattern = String.format(format, decimalLength);
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // dest with the span from dstart to dend replaced by the input, e.g. "1." with "5" typed
        // at the end gives "1.5"; a deletion gives the shorter text.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // A lone minus is the start of a signed number, so it is let through where the pattern
        // takes one.
        String check = result.equals("-") ? "-0" : result;
        if (!check.matches(pattern)) {
            // Handing back the old span leaves it unchanged, which cancels the edit; null keeps
            // the input as typed.
            return dest.subSequence(dstart, dend);
        }
        // With a maximum of 100, "100" passes and "100.5" is refused; "-0" from a lone minus
        // parses to 0 and passes.
        if (maxValue >= 0 && Math.abs(Double.parseDouble(check)) > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
