package com.lanmevia.chargedevops.feature.operation;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pile's main screen as a signed-in worker reaches it: BleConnectActivity scans, the pile is
 * tapped and logged in to, ChargePileActivity opens with the intent it started and polls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PileScreens {
    ActivityController<BleConnectActivity> connect;
    ActivityController<ChargePileActivity> screen;
    ChargePileActivity pile;

    @Before
    public void resetPile() {
        Pile.reset();
    }

    /** pileType: what the pile's login answers; account: as the sign-in saved it. */
    void open(String pileType, int account, String netToken) {
        close();
        Pile.getInstance().getLoginKeys().addProperty("pileType", pileType);
        AppContext.getInstance().saveUserInfo(netToken, "admin", "admin123", 7200);
        AppContext.getInstance().saveAccount(account);
        connect = Robolectric.buildActivity(BleConnectActivity.class).setup();
        idle();
        shadowOf((ListView) connect.get().findViewById(R.id.ble_device_list)).performItemClick(0);
        idle();
        screen = Robolectric.buildActivity(ChargePileActivity.class, shadowOf(connect.get()).getNextStartedActivity());
        long before = polls();
        pile = screen.setup().get();
        awaitPoll(before);
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            connect.pause().stop().destroy();
            screen = null;
            idle();
        }
        // the 15 s account loop sleeps on its own thread: wake it to see its stop flag
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().endsWith("ChargePileActivity$MyThread")) {
                    thread.interrupt();
                }
            }
        }
    }

    static JsonObject status() {
        return Pile.getInstance().getGroup("sys_para3").getAsJsonObject();
    }

    static long polls() {
        return Pile.getInstance().getReceived().stream().filter(line -> line.contains("\"sys_para3\"")).count();
    }

    /** Waits for a poll request after the count before; once getReceived shows it, the pile has answered. */
    static void awaitPoll(long before) {
        await(() -> polls() > before, 10000);
    }

    /** Restarts the screen's poll, so its next request goes out in 200 ms. */
    void poll() {
        pile.stopPollTimer();
        long before = polls();
        pile.startPollTimer();
        awaitPoll(before);
    }

    View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : pile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Swipes to the tab, so the tabs' receivers follow the page shown. */
    void showTab(int index) {
        ((ViewPager) pile.findViewById(R.id.vp_FindFragment_pager)).setCurrentItem(index);
        idle();
    }

    /** Taps the view and returns the screen it opened, or null. */
    Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
        return shadowOf(pile).getNextStartedActivity();
    }

    void assertOpened(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("A4:C1:38:00:00:01", ((BleDevice) intent.getParcelableExtra(ChargePileActivity.KEY_DATA)).getMac());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_title)).getText().toString();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, within timeoutMs of real time. */
    static void await(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        idle();
    }
}
