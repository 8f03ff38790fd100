/*
 * Drives patch downloads and unzips, apk updates and resource cleaning against a MockWebServer on
 * the local host. Each test queues the server's answer, sends a message, then waits with until for
 * the final reply. until keeps any replies read after the one it waits for in pending, so later
 * waits and checks still see them. Downloads write to patch/<name>.temp or apks/<name>.temp under
 * the activity's files dir, and tests pre-fill those files to check how partial downloads are
 * resumed.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.calralix.game.utils.NativeCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateMessagesTest extends GameTestBase {
    /**
     * A new server per test instance, started in startServer and shut down in stopServer.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and url builds addresses on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // FileProvider keeps the roots it found under an earlier test's files dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Replies already read from the output but coming after the one until returned. They are
     * shared by every until call within one test.
     */
    private final List<JSONObject> pending = new ArrayList<>();

    /** Replies up to and including the next one named msg, waiting for it up to 5 s. */
    private List<JSONObject> until(String msg) throws Exception {
        List<JSONObject> got = new ArrayList<>();
        for (int i = 0; i < 100; i++, idle(50)) {
            pending.addAll(replies());
            while (!pending.isEmpty()) {
                got.add(pending.remove(0));
                if (got.get(got.size() - 1).getString("msg").equals(msg)) {
                    return got;
                }
            }
        }
        throw new AssertionError("no " + msg + " in " + got);
    }

    /**
     * Two entries whose content equals their own name, so the text of an unzipped file shows which
     * entry produced it.
     */
    private static byte[] zip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"ui/a.txt", "ui/b.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void patchResumesThePartialFileAndUnzipsIntoDir() throws Exception {
        byte[] zip = zip();
        File temp = new File(app.getFilesDir(), "patch/res.zip.temp");
        temp.getParentFile().mkdirs();
        // The first 10 bytes stand as an earlier partial download. The 206 answer holds only the
        // rest, so the request must ask for bytes=10- and the client must append.
        Files.write(temp.toPath(), Arrays.copyOf(zip, 10));
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(Arrays.copyOfRange(zip, 10, zip.length))));
        send("patch", "{\"url\":\"" + url("/res.zip") + "\",\"dir\":\"remote\"}");
        List<JSONObject> got = until("patchFinish");

        assertEquals("bytes=10-", server.takeRequest().getHeader("RANGE"));
        JSONObject progress = got.get(0).getJSONObject("args");
        assertEquals("patchProgress", got.get(0).getString("msg"));
        // The first progress counts the 10 stored bytes as well, so current and total both equal
        // zip.length.
        assertEquals(zip.length, progress.getLong("current"));
        assertEquals(zip.length, progress.getLong("total"));
        // The unzip progress just before patchFinish counts entries, 2 of 2.
        assertEquals("{\"current\":2,\"total\":2}", got.get(got.size() - 2).getJSONObject("args").toString());
        assertEquals(0, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        assertEquals("ui/b.txt", new String(Files.readAllBytes(new File(app.getFilesDir(), "remote/ui/b.txt").toPath())));
    }

    @Test
    public void aRangeAnsweredWithTheWholeFileIsWrittenAnewAndThePatchUnzippedOffTheUiThread() throws Exception {
        byte[] zip = zip();
        File temp = new File(app.getFilesDir(), "patch/res.zip.temp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), Arrays.copyOf(zip, 10));
        // A plain 200 with the whole body answers the range request, so the partial file must be
        // replaced rather than appended. Progress therefore shows zip.length rather than 10 more
        // than that.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        NativeCall.callNative("{\"msg\":\"patch\",\"args\":{\"url\":\"" + url("/res.zip") + "\",\"dir\":\"remote\"}}");
        // The UI thread does not run meanwhile
        File unzipped = new File(app.getFilesDir(), "remote/ui/b.txt");
        // Only real sleeps run here, so the file appearing within 5 s shows that the unzip ran on
        // a thread other than the main looper.
        for (int i = 0; i < 100 && !unzipped.exists(); i++) {
            Thread.sleep(50);
        }
        boolean unzippedOffTheUiThread = unzipped.exists();
        List<JSONObject> got = until("patchFinish");
        assertEquals("bytes=10-", server.takeRequest().getHeader("RANGE"));
        assertEquals("{\"current\":" + zip.length + ",\"total\":" + zip.length + "}", got.get(0).getJSONObject("args").toString());
        assertEquals(0, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        assertTrue(unzippedOffTheUiThread);

        File apkTemp = new File(app.getFilesDir(), "apks/game.apk.temp");
        apkTemp.getParentFile().mkdirs();
        // The temp file holds 4 bytes, but the 200 answer carries the whole 9-byte body. Progress
        // reads 9 of 9, and the final file holds exactly the body.
        Files.write(apkTemp.toPath(), "apk ".getBytes());
        server.enqueue(new MockResponse().setBody("apk bytes"));
        send("apkUpdate", "{\"url\":\"" + url("/game.apk") + "\"}");
        got = until("apkUpdateFinish");
        assertEquals("{\"current\":9,\"total\":9}", got.get(got.size() - 2).getJSONObject("args").toString());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(app.getFilesDir(), "apks/game.apk").toPath())));
    }

    @Test
    public void aFileThatCannotBeWrittenEndsTheUnzipWithItsError() throws Exception {
        // /dev/full stands in for a full disk where a.txt goes
        File full = new File(app.getFilesDir(), "remote/ui/a.txt");
        full.getParentFile().mkdirs();
        // Writing to this link fails for lack of space, so the unzip hits an error on the first
        // entry.
        Files.createSymbolicLink(full.toPath(), Paths.get("/dev/full"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip())));
        send("patch", "{\"url\":\"" + url("/res.zip") + "\",\"dir\":\"remote\"}");
        List<JSONObject> got = until("patchFinish");
        // That failure ends the patch with code 2007.
        assertEquals(2007, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        // Waiting and reading again checks that the failed unzip sends no second patchFinish.
        idle(300);
        pending.addAll(replies());
        assertFalse(pending.toString().contains("patchFinish"));
    }

    @Test
    public void patchesWhileOneRunsAreBusyAndA404EndsWithItsCode() throws Exception {
        // One 404 is queued, so at most one request can be answered.
        server.enqueue(new MockResponse().setResponseCode(404));
        String args = "{\"url\":\"" + url("/gone.zip") + "\",\"dir\":\"remote\"}";
        // The three calls come without any idle, so the second and third arrive while the first
        // still runs.
        for (int i = 0; i < 3; i++) {
            NativeCall.callNative("{\"msg\":\"patch\",\"args\":" + args + "}");
        }

        // The two refused calls answer 2003 first. The running one then ends with 2000, and the
        // server saw only one request.
        for (int i = 0; i < 2; i++) {
            assertEquals(2003, until("patchFinish").get(0).getJSONObject("args").getInt("errcode"));
        }
        assertEquals(2000, until("patchFinish").get(0).getJSONObject("args").getInt("errcode"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void apkUpdateDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        String apk = url("/game.apk");
        server.enqueue(new MockResponse().setBody("apk bytes"));
        // Before any download, the apk is not ready.
        send("apkUpdateReady", "{\"url\":\"" + apk + "\"}");
        assertFalse(reply("apkUpdateReady").getJSONObject("args").getBoolean("isReady"));

        send("apkUpdate", "{\"url\":\"" + apk + "\"}");
        List<JSONObject> got = until("apkUpdateFinish");
        assertEquals("{\"current\":9,\"total\":9}", got.get(got.size() - 2).getJSONObject("args").toString());
        assertEquals(0, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        // The finished download is handed to an install activity through the FileProvider
        // authority, with the apk MIME type and exactly these two flags.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("com.doodlemagic.android.ApkFileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(app.getFilesDir(), "apks/game.apk").toPath())));

        // Once the file is in apks/, the same url reports ready.
        send("apkUpdateReady", "{\"url\":\"" + apk + "\"}");
        assertTrue(reply("apkUpdateReady").getJSONObject("args").getBoolean("isReady"));
    }

    @Test
    public void cleanResAndItsDialogClearTheCacheOnlyWhenConfirmed() throws Exception {
        // A file two levels below the cache root, so the check can see whether the whole root is
        // gone.
        File cache = new File(app.getFilesDir(), "tcg-remote-assets/res/x");
        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        // cleanRes removes the cache root itself, not only its contents.
        NativeCall.cleanRes();
        assertFalse(cache.getParentFile().getParentFile().exists());

        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        // Cancel first, then confirm, on a new dialog each time. showCleanResDialog returns ""
        // straight away, and the dialog appears only after idle.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertEquals("", NativeCall.showCleanResDialog());
            idle(100);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle(100);
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertTrue(cache.exists());
                // After cancel, the file stays and nothing is sent to JS.
                assertEquals(0, replies().size());
            }
        }
        assertFalse(cache.exists());
        // The confirmed clean removes the file and answers cleanFinish with no args object.
        assertNull(reply("cleanFinish").optJSONObject("args"));
    }
}
