/*
 * Holds one public, mutable name string supplied through the constructor.
 */
package com.lanmevia.chargedevops.util;

public class EventBusMsg {

    public String name;

    public EventBusMsg(String name) {
        this.name = name;
    }
}
