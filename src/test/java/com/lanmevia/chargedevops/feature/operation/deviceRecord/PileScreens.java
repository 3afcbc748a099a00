package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.netbean.JsonNetLogin;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.ChargePileActivity;
import com.lanmevia.chargedevops.network.ChargeAPI;
import com.lanmevia.chargedevops.network.ChargeUrl;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import standin.OpsServer;
import standin.Pile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps shared by the record and log screens: connect to the pile stand-in through
 * BleConnectActivity (which stays open and turns reply lines into "chargeData" broadcasts), sign
 * in to the ops server stand-in, open the screen an intent names, tap rows, let time pass.
 */
final class PileScreens {

    private PileScreens() {
    }

    /** A fresh pile, signed in as admin, connected and logged in: the device ChargePileActivity gets. */
    static BleDevice connect() {
        Pile.reset();
        releaseClickDebounce();
        if (AppContext.getInstance().getNetToken() == null) {
            AppContext.getInstance().saveUserInfo("offline", "admin", "admin123", 7200);
        }
        BleConnectActivity scan = Robolectric.buildActivity(BleConnectActivity.class).setup().get();
        idle();
        tap(scan.findViewById(R.id.ble_device_list), 0);
        idle();
        Intent pileScreen = shadowOf(scan).getNextStartedActivity();
        return pileScreen.getParcelableExtra(ChargePileActivity.KEY_DATA);
    }

    /** Signs in to the ops server stand-in as LoginActivity does: the code picture, then login. */
    static void signIn() throws Exception {
        OpsServer.install();
        new URL(ChargeUrl.getFormatUrl("/code?randomStr=1234567")).openStream().close();
        final String[] reply = new String[1];
        ChargeAPI.login("admin", "admin123", OpsServer.start().lastCode(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = e.toString();
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        JsonNetLogin login = GsonUtils.toNetBean(JsonNetLogin.class, reply[0]);
        AppContext.getInstance().saveUserInfo(login.data.token, "admin", "admin123", login.data.outTime);
    }

    /** Creates, starts and shows the activity the intent names. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the activity started last, with the extras it passed. */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(screen.getName()));
        return open(screen, next);
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable posted by the last click has
     * run; a test that ended before its looper ran it would leave every later click ignored.
     */
    static void releaseClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap on the row at position. */
    static void tap(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until the condition holds (work on other threads), for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            idle();
        }
    }
}
