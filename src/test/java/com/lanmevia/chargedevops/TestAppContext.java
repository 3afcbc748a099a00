/*
 * Test application whose empty onTerminate stops AppContext's shutdown from ending the run after
 * every Robolectric test.
 */
package com.lanmevia.chargedevops;

/**
 * Robolectric takes this in place of AppContext (by its name) and ends every test with onTerminate, which on
 * a device never runs; AppContext's System.exit there would end the test JVM, so here it does nothing.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onTerminate() {
    }
}
