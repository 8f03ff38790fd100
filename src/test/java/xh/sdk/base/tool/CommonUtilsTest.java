/*
 * Downloads the same URL twice from a MockWebServer that first answers 404 and then the image
 * bytes. The test checks that the error body is not kept and that the second attempt keeps the
 * image. The download goes through a temp file with the plain name, and the result is stored under
 * the URL's hashCode prefixed to that name. The helper polls until the temp file is gone.
 */
package xh.sdk.base.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /** Waits up to 5 s for the download's answer to move or drop the temp file. */
    private static void download(String url, File dir, File temp) throws Exception {
        CommonUtils.okHttpDownloadFile(url, dir.getPath(), "icon.png");
        for (int i = 0; i < 100 && temp.exists(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void errorAnswerIsNotKeptAsTheImageAndTheNextDownloadGetsIt() throws Exception {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        server.enqueue(new MockResponse().setBody("image bytes"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            String url = server.url("/icons/icon.png").toString();
            File temp = new File(dir, "icon.png");
            // For a URL whose hashCode is 12345, for example, the image is kept as 12345icon.png
            // next to the temp icon.png.
            File image = new File(dir, url.hashCode() + "icon.png");
            download(url, dir, temp);
            // After the 404 the kept name must not exist, even though the temp file was handled.
            assertFalse(image.exists());
            download(url, dir, temp);
            assertEquals("image bytes", new String(Files.readAllBytes(image.toPath())));
        } finally {
            server.shutdown();
        }
    }
}
