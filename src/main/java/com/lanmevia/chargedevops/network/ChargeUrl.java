/*
 * Builds https URLs from a selectable row of URLS, which holds a host and an optional path, and
 * appends API paths to that base.
 */
package com.lanmevia.chargedevops.network;

public class ChargeUrl {
    public static final String[][] URLS = {
            {"ops.server.example", null}
    };

    public static int NETWORK_MODE = 0;

    public static String getRootUrl() {
        return URLS[NETWORK_MODE][1] == null ? String.format("https://%s", URLS[NETWORK_MODE][0]) : String.format("https://%s/%s", URLS[NETWORK_MODE][0], URLS[NETWORK_MODE][1]);
    }

    public static String getFormatUrl(String url) {
        return getRootUrl() + url;
    }


}
