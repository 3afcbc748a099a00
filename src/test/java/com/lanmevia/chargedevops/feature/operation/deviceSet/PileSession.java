package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.ChargePileActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.Pile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user's link to the pile stand-in, made through BleConnectActivity (scan, tap, pile login), and the
 * setting screens opened with the device extra as the settings tab opens them.
 */
final class PileSession {

    private static BleConnectActivity bleScreen;

    private PileSession() {
    }

    static BleDevice connect() {
        Pile.reset();
        AppContext.getInstance().saveUserInfo("net-token", "admin", "admin123", 3600);
        bleScreen = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        idle();
        return relogin();
    }

    /** Taps the pile in the list again: a new link and pile session, whose token replaces the old one. */
    static BleDevice relogin() {
        ((ListView) bleScreen.findViewById(R.id.ble_device_list)).performItemClick(null, 0, 0);
        idle();
        Intent pileScreen = shadowOf(bleScreen).getNextStartedActivityForResult().intent;
        return pileScreen.getParcelableExtra(ChargePileActivity.KEY_DATA);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, BleDevice device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_data", device);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper run (its clock going faster than the real one) until done, within 10 real seconds. */
    static void until(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Taps a view of the dialog shown last. */
    static void choose(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Types text into the input dialog shown last and confirms it. */
    static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(text);
        dialog.findViewById(R.id.text_confirm).performClick();
        idle();
    }

    /** Taps the entry at position in the list dialog shown last. */
    static void pick(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.text_rv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static JsonObject group(String name) {
        return Pile.getInstance().getGroup(name).getAsJsonObject();
    }

    /** Changes a key of a pile group, as the pile's own state would change. */
    static void change(String group, String key, int value) {
        synchronized (Pile.getInstance()) {
            group(group).addProperty(key, value);
        }
    }

    /** The request lines the pile got that hold text. */
    static List<String> received(String text) {
        return Pile.getInstance().getReceived().stream().filter(line -> line.contains(text)).collect(Collectors.toList());
    }
}
