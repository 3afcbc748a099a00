/*
 * Tests ChargeLogDirActivity and ChargeLogFileActivity with a device from PileScreens.connect().
 * The tests cover listing directories and files from Pile, downloading a file packet by packet,
 * cancelling, deleting, sharing and uploading saved files, and refusing download names that
 * resolve outside the files directory. openFiles connects once per test and opens the files screen
 * with the "log" directory and the SN, so that screen never has to ask the pile for it. Local
 * files are written by save() before the screen opens, so its saved list shows them. Pile replies
 * are injected by reply() as the same "chargeData" broadcast the connection screen sends. Between
 * clicks on the same button the looper is idled, so that ButterKnife's debounce lets the next
 * click through.
 */
package com.lanmevia.chargedevops.feature.operation.deviceRecord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmevia.chargedevops.R;
import com.lanmevia.chargedevops.data.opebean.FileDownInfo;
import com.lanmevia.chargedevops.feature.operation.PileScreens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.OpsServer;
import standin.Pile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log directories and log files screens against the pile stand-in, and the upload to the ops
 * server stand-in.
 */
public class LogScreensTest extends PileScreens {

    /**
     * The SN handed to the files screen. Downloads are saved as SN + "-" + file name.
     */
    private static final String SN = "LM2024000001";
    /**
     * Set by the first connect() in a test and reused by openFiles after that.
     */
    private BleDevice device;

