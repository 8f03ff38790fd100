/*
 * Computes hex digest strings of files, byte arrays and strings through one shared MessageDigest,
 * and derives a key from a named file. getLogicFileKey XORs two strings to get a file name. It
 * prefers a downloaded copy under the app's files directory, falls back to the bundled asset, and
 * digests twice, so both sources give the same form for identical content. Each digest call goes
 * through messagedigest, and digest() resets it, so each call starts from an empty state.
 */
package com.calralix.game.recorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5FileUtil {
    private static String TAG = "MD5FileUtil";

    protected static MessageDigest messagedigest = null;
    static {
        try {
            messagedigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "MD5FileUtil init failed!");
        }
    }

    protected static char hexDigits[] =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Masks before shifting so that negative bytes still index 0 to 15. For example, byte 0xAB
     * (-85) gives 0xA0 >> 4 = 10, which is 'a', and 0xB, which is 'b'.
     */
    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Encodes n bytes starting at offset m, two characters per byte, hence the 2 * n capacity.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    public static String getFileMD5String(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            FileChannel ch = in.getChannel();
            // Maps the whole file read-only and feeds it to the digest in one update; the try
            // block closes the stream.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messagedigest.update(byteBuffer);
            return bufferToHex(messagedigest.digest());
        }
    }

    public static String getLogicFileKey(Context ctx) {
        try {
            String unionKey = xorDecrypt(
                    "",
                    ""
            );
            // A downloaded copy takes precedence over the bundled asset
            String path = ctx.getFilesDir().getAbsolutePath() + "/tcg-remote-assets/" + unionKey;
            File file = new File(path);
            if (file.exists()) {
                // Hashes the hex string of the file digest, which matches the double digest used
                // for the asset below.
                return getMD5String(getFileMD5String(file));
            }
            byte[] bytes = getTxtContent(ctx, unionKey);
            if (bytes == null) {
                // A missing or unreadable asset gives an empty key, as does any exception above.
                return "";
            }
            return getMD5String(getMD5String(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5String(String str) {
        if (str == null) return "";
        return getMD5String(str.getBytes());
    }

    public static String getMD5String(byte[] bytes) {
        if (bytes == null) return "";
        messagedigest.update(bytes);
        return bufferToHex(messagedigest.digest());
    }

    public static byte[] getTxtContent(Context ctx, String key) {
        try {
            AssetManager am = ctx.getAssets();
            InputStream is = am.open(key);
            // Sizes the buffer from available() and reads once; returns null on IOException.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            return bytes;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * XOR with the same key reverses itself, so decrypting is the same operation as encrypting.
     */
    public static String xorDecrypt(String str, String key) {
        return xorEncrypt(str, key); // Decrypt the content and return
    }

    public static String xorEncrypt(String content, String keyEncode) {
        String output = "";
        int index = 0;
        for (char ch : content.toCharArray()) {
            // Each character is XORed with the key character at the same index modulo the key
            // length, cycling through the key.
            output += (char) (ch ^ keyEncode.charAt(index % keyEncode.length()));
            index++;
        }
        return output;
    }

}
