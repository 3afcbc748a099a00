/*
 * Exercises the pile control screen: each row opens a confirm dialog and then sends a ctl command,
 * whose reply becomes a toast. Rows are hidden by account and pile type. Firmware upgrade goes
 * through a mode dialog, a file question, the system picker and a send confirmation. The file is
 * then cut into frames that the Pile singleton records and reassembles. lastCtl and received read
 * back what the pile got, so each check compares the command actually sent against the row tapped.
 */
package com.lanmevia.chargedevops.feature.operation.deviceSet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.lanmevia.chargedevops.AppContext;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import standin.Pile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeControlActivityTest extends PileScreens {

    private BleDevice device;

    @Before
    public void connectToThePile() {
        device = connect();
    }

    /**
     * Throws if no ctl line has been received, since the index would be -1.
     */
    private static String lastCtl() {
        List<String> lines = received("\"ctl\"");
        return lines.get(lines.size() - 1);
    }

    @Test
    public void restoreAsksThenSendsItsCommand() {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        tap(screen, R.id.linear_restore);
        // The confirm dialog's title is the only check that the restore row opened its own
        // question.
        assertEquals(string(R.string.charge_set_crl_restore),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        choose(R.id.text_confirm);
        assertTrue(lastCtl().startsWith("{\"ctl\":\"Restore\""));
        assertEquals(string(R.string.charge_operation_success), toast());
    }

    @Test
    public void eachRowSendsItsCommandAndRebootItsGun() {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        int[] rows = {R.id.linear_key, R.id.linear_deal, R.id.linear_fault, R.id.linear_blist, R.id.linear_remove,
                R.id.linear_rcd, R.id.linear_gunlock};
        // Paired by index with rows: tapping rows[i] and confirming must send ctls[i].
        String[] ctls = {"Remove_RFID_Key", "Remove_Deal", "Remove_Fault", "Remove_Blist", "Remove_All", "rcd_test",
                "Gun_ublock"};
        for (int i = 0; i < rows.length; i++) {
            tap(screen, rows[i]);
            choose(R.id.text_confirm);
            assertTrue(ctls[i], lastCtl().startsWith("{\"ctl\":\"" + ctls[i] + "\""));
            assertEquals(ctls[i], string(R.string.charge_operation_success), toast());
        }
        // Calibration is handled apart: its toast shows "1" instead of the operation-success text.
        tap(screen, R.id.linear_calibration);
        choose(R.id.text_confirm);
        assertTrue(lastCtl().startsWith("{\"ctl\":\"Calibration\""));
        assertEquals("1", toast());

        // Counting before and after shows that cancel sends nothing.
        int sent = received("\"ctl\"").size();
        tap(screen, R.id.linear_deal);
        choose(R.id.text_cancel);
        assertEquals(sent, received("\"ctl\"").size());

        // text_single_two sends para 2 and text_single_one para 1.
        tap(screen, R.id.linear_reboot);
        choose(R.id.text_single_two);
        assertTrue(lastCtl().startsWith("{\"ctl\":\"Reboot\",\"para\":\"2\""));
        tap(screen, R.id.linear_reboot);
        choose(R.id.text_single_one);
        assertTrue(lastCtl().startsWith("{\"ctl\":\"Reboot\",\"para\":\"1\""));
    }

    @Test
    public void aRefusedCommandShowsItsReason() {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        // After pileLogin the pile refuses the gun unlock, and the toast shows the reply's reason
        // text.
        pileLogin();
        tap(screen, R.id.linear_gunlock);
        choose(R.id.text_confirm);
        assertEquals(string(R.string.charge_resp_3), toast());
    }

    @Test
    public void rowsAreHiddenByAccountAndPileType() {
        // Account 4 hides the update button and the restore, RCD, control, remove and gun-lock
        // rows, but keeps blacklist and calibration.
        AppContext.getInstance().saveAccount(4);
        Activity screen = open(ChargeControlActivity.class, device).get();
        for (int id : new int[]{R.id.linear_gunlock, R.id.button_update, R.id.linear_restore, R.id.linear_rcd,
                R.id.linear_control, R.id.linear_remove}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_blist).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_calibration).getVisibility());

        // Account 1 with pile type 2 shows update but hides remove, blacklist, key, calibration
        // and RCD.
        AppContext.getInstance().saveAccount(1);
        AppContext.getInstance().savePileType(2);
        screen = open(ChargeControlActivity.class, device).get();
        for (int id : new int[]{R.id.linear_remove, R.id.linear_blist, R.id.linear_key, R.id.linear_calibration,
                R.id.linear_rcd}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_update).getVisibility());
    }

    /** Taps update, picks the mode, confirms the file question and returns the picker's request. */
    private static ShadowActivity.IntentForResult startUpdate(ChargeControlActivity screen, int mode) {
        // Order matters: the mode is chosen first, then the file question's positive button starts
        // the picker.
        tap(screen, R.id.button_update);
        choose(mode);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // null when no picker was started, which the cancel path checks.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private static byte[] firmware(int size) {
        byte[] data = new byte[size];
        // Seeded by size, so equal sizes give equal bytes and a failing run repeats exactly.
        new Random(size).nextBytes(data);
        return data;
    }

    @Test
    public void thePickedFileReachesThePileWhole() {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        ShadowActivity.IntentForResult picker = startUpdate(screen, R.id.text_fast);
        // The picker is a chooser whose EXTRA_INTENT holds the GET_CONTENT request.
        Intent get = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());

        byte[] file = firmware(1000);
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/pile_fw.bin");
        // The content URI is answered by this in-memory stream, so the screen reads the file
        // through the ContentResolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(file));
        // Delivered to the picker's own intent so the result reaches the pending request; the
        // looper is then run for the confirmation dialog to appear.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Five seconds of main-looper time let every frame and its reply finish before the pile's
        // copy is compared.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertArrayEquals(file, Pile.getInstance().getUpdate().getInstalled());
        assertEquals(string(R.string.upgrade_is_complete), toast());
    }

    @Test
    public void framesAreCutToTheSubpackageTheUpdateReplyGives() throws Exception {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        tap(screen, R.id.button_update);
        choose(R.id.text_cancel);
        // Cancelling the mode dialog never reaches the picker.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        ShadowActivity.IntentForResult picker = startUpdate(screen, R.id.text_slow);
        // A cancelled pick sends no update request at all.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle(500);
        assertTrue(received("\"update").isEmpty());

        byte[] file = firmware(300);
        File picked = new File(screen.getCacheDir(), "fw.bin");
        Files.write(picked.toPath(), file);
        picker = startUpdate(screen, R.id.text_slow);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(received("\"update\"").get(0).contains("\"update_len\":300"));
        // 300 bytes cut at 128 give frames of 128, 128 and 300 - 256 = 44.
        assertEquals(Arrays.asList(128, 128, 44), Pile.getInstance().getUpdate().getFrames());
        assertArrayEquals(file, Pile.getInstance().getUpdate().getInstalled());
    }

    /** Picks the file for a slow update, each frame waiting for its write, and returns the question to send it. */
    private static AlertDialog pick(ChargeControlActivity screen, File file) {
        // Returns the send question unanswered so the caller can change the file or the link
        // before confirming.
        ShadowActivity.IntentForResult picker = startUpdate(screen, R.id.text_slow);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(500);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUnreadableFileOrAFailedFrameEndsTheUpgradeWithAMessage() throws Exception {
        ChargeControlActivity screen = open(ChargeControlActivity.class, device).get();
        File file = new File(screen.getCacheDir(), "fw.bin");
        Files.write(file.toPath(), firmware(300));
        AlertDialog send = pick(screen, file);
        // Deleted after the pick but before confirming, so the read fails at send time and no
        // frame is sent.
        assertTrue(file.delete());
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(Pile.getInstance().getUpdate().getFrames().isEmpty());
        assertEquals(string(R.string.unable_to_read_this_file), toast());

        Files.write(file.toPath(), firmware(300));
        pick(screen, file).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The link drops after the first frame is sent, so the pile records exactly one frame of
        // 128.
        Pile.getInstance().dropLink();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(128), Pile.getInstance().getUpdate().getFrames());
        assertEquals(string(R.string.upgrade_send_failed), toast());
        // The progress dialog must be closed by the failure, not left showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
