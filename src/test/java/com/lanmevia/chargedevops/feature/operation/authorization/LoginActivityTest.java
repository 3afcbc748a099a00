/*
 * Drives LoginActivity against OpsServer: typing a name and password, ticking the agreement box,
 * and answering the code dialog whose picture the server serves. Each test installs OpsServer and
 * then builds a fresh screen. The helpers type into the fields, click and idle the main looper,
 * open the code dialog and wait for its picture, and send a code. Sign-in replies come from other
 * threads, so PileScreens.waitFor steps the looper 5 ms per 5 ms of real time until the started
 * screen or the toast appears.
 */
package com.lanmevia.chargedevops.feature.operation.authorization;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.bleconnect.BleConnectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OpsServer;

import static com.lanmevia.chargedevops.feature.operation.PileScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;
    /**
     * The agreement box. While it is unticked, the login button only shows login_remind.
     */
    private CheckBox checkBox;

    @Before
    public void setUp() {
        // Installed before the screen is built, so that its requests reach OpsServer.
        OpsServer.install();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checkBox = login.findViewById(R.id.activity_register_new_check_box);
    }

    @Test
    public void signInSavesTheAccountAndOpensBleConnect() {
        // The first try is made with the box unticked, which gives only a toast and no code
        // dialog.
        type("maintainer", "maintain123");
        click(R.id.login);
        assertEquals(login.getString(R.string.login_remind), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.activity_register_new_check_box);
        AlertDialog dialog = openCodeDialog();
        // lastCode() is the code of the picture the dialog has just loaded.
        sendCode(dialog, OpsServer.start().lastCode());
        // A step of 5 keeps the looper's clock in line with real time while the reply arrives.
        waitFor(10_000, 5, () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(BleConnectActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        AppContext app = AppContext.getInstance();
        assertEquals("maintainer", app.getLoginUser());
        assertEquals("maintain123", app.getLoginPassword());
        assertFalse(app.getPreToken().isEmpty());
        // The pre token must be non-empty, and the saved account value must be 4.
        assertEquals(4, app.getAccount());
    }

    @Test
    public void nameAndA6To20CharacterPasswordAreRequired() {
        click(R.id.activity_register_new_check_box);
        // The refused inputs are an empty name, an empty password, and passwords of 5 and 21
        // characters. Each gets the same toast and no dialog.
        String[][] refused = {{"", "admin123"}, {"admin", ""}, {"admin", "12345"}, {"admin", "123456789012345678901"}};
        for (String[] input : refused) {
            type(input[0], input[1]);
            click(R.id.login);
            assertEquals(login.getString(R.string.tip_please_input_password), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The bounds of 6 and 20 characters are both accepted and open the code dialog.
        for (String password : new String[]{"123456", "12345678901234567890"}) {
            type("admin", password);
            click(R.id.login);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
            // The reset means the next round's getLatestDialog can only return a dialog that round
            // opened.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aRefusedSignInShowsTheServersAnswer() {
        click(R.id.activity_register_new_check_box);
        // Each case holds the name, the password, whether the right code is sent, and the toast
        // expected.
        Object[][] cases = {
                {"admin", "admin123", false, R.string.login_code_invalid},
                {"admin", "admin124", true, R.string.login_name_password_error},
                {"locked", "locked123", true, R.string.login_user_is_lock},
                {"expired", "expired123", true, R.string.login_expiration_of_account},
                {"removed", "removed123", true, R.string.user_status_exception}};
        for (Object[] c : cases) {
            type((String) c[0], (String) c[1]);
            AlertDialog dialog = openCodeDialog();
            // Counted before sending, so the wait ends on this case's toast and not on an earlier
            // one.
            int toasts = ShadowToast.shownToastCount();
            // Appending "0" gives a code that differs from the right one.
            sendCode(dialog, (boolean) c[2] ? OpsServer.start().lastCode() : OpsServer.start().lastCode() + "0");
            waitFor(10_000, 5, () -> ShadowToast.shownToastCount() > toasts);
            assertEquals(login.getString((int) c[3]), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        // After only refusals, no screen was started and the pre token is still the empty string.
        assertEquals("", AppContext.getInstance().getPreToken());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        EditText password = login.findViewById(R.id.password);
        ImageView eye = login.findViewById(R.id.password_visible_iv);
        // One click shows the password with the visibility icon. A second click hides it again
        // with the crossed-out icon.
        click(R.id.password_visible_iv);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.ic_baseline_visibility_24, shadowOf(eye.getDrawable()).getCreatedFromResId());

        click(R.id.password_visible_iv);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_baseline_visibility_off_24, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAgreementLinksOpenPrivacyAndTickTheBox() {
        TextView text = login.findViewById(R.id.activity_register_new_warn_tv);
        Spanned spanned = (Spanned) text.getText();
        Intent opened = null;
        // The box is unticked before each link, so each link must tick it on its own.
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            checkBox.setChecked(false);
            // Taps the link's middle character: a span from 10 to 20 is tapped at 15.
            tap(text, (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2);
            assertTrue(checkBox.isChecked());
            opened = shadowOf(login).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        }
        // Offset 2 lies outside every link. Tapping there toggles the box off and then back on,
        // and starts nothing.
        tap(text, 2);
        assertFalse(checkBox.isChecked());
        tap(text, 2);
        assertTrue(checkBox.isChecked());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Built from the last link's intent, as the app would start it.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, opened).setup().get();
        assertEquals(login.getString(R.string.app_name), privacy.getSupportActionBar().getTitle());
        WebView web = privacy.findViewById(R.id.mywebview);
        assertEquals(PrivacyActivity.LICENSE_URL, shadowOf(web).getLastLoadedUrl());
        // The toolbar's home item finishes the privacy screen.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    private void type(String name, String password) {
        EditText username = login.findViewById(R.id.username);
        // Focus goes to the name field first, as a user's tap on it would give it.
        username.requestFocus();
        shadowOf(login).setCurrentFocus(username); // Robolectric keeps the activity's focus apart from the views'
        username.setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        // Runs what the click posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the login button and waits for the code picture that the dialog loads. */
    private AlertDialog openCodeDialog() {
        click(R.id.login);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.image_vcode);
        // The picture loads from OpsServer on another thread, so the wait runs the looper in step
        // with real time until the drawable is set.
        waitFor(10_000, 5, () -> picture.getDrawable() != null);
        return dialog;
    }

    private void sendCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit_vcode)).setText(code);
        // The positive button sends the code. idle() then runs what it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the text at a character, as a finger does. */
    private static void tap(TextView text, int offset) {
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is the midpoint between this character's left edge and the next character's, and y is
        // the middle of its line. The total paddings turn layout coordinates into view
        // coordinates.
        float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later, well short of a long press, so the text handles it as a
        // tap.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
