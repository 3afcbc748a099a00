/*
 * Drives the app's pile screens under Robolectric by building the connection and then tracking
 * every activity it opens. The connection helpers build up the state in order: signIn or signedIn
 * saves a token, scan opens the connection screen, pileLogin taps the pile, and connect or
 * pileScreen hand the result on. The open variants and keep() put each controller into the opened
 * list, which close() later destroys. The fields pile, pileController, screen and screenController
 * are shared by the helpers. So pileScreen, connect(int) or open(String, int, String) must run
 * before poll, tab, showTab, openFromSettings, openStarted or back, which read them. The view
 * helpers (tap, enter, pick, choose, tapRow) click like a user and then move the paused main
 * looper far enough for the click's posted work and delayed requests to run.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.netbean.JsonNetLogin;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.network.ChargeAPI;
import com.lanmevia.chargedevops.network.ChargeUrl;
import com.lanmevia.chargedevops.util.GsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.Call;
import standin.OpsServer;
import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the pile screen tests. Each test starts with a fresh pile stand-in; a worker signed in as
 * admin connects through BleConnectActivity (scan, tap, pile login), which stays open as in the app
 * and turns reply lines into "chargeData" broadcasts, and opens ChargePileActivity or a pile screen
 * with the device. Every screen opened here is closed after the test. Robolectric runs the main
 * looper paused: idle() runs what is due, waitFor runs it while other threads (timers, the ops
 * server stand-in) work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PileScreens {

    /**
     * Set by scan(). pileLogin() taps this screen's list, so scan() must come first.
     */
    protected BleConnectActivity bleScreen;
    /**
     * Set by open(String, int, String) or connect(int). poll, tab, showTab, tap(View, int) and
     * openFromSettings throw a NullPointerException if neither has run.
     */
    protected ChargePileActivity pile;
    /**
     * Kept by pileScreen so that openStarted can pause the pile screen, and back can resume it,
     * around a setting screen.
     */
    protected ActivityController<ChargePileActivity> pileController;
    /** The screen open() opened last. */
    protected Activity screen;
    /**
     * Controller of screen, which back() destroys. It stays null until open() has run.
     */
    private ActivityController<? extends Activity> screenController;
    /**
     * Every controller keep() has seen, in opening order, so that close() can destroy them newest
     * first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Resets what outlives a test: the pile, the TCU version the pile screen's tabs keep, and
     * ButterKnife's click listeners, which ignore clicks until a runnable posted by the last click
     * has run (a test that ended before its looper ran it would leave every later click ignored).
     */
    @Before
    public void resetShared() throws ReflectiveOperationException {
        // These are static values kept across tests in one run. Without these resets, one test's
        // pile data and TCU version would carry into the next test.
        Pile.reset();
        ChargeSystemActivity.tcuVersion = null;
        // The flag is a private static field (setBoolean gets a null receiver), so it is reached
        // through reflection. Setting it to true lets the next click through.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Ends every screen opened, last first, so their timers stop. */
    @After
    public void close() {
        // Runs newest first, so a screen started from another is torn down before the one beneath
        // it. Screens already destroyed, for example by back(), are skipped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        // idle() runs what the teardown posted. Clearing the list makes a second close() a no-op;
        // open(String, int, String) calls close() before the @After one does.
        if (!opened.isEmpty()) {
            opened.clear();
            idle();
        }
        // the 15 s account loop sleeps on its own thread: wake it to see its stop flag
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getAllStackTraces is a snapshot, so only loop threads alive at this moment are
            // woken.
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().endsWith("ChargePileActivity$AccountCheckLoop")) {
                    thread.interrupt();
                }
            }
        }
    }

    /**
     * Registers the controller for close() and returns it, so it can wrap each buildActivity call
     * inline.
     */
    private <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Keeps admin's sign-in (the name and password the pile login sends) with the ops server token. */
    protected static void signedIn(String netToken) {
        // The 7200 sits where signIn passes the reply's outTime. A null netToken, as in
        // connect(int), saves admin's name and password with no ops server token.
        AppContext.getInstance().saveUserInfo(netToken, "admin", "admin123", 7200);
    }

    /** Signs in to the ops server stand-in as LoginActivity does (the code picture, then login) and keeps it. */
    protected static String signIn(String user, String password) throws Exception {
        // install() comes first so that both the URL request and the OkHttp login reach OpsServer.
        // Fetching the code picture before login lets lastCode() return the code for RANDOM_STR.
        OpsServer.install();
        new URL(ChargeUrl.getFormatUrl("/code?randomStr=" + ChargeAPI.RANDOM_STR)).openStream().close();
        // A one-element array, because the anonymous callback cannot assign a local variable but
        // can fill its contents.
        final JsonNetLogin[] reply = new JsonNetLogin[1];
        ChargeAPI.login(user, password, OpsServer.start().lastCode(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = GsonUtils.toNetBean(JsonNetLogin.class, response);
            }
        });
        // With stepMs 0, the looper only runs what is already due while the login reply is
        // awaited. The wait fails after 5 s.
        waitFor(5000, 0, () -> reply[0] != null);
        // The saved token is the one connect() later re-saves under admin's name.
        AppContext.getInstance().saveUserInfo(reply[0].data.token, user, password, reply[0].data.outTime);
        return reply[0].data.token;
    }

    /** Opens BleConnectActivity, which scans and lists the pile. */
    protected BleConnectActivity scan() {
        // setup() runs the screen from create to resume, which starts the scan. idle() then lets
        // the scan result fill the list.
        bleScreen = keep(Robolectric.buildActivity(BleConnectActivity.class)).setup().get();
        idle();
        return bleScreen;
    }

    /**
     * Taps the pile in BleConnectActivity's list: it connects, logs in to the pile (a new session,
     * whose token replaces the old one) and starts ChargePileActivity. Returns that intent, or null,
     * taken off both of Robolectric's lists of started screens.
     */
    protected Intent pileLogin() {
        // Row 0 is where the scan put the pile.
        shadowOf((ListView) bleScreen.findViewById(R.id.ble_device_list)).performItemClick(0);
        idle();
        // The for-result start is dropped so that a later check of bleScreen's started screens
        // cannot return it.
        shadowOf(bleScreen).getNextStartedActivityForResult();
        return shadowOf(bleScreen).getNextStartedActivity();
    }

    /** Admin connected to the pile (an earlier signIn keeps its token): the device ChargePileActivity gets. */
    protected BleDevice connect() {
        // Re-saves the current token under admin, so the pile login sends admin's name and
        // password whether or not signIn ran. If the tap started nothing, pileLogin() returns null
        // and this throws a NullPointerException.
        signedIn(AppContext.getInstance().getNetToken());
        scan();
        return pileLogin().getParcelableExtra(ChargePileActivity.KEY_DATA);
    }

    /** ChargePileActivity as the pile login starts it, not yet created, for a sign-in with the account. */
    protected ActivityController<ChargePileActivity> pileScreen(String netToken, int account) {
        // The token and account are saved before the scan and pile login, so the pile screen finds
        // them when it is created.
        signedIn(netToken);
        AppContext.getInstance().saveAccount(account);
        scan();
        // The controller is registered but not set up, so the caller decides when the screen is
        // created and resumed.
        pileController = keep(Robolectric.buildActivity(ChargePileActivity.class, pileLogin()));
        return pileController;
    }

    /** Creates, starts and shows the screen the intent names; screen is then that one. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the screen from create to resume and visible. screen and screenController
        // then point at this newest screen, for tap(int), text(int) and back().
        ActivityController<T> controller = keep(Robolectric.buildActivity(type, intent)).setup();
        screenController = controller;
        screen = controller.get();
        idle();
        return controller;
    }

    /** Opens the screen with the device, as the pile screen does, and lets its first request (300 ms on) be answered. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, BleDevice device) {
        ActivityController<T> controller = open(type, withDevice(type, device));
        // 500 ms of looper time covers the 300 ms delay before the first request and leaves 200 ms
        // for the reply.
        idle(500);
        return controller;
    }

    /** The intent a pile screen opens another with: the device under "key_data". */
    protected static Intent withDevice(Class<? extends Activity> type, BleDevice device) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("key_data", device);
    }

    public static void idle() {
        // Runs every task due at the looper's current time without moving its clock, so delayed
        // posts stay queued.
        ShadowLooper.idleMainLooper();
    }

    public static void idle(long millis) {
        // Moves the looper's clock forward by millis and runs posts that fall due on the way. For
        // example, idle(500) runs a post delayed by 300 ms.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** waitFor for at most 10 s, running only what is due on the main looper. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(10_000, 0, done);
    }

    /**
     * Runs the main looper until done holds, for at most timeoutMs of real time. Each round sleeps
     * 5 ms, so work on other threads goes on, and lets stepMs of the looper's time pass: 0 runs only
     * what is due, 5 keeps its clock with the real one, more runs it faster.
     */
    public static void waitFor(long timeoutMs, long stepMs, BooleanSupplier done) {
        // The deadline is measured in real wall-clock time, not on the looper's clock. For
        // example, waitFor(10_000, 5, …) gets at most about 2000 rounds of 5 ms before timing out.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            // This is checked only after done has failed, so a condition that already holds never
            // times out.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                // Sleeping frees the CPU for the OkHttp, server and timer threads whose results
                // done is waiting on.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
            if (stepMs == 0) {
                idle();
            } else {
                idle(stepMs);
            }
        }
        // One more pass runs whatever the last step made due, such as callbacks posted just as
        // done turned true.
        idle();
    }

    protected static String text(View root, int id) {
        // Casts to TextView, so an id that names some other kind of view throws a
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text_title)).getText().toString();
    }

    protected static String toast() {
        // Returns the text of the latest toast of the whole test, not only since the last action,
        // and null if no toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The pile's live parameter group. */
    protected static JsonObject group(String name) {
        return Pile.getInstance().getGroup(name).getAsJsonObject();
    }

    /** The request lines the pile got that hold text. */
    protected static List<String> received(String text) {
        // Matches on a plain substring, so a name also matches inside longer keys. polls() quotes
        // the name to avoid that.
        return Pile.getInstance().getReceived().stream().filter(line -> line.contains(text)).collect(Collectors.toList());
    }

    // ChargePileActivity and its tabs

    /** pileType: what the pile's login answers; account and netToken: as the sign-in saved them. */
    protected void open(String pileType, int account, String netToken) {
        // close() ends the screens a previous call left open, so a test can reopen the pile screen
        // with another pile type. The type is set before pileScreen's pile login.
        close();
        Pile.getInstance().getLoginKeys().addProperty("pileType", pileType);
        ActivityController<ChargePileActivity> controller = pileScreen(netToken, account);
        // Counted before setup(), because creating the screen starts its poll timer. awaitPoll
        // then blocks until that first poll is answered.
        long before = polls();
        pile = controller.setup().get();
        awaitPoll(before);
    }

    protected static JsonObject status() {
        return group("sys_para3");
    }

    protected static long polls() {
        // Counting the quoted key matches the poll request itself and not lines that merely
        // mention the group's name.
        return received("\"sys_para3\"").size();
    }

    /** Waits for a poll request after the count before; once getReceived shows it, the pile has answered. */
    protected static void awaitPoll(long before) {
        waitFor(() -> polls() > before);
    }

    /** Restarts the screen's poll, so its next request goes out in 200 ms. */
    protected void poll() {
        // The count is taken between stop and start, so only a poll from the restarted timer ends
        // the wait.
        pile.stopPollTimer();
        long before = polls();
        pile.startPollTimer();
        awaitPoll(before);
    }

    protected View tab(Class<? extends Fragment> type) {
        // Searches the attached fragments by type rather than by page index, and fails naming the
        // type when no fragment of that type is attached.
        for (Fragment fragment : pile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Swipes to the tab, so the tabs' receivers follow the page shown. */
    protected void showTab(int index) {
        ((ViewPager) pile.findViewById(R.id.vp_FindFragment_pager)).setCurrentItem(index);
        idle();
    }

    /** Taps the view and returns the screen it opened, or null. */
    protected Intent tap(View root, int id) {
        // Unlike tap(View), this does not check that the view is shown or enabled, and it only
        // returns screens started from pile.
        root.findViewById(id).performClick();
        idle();
        return shadowOf(pile).getNextStartedActivity();
    }

    protected static void assertOpened(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Checks that the device handed on is the connected pile, by its MAC address.
        assertEquals("A4:C1:38:00:00:01", ((BleDevice) intent.getParcelableExtra(ChargePileActivity.KEY_DATA)).getMac());
    }

    // The setting screens opened from ChargePileActivity's settings tab, and their dialogs

    /**
     * Signed in with the account and on ChargePileActivity's settings tab. With no ops server token
     * the pile screen's periodic account check sends nothing.
     */
    protected void connect(int account) {
        // With a null token, only the name, password and account are saved. getTabAt(2) then
        // selects the settings tab, and each idle(100) runs what the creation and the tab switch
        // posted.
        pile = pileScreen(null, account).setup().get();
        idle(100);
        ((TabLayout) pile.findViewById(R.id.tablayout)).getTabAt(2).select();
        idle(100);
    }

    /** Back on the pile screen, taps a row of the settings tab and opens the screen it starts. */
    protected <T extends Activity> T openFromSettings(int row, Class<T> type) {
        // When a setting screen is open, back() destroys it and resumes the pile screen first.
        // With none open, back() does nothing.
        back();
        tap(pile.findViewById(row));
        return openStarted(type);
    }

    /** Opens the screen the pile screen started, the pile screen paused behind it; its first request goes out after 300 ms. */
    protected <T extends Activity> T openStarted(Class<T> type) {
        // The intent is taken off the pile screen's started list and checked before opening.
        Intent intent = shadowOf(pile).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The pile screen is paused, as Android does when another screen comes in front of it.
        pileController.pause();
        T started = open(type, intent).get();
        // One second of looper time lets the 300 ms first request and its reply through.
        idle(1000);
        return started;
    }

    /** Leaves the open setting screen for the pile screen, as the back key does. */
    protected void back() {
        // Does nothing when no screen was opened or when that screen is already destroyed, so
        // calling it twice has no further effect.
        if (screenController != null && !screen.isDestroyed()) {
            screenController.pause().stop().destroy();
            pileController.resume();
            idle(100);
        }
    }

    /** A user's tap, only on a view that is shown and enabled. */
    protected static void tap(View view) {
        // isShown also fails when any parent is hidden, so a row inside a gone section cannot be
        // tapped.
        assertTrue("not shown or not enabled", view.isShown() && view.isEnabled());
        view.performClick();
        // 100 ms of looper time runs what the click posted, including ButterKnife's runnable that
        // lets the next click through.
        idle(100);
    }

    protected void tap(int id) {
        tap(screen.findViewById(id));
    }

    /** Types text into the open input dialog as a keyboard does, a character at a time, and confirms. */
    protected static EditText enter(String text) {
        // Expects the latest dialog to hold R.id.edit_password. Appending one character at a time
        // fires a text change per character, where setText would fire only one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit_password);
        for (int i = 0; i < text.length(); i++) {
            edit.getText().append(text.charAt(i));
        }
        // Confirm goes through tap(View), so a disabled confirm button fails the test.
        tap(dialog.findViewById(R.id.text_confirm));
        return edit;
    }

    protected void set(int row, String value) {
        // Taps the row on the newest screen, then types value into the dialog the row opens.
        tap(row);
        enter(value);
    }

    /** Taps a row and picks a choice (text_single_one, _two or _three) of the dialog it opens. */
    protected void pick(int row, int choice) {
        tap(row);
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    protected String text(int id) {
        // Reads from screen, the screen open() opened last, not from pile.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's texts of the given ids, for one comparison. */
    protected List<String> texts(int... ids) {
        // Collected in the order of ids, so a single assertEquals against a list compares all of
        // them at once.
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(id));
        }
        return texts;
    }

    // The setting screens opened with the device

    protected static void tap(Activity screen, int id) {
        // No shown or enabled check here. idle(500) lets the request the click sends, and its
        // reply, run.
        screen.findViewById(id).performClick();
        idle(500);
    }

    /** Taps a view of the dialog shown last. */
    protected static void choose(int id) {
        // The dialog shown last is taken from ShadowDialog, so any dialog opened after the
        // expected one would be clicked instead.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(500);
    }

    // The record and log screens

    /** A user's tap on the row at position. */
    protected static void tapRow(AdapterView<?> list, int position) {
        // ListView's children are only the rows laid out, so the position is made relative to the
        // first visible row. For example, position 5 with row 2 first visible is child 3. The
        // adapter's id is passed, as a real tap would pass it.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
