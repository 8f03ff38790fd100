/*
 * Reads a whole asset file as UTF-8 text. On any IOException it logs the error and returns "", so
 * callers cannot tell a missing file from an empty one.
 */
package xh.sdk.base.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class FileUtils {

    /**
     * 读取assets文件, "" when it cannot be read
     */
    public static String readFileFromAssets(String name) {
        try (InputStream in = AppGlobals.getApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1. Only the n bytes actually read are
            // written.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            XhLogger.e(name + " " + e);
            return "";
        }
    }
}
