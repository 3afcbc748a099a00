/*
 * Tests ChargePileActivity, the pile's main screen, which PileScreens opens after a pile login for
 * a chosen pile type and account type. The screen holds three tab fragments fed by a status poll
 * to the test Pile, and it asks the pile for sys_para3 when it opens. Through handler message 1 it
 * re-reads the signed-in account from OpsServer and blocks with a dialog when that fails. Tests
 * change shared state, status() on the pile and account flags or ChargeUrl.URLS on the server.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.deviceSet.ChargeSystemActivity;
import com.lanmevia.chargedevops.network.ChargeUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OpsServer;
import standin.Pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargePileActivityTest extends PileScreens {

    @Test
    public void theMainScreenShowsThePileItsTabsAndPollsItsStatus() {
        long first = System.currentTimeMillis();  // before the timer starts: a slow machine only adds to the wait
        open("1", 1, null);
        assertEquals("LM-PILE-0001", ((TextView) pile.findViewById(R.id.device_name)).getText().toString());
        TabLayout tabs = pile.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        int[] titles = {R.string.charge_overview, R.string.charge_real, R.string.charge_set};
        // the indicator set through mTabStrip: equal shares, 30 dp in from each side
        int inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            assertEquals(pile.getString(titles[i]), tabs.getTabAt(i).getText());
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).getLayoutParams();
            assertEquals(1f, params.weight, 0f);
            assertEquals(inset, params.leftMargin);
            assertEquals(inset, params.rightMargin);
        }

        // Opening the screen asks the pile for sys_para3 with the token from login.
        assertTrue(Pile.getInstance().getReceived().contains(
                "{\"get\":\"sys_para3\",\"token\":\"" + Pile.getInstance().getToken() + "\"}"));
        // This poll comes from the activity's own timer, so the time since first shows that its
        // delay is over 3 seconds.
        awaitPoll(polls());
        assertTrue(System.currentTimeMillis() - first > 3000);

        shadowOf(pile).clickMenuItem(R.id.device_info);
        assertOpened(shadowOf(pile).getNextStartedActivity(), ChargeSystemActivity.class);
    }

    @Test
    public void theAccountReReadBlocksALockedAccountOrAFailureAndRetryReadsAgain() throws Exception {
        OpsServer.Account account = OpsServer.start().account("operator");
        // Account type 0 is stored so the re-read can be seen setting the server's value, 3 for
        // operator.
        open("1", 0, signIn("operator", "operator123"));
        try {
            account.lockFlag = 1;
            pile.handler.sendEmptyMessage(1);  // what the 15 s loop posts
            Dialog dialog = awaitDialog("Your account could not be verified. Retry, or exit the app.");
            account.lockFlag = 0;
            // text_confirm is the retry: with the lock lifted the account is read again and the
            // dialog closes.
            dialog.findViewById(R.id.text_confirm).performClick();
            waitFor(5000, 0, () -> AppContext.getInstance().getAccount() == 3);
            assertFalse(dialog.isShowing());

            // An unreachable local address makes the next re-read fail on the network, which shows
            // its own message.
            ChargeUrl.URLS[0][0] = "127.0.0.1:1";
            pile.handler.sendEmptyMessage(1);
            awaitDialog("Network error, please try again later");
        } finally {
            // The lock flag and the server address are shared with later tests, so both are put
            // back even when an assertion fails.
            account.lockFlag = 0;
            OpsServer.install();
        }
    }

    @Test
    public void theTabsHideEntriesByAccountAndPileType() {
        // Account 4 on a type 1 pile: no black list, no vn or ccu rows and no base control, but
        // calibration is shown.
        open("1", 4, null);
        assertShown(ChargeOverviewFragment.class, View.GONE, R.id.linear_black_record);
        assertShown(ChargeRealFragment.class, View.GONE, R.id.linear_vn, R.id.linear_ccu);
        assertShown(ChargeSetFragment.class, View.GONE, R.id.text_base_control, R.id.linear_base_control);
        assertShown(ChargeSetFragment.class, View.VISIBLE, R.id.linear_calibration);

        // A type 2 pile hides the type 1 fault rows, shows vn and ccu, and drops calibration and
        // the fill view.
        open("2", 1, null);
        assertShown(ChargeOverviewFragment.class, View.GONE, R.id.linear_black_record);
        assertShown(ChargeRealFragment.class, View.GONE, R.id.linear_alarm, R.id.linear_emergency,
                R.id.linear_light, R.id.linear_door, R.id.linear_ds);
        assertShown(ChargeRealFragment.class, View.VISIBLE, R.id.linear_vn, R.id.linear_ccu);
        assertShown(ChargeSetFragment.class, View.GONE, R.id.linear_calibration, R.id.linear_view_fill);

        // Account 2 on a type 1 pile brings back the black list, the fill view and base control,
        // still without calibration.
        open("1", 2, null);
        assertShown(ChargeOverviewFragment.class, View.VISIBLE, R.id.linear_black_record);
        assertShown(ChargeSetFragment.class, View.GONE, R.id.linear_calibration);
        assertShown(ChargeSetFragment.class, View.VISIBLE, R.id.linear_view_fill, R.id.linear_base_control);
    }

    @Test
    public void repliesReachOnlyTheViewsTheirKeysAreFor() {
        open("1", 1, null);
        String token = AppContext.getInstance().getToken();
        // A Charge_Cmd reply, a sys_para3 reply and a login answer for another token: none may
        // change the status text, raise a toast, start a screen or replace the token and pile
        // type.
        String[] others = {"{\"ctl\":\"Charge_Cmd\",\"resp\":0}", "{\"get\":\"sys_para3\",\"resp\":3}",
                "{\"ctl\":\"STAKE_REQ\",\"token\":\"other\",\"pileType\":\"2\",\"resp\":0}"};
        for (String other : others) {
            Pile.getInstance().send(JsonParser.parseString(other).getAsJsonObject());
            idle();
            // The reply is used as the failure message, so the one that changed the overview is
            // named.
            assertEquals(other, "Gun plugged in", text(tab(ChargeOverviewFragment.class), R.id.text_run_status));
        }
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(bleScreen).getNextStartedActivity());
        assertEquals(token, AppContext.getInstance().getToken());
        assertEquals(1, AppContext.getInstance().getPileType());

        // A real status change still gets through after those replies.
        status().addProperty("chg_status", 6);
        poll();
        assertEquals("Reserved", text(tab(ChargeOverviewFragment.class), R.id.text_run_status));
    }

    @Test
    public void aLostLinkShowsTheTipAndItsButtonClosesTheScreen() {
        open("1", 1, null);
        Pile.getInstance().dropLink();
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("The Bluetooth connection to the pile was lost. Please connect again.", title(tip));
        // The tip's button finishes the pile screen itself, not only the dialog.
        tip.findViewById(R.id.text_define).performClick();
        assertTrue(pile.isFinishing());
    }

    @Test
    public void aTurnedScreenKeepsThePileLink() {
        open("1", 1, null);
        // Recreating the activity is how the turned screen is made; the new instance must still
        // get the next poll's status.
        pile = pileController.recreate().get();
        status().addProperty("chg_status", 6);
        poll();
        assertEquals("Reserved", text(tab(ChargeOverviewFragment.class), R.id.text_run_status));
    }

    private void assertShown(Class<? extends Fragment> type, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, tab(type).findViewById(id).getVisibility());
        }
    }

    private static Dialog awaitDialog(String title) {
        // The re-read answers asynchronously, so the dialog is waited for instead of read at once.
        waitFor(5000, 0, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(title, title(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }
}