    @Test
    public void aDirectoryOpensItsFilesWithTheDeviceSn() {
        device = connect();
        Activity dirs = open(ChargeLogDirActivity.class, withDevice(ChargeLogDirActivity.class, device)).get();
        ListView list = dirs.findViewById(R.id.log_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The pile lists two directories, log then sys.
        assertEquals(Arrays.asList("log", "sys"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

        // before sys_para's reply there is no SN: the tap asks again and tells to retry
        tapRow(list, 1);
        assertNull(shadowOf(dirs).getNextStartedActivity());
        assertEquals(dirs.getString(R.string.charge_option_retry), ShadowToast.getTextOfLatestToast());
        // idle() runs the sys_para reply the first tap asked for, so the second tap has an SN to
        // pass on.
        idle();
        tapRow(list, 1);
        Intent files = shadowOf(dirs).getNextStartedActivity();
        assertEquals(ChargeLogFileActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("sys", files.getStringExtra(ChargeLogDirActivity.FILE_DIR));
        assertEquals(SN, files.getStringExtra("device_sn"));
        assertEquals(device.getMac(), ((BleDevice) files.getParcelableExtra("key_data")).getMac());
    }

    /** The progress follows the packet index, and the download ends at the last announced index. */
    @Test
    public void downloadSavesThePilesFileByteForByte() throws Exception {
        ChargeLogFileActivity screen = openFiles();
        ListView remote = screen.findViewById(R.id.no_down_log_list);
        assertEquals(Arrays.asList("charge_20240101.log", "charge_20240102.log"),
                Arrays.asList(remote.getAdapter().getItem(0), remote.getAdapter().getItem(1)));

        download(screen, 0); // 162 bytes: 3 packets of 64
        List<String> sent = Pile.getInstance().getReceived();
        // A download sends start_down_file and then start_send_package, as the last two request
        // lines.
        assertTrue(sent.get(sent.size() - 2).contains("\"get\":\"start_down_file\""));
        assertTrue(last(sent).startsWith("{\"get\":\"start_send_package\""));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // After packet 1 of 3 the progress is 1 × 100 / 3 = 33, and packet 2 gives 66.
        assertEquals(33, progress.getProgress());
        // Each idle(20) lets one more packet through.
        idle(20);
        assertEquals(66, progress.getProgress());
        assertTrue(progress.isShowing());
        // The saved list is still empty during the download, so the empty view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.down_error_data).getVisibility());
        idle(20);
        // After the last packet the dialog closes and its progress is back at 0.
        assertFalse(progress.isShowing());
        assertEquals(0, progress.getProgress());

        File saved = new File(screen.getExternalFilesDir(null), SN + "-charge_20240101.log");
        // The saved bytes must equal the pile's data exactly.
        assertArrayEquals(pileFile("charge_20240101.log"), Files.readAllBytes(saved.toPath()));
        ListView local = screen.findViewById(R.id.down_log_list);
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(saved, ((FileDownInfo) local.getAdapter().getItem(0)).getFile());
    }

    /** Cancel ends the download: the partial file goes, and the next download starts anew. */
    @Test
    public void cancelStopsTheDownloadAndDeletesThePartialFile() throws Exception {
        ChargeLogFileActivity screen = openFiles();
        File saved = new File(screen.getExternalFilesDir(null), SN + "-charge_20240102.log");
        download(screen, 1); // 92 bytes: 2 packets
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The file is created with the first packet, so a partial file exists before cancel is
        // pressed.
        assertTrue(saved.exists());

        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(last(Pile.getInstance().getReceived()).startsWith("{\"get\":\"stop_down_file\""));
        assertFalse(saved.exists());
        assertFalse(progress.isShowing());

        // The download restarts from packet 1. After one more 20 ms both packets are in, and the
        // file equals the pile's with nothing of the cancelled run left.
        download(screen, 1);
        idle(20);
        assertFalse(progress.isShowing());
        assertArrayEquals(pileFile("charge_20240102.log"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void deleteRemovesTheTickedSavedFiles() throws Exception {
        // Saved before the screen opens, so its saved list lists them.
        File[] files = save("a.log", "b.log");
        ChargeLogFileActivity screen = openFiles();
        ListView local = screen.findViewById(R.id.down_log_list);

        screen.findViewById(R.id.button_delete).performClick();
        assertEquals(screen.getString(R.string.no_selecte_file), ShadowToast.getTextOfLatestToast());
        // idle() between clicks on button_delete lets ButterKnife re-enable it.
        idle();
        // With row 0 ticked, only that file goes and the list shrinks to 1.
        tick(local, 0);
        screen.findViewById(R.id.button_delete).performClick();
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(1, local.getAdapter().getCount());

        idle();
        // The remaining file is now row 0. Deleting it empties the list, and the empty view shows.
        tick(local, 0);
        screen.findViewById(R.id.button_delete).performClick();
        assertFalse(files[1].exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.down_error_data).getVisibility());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() throws Exception {
        File file = save("share.log")[0];
        ChargeLogFileActivity screen = openFiles();
        ListView local = screen.findViewById(R.id.down_log_list);
        // Row 0 is the only saved file, so its share button shares file.
        local.getChildAt(0).findViewById(R.id.button_share_log).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lanmevia.chargedevops.fileprovider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The query checks that the provider resolves the URI to this file, by name and size.
        try (Cursor shared = screen.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("share.log", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void uploadSendsTheTickedFileWithTheDeviceSn() throws Exception {
        // signIn stores the token the upload request carries.
        signIn("admin", "admin123");
        File file = save("upload.log")[0];
        ChargeLogFileActivity screen = openFiles();
        // Counted first, so only this test's upload is compared.
        int before = OpsServer.start().uploads().size();
        tick(screen.findViewById(R.id.down_log_list), 0);
        screen.findViewById(R.id.button_upload).performClick();

        waitFor(() -> "upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        OpsServer.Upload upload = last(OpsServer.start().uploads());
        assertEquals(before + 1, OpsServer.start().uploads().size());
        assertEquals(SN, upload.pileCode);
        assertArrayEquals(Files.readAllBytes(file.toPath()), upload.files.get("upload.log"));
    }

    @Test
    public void uploadTakesOneToFiveFiles() throws Exception {
        signIn("admin", "admin123");
        save("1.log", "2.log", "3.log", "4.log", "5.log", "6.log");
        ChargeLogFileActivity screen = openFiles();
        ListView local = screen.findViewById(R.id.down_log_list);
        int before = OpsServer.start().uploads().size();

        // With nothing ticked, the upload is refused with a toast.
        screen.findViewById(R.id.button_upload).performClick();
        assertEquals(screen.getString(R.string.no_selecte_file), ShadowToast.getTextOfLatestToast());
        idle();
        // All six rows are ticked, one over the limit of five. The whole upload is refused and
        // nothing is sent.
        for (int i = 0; i < 6; i++) {
            tick(local, i);
        }
        screen.findViewById(R.id.button_upload).performClick();
        assertEquals(screen.getString(R.string.max_file_number), ShadowToast.getTextOfLatestToast());
        assertEquals(before, OpsServer.start().uploads().size());

        idle();
        // tick() toggles the box, so row 5 is unticked and five files remain.
        tick(local, 5);
        screen.findViewById(R.id.button_upload).performClick();
        waitFor(() -> OpsServer.start().uploads().size() > before);
        // The five ticked files arrive in this order, newest first.
        assertEquals(Arrays.asList("5.log", "4.log", "3.log", "2.log", "1.log"),
                new ArrayList<>(last(OpsServer.start().uploads()).files.keySet()));
    }

    /** A name from the pile that resolves outside the app's files directory opens nothing. */
    @Test
    public void aDownloadNameOutsideTheFilesDirectoryIsRefused() throws Exception {
        ChargeLogFileActivity screen = openFiles();
        File dir = screen.getExternalFilesDir(null);
        // folders that let such names reach outside if nothing checked them
        new File(dir, SN + "-").mkdirs();
        // dir + "2" shares dir's path as a string prefix yet lies outside dir.
        File sibling = new File(dir.getParentFile(), dir.getName() + "2");
        sibling.mkdirs();
        // Resolved from dir, "SN-/../../escape.log" goes to dir and then to dir's parent, ending
        // at escape.log there. The second name ends in the sibling directory, and only ok.log
        // stays in dir.
        String[] names = {"/../../escape.log", "/../../" + sibling.getName() + "/x.log", "ok.log"};
        for (String name : names) {
            int requests = Pile.getInstance().getReceived().size();
            // Each name comes as the pile's answer to a download start: 3 bytes in one packet.
            reply("{\"get\":\"start_down_file\",\"file_name\":\"" + name + "\",\"file_size\":3,\"package_number\":1,\"resp\":0}\r\n");
            boolean opened = new File(dir, SN + "-" + name).exists();
            boolean sent = Pile.getInstance().getReceived().size() > requests;
            assertEquals(name, name.equals("ok.log"), opened);
            // A packet request goes out exactly when the file was opened, so a refused name also
            // sends nothing.
            assertEquals(name, opened, sent);
        }
        assertFalse(new File(dir.getParentFile(), "escape.log").exists());
    }

    private ChargeLogFileActivity openFiles() {
        // Connects only on the first call in a test.
        if (device == null) {
            device = connect();
        }
        // Passing "log" and SN here spares the files screen the SN lookup the directories screen
        // makes.
        return open(ChargeLogFileActivity.class, withDevice(ChargeLogFileActivity.class, device)
                .putExtra(ChargeLogDirActivity.FILE_DIR, "log").putExtra("device_sn", SN)).get();
    }

    /** Taps the download button of the pile's file in that row; the first packet arrives. */
    private static void download(ChargeLogFileActivity screen, int row) {
        ListView remote = screen.findViewById(R.id.no_down_log_list);
        // Row is a child index, which matches the position only while the list starts at its top.
        remote.getChildAt(row).findViewById(R.id.button_no_down_log).performClick();
        idle();
    }

    private static void tick(ListView local, int row) {
        // setSelection scrolls the row into view and idle() lays it out. The child is then found
        // relative to the first visible row, and the click toggles its box.
        local.setSelection(row);
        idle();
        local.getChildAt(row - local.getFirstVisiblePosition()).findViewById(R.id.check_box_selector).performClick();
    }

    /** Files saved earlier in the app's external files directory. */
    private static File[] save(String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), names[i]);
            // Each file holds "log " + its name + a newline, in UTF-8.
            Files.write(files[i].toPath(), ("log " + names[i] + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return files;
    }

    /** A reply line of the pile, as BleConnectActivity hands it to the screens. */
    private static void reply(String line) {
        // setPackage limits the broadcast to this app's receivers, and idle() runs them.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("chargeData").putExtra("data", line)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        idle();
    }

    /** The file's contents in the pile stand-in's data. */
    private static byte[] pileFile(String name) throws Exception {
        // Reads logs.directories.log.<name> from the pile_data.json resource beside the Pile
        // class, as UTF-8 bytes.
        try (InputStreamReader reader = new InputStreamReader(Pile.class.getResourceAsStream("pile_data.json"),
                StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            return data.getAsJsonObject("logs").getAsJsonObject("directories").getAsJsonObject("log")
                    .get(name).getAsString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }
}
