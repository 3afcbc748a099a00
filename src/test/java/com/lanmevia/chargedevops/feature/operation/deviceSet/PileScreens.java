package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.ChargePileActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the setting screen tests: a user signed in with an account, connected to the pile
 * stand-in through BleConnectActivity, on ChargePileActivity's settings tab, opening the setting
 * screens from there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PileScreens {

    ChargePileActivity pile;
    /** The setting screen open now. */
    Activity screen;
    private ActivityController<ChargePileActivity> pileController;
    private ActivityController<? extends Activity> screenController;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    void connect(int account) {
        Pile.reset();
        ChargeSystemActivity.tcuVersion = null;
        // the pile login takes the signed-in name and password; with no ops server token the pile
        // screen's periodic account check sends nothing
        AppContext.getInstance().saveUserInfo(null, "admin", "admin123", 7200);
        AppContext.getInstance().saveAccount(account);
        BleConnectActivity list = keep(Robolectric.buildActivity(BleConnectActivity.class)).setup().get();
        idle();
        shadowOf((ListView) list.findViewById(R.id.ble_device_list)).performItemClick(0);
        idle();
        pileController = keep(Robolectric.buildActivity(ChargePileActivity.class, shadowOf(list).getNextStartedActivity()));
        pile = pileController.setup().get();
        idle();
        ((TabLayout) pile.findViewById(R.id.tablayout)).getTabAt(2).select();
        idle();
    }

    /** Back on the pile screen, taps a row of the settings tab and opens the screen it starts. */
    <T extends Activity> T openFromSettings(int row, Class<T> type) {
        back();
        tap(pile.findViewById(row));
        return open(type);
    }

    /** The same through the pile screen's device_info menu item. */
    ChargeSystemActivity openDeviceInfo() {
        back();
        shadowOf(pile).clickMenuItem(R.id.device_info);
        return open(ChargeSystemActivity.class);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(pile).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        pileController.pause();
        screenController = keep(Robolectric.buildActivity(type, intent)).setup();
        // the screen's first request goes out after 300 ms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen = screenController.get();
        return type.cast(screen);
    }

    /** Leaves the open setting screen for the pile screen, as the back key does. */
    void back() {
        if (screenController != null && !screen.isDestroyed()) {
            screenController.pause().stop().destroy();
            pileController.resume();
            idle();
        }
    }

    private <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Ends every screen opened, last first, so their timers stop. */
    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A user's tap, only on a view that is shown and enabled. */
    static void tap(View view) {
        assertTrue("not shown or not enabled", view.isShown() && view.isEnabled());
        view.performClick();
        idle();
    }

    void tap(int id) {
        tap(screen.findViewById(id));
    }

    /** Types text into the open input dialog as a keyboard does, a character at a time, and confirms. */
    static EditText enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_password);
        for (int i = 0; i < text.length(); i++) {
            edit.getText().append(text.charAt(i));
        }
        tap(dialog.findViewById(R.id.text_confirm));
        return edit;
    }

    void set(int row, String value) {
        tap(row);
        enter(value);
    }

    /** Taps a row and picks a choice (text_single_one, _two or _three) of the dialog it opens. */
    void pick(int row, int choice) {
        tap(row);
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's texts of the given ids, for one comparison. */
    List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(id));
        }
        return texts;
    }

    String string(int res) {
        return screen.getString(res);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The pile's live parameter group. */
    static JsonObject group(String name) {
        return Pile.getInstance().getGroup(name).getAsJsonObject();
    }
}
