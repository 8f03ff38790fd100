package xh.sdk.base;

/**
 * Hidden-string facade: gives back the string it is handed, undecoded (no decoder here).
 */
public final class XhString {

    public static String decrypt(String data, String key) {
        return data;
    }
}
