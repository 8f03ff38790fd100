package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.calralix.game.utils.NativeCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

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
        Files.write(temp.toPath(), Arrays.copyOf(zip, 10));
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new Buffer().write(Arrays.copyOfRange(zip, 10, zip.length))));
        send("patch", "{\"url\":\"" + url("/res.zip") + "\",\"dir\":\"remote\"}");
        List<JSONObject> got = until("patchFinish");

        assertEquals("bytes=10-", server.takeRequest().getHeader("RANGE"));
        JSONObject progress = got.get(0).getJSONObject("args");
        assertEquals("patchProgress", got.get(0).getString("msg"));
        assertEquals(zip.length, progress.getLong("current"));
        assertEquals(zip.length, progress.getLong("total"));
        assertEquals("{\"current\":2,\"total\":2}", got.get(got.size() - 2).getJSONObject("args").toString());
        assertEquals(0, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        assertEquals("ui/b.txt", new String(Files.readAllBytes(new File(app.getFilesDir(), "remote/ui/b.txt").toPath())));
    }

    @Test
    public void patchesWhileOneRunsAreBusyAndA404EndsWithItsCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        String args = "{\"url\":\"" + url("/gone.zip") + "\",\"dir\":\"remote\"}";
        for (int i = 0; i < 3; i++) {
            NativeCall.callNative("{\"msg\":\"patch\",\"args\":" + args + "}");
        }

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
        send("apkUpdateReady", "{\"url\":\"" + apk + "\"}");
        assertFalse(reply("apkUpdateReady").getJSONObject("args").getBoolean("isReady"));

        send("apkUpdate", "{\"url\":\"" + apk + "\"}");
        List<JSONObject> got = until("apkUpdateFinish");
        assertEquals("{\"current\":9,\"total\":9}", got.get(got.size() - 2).getJSONObject("args").toString());
        assertEquals(0, got.get(got.size() - 1).getJSONObject("args").getInt("errcode"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("com.doodlemagic.android.ApkFileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(app.getFilesDir(), "apks/game.apk").toPath())));

        send("apkUpdateReady", "{\"url\":\"" + apk + "\"}");
        assertTrue(reply("apkUpdateReady").getJSONObject("args").getBoolean("isReady"));
    }

    @Test
    public void cleanResAndItsDialogClearTheCacheOnlyWhenConfirmed() throws Exception {
        File cache = new File(app.getFilesDir(), "tcg-remote-assets/res/x");
        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        NativeCall.cleanRes();
        assertFalse(cache.getParentFile().getParentFile().exists());

        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertEquals("", NativeCall.showCleanResDialog());
            idle(100);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle(100);
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertTrue(cache.exists());
                assertEquals(0, replies().size());
            }
        }
        assertFalse(cache.exists());
        assertNull(reply("cleanFinish").optJSONObject("args"));
    }
}
