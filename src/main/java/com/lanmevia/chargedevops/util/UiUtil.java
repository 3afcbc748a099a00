/*
 * Shows exactly one of two views; the other is set GONE, so it takes no layout space.
 */
package com.lanmevia.chargedevops.util;

import android.view.View;

/**
 * Switches a screen between its data view and its error placeholder.
 */
public class UiUtil {

    public static void showData(View dataView, View errorView) {
        dataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public static void showDataError(View dataView, View errorView) {
        dataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
