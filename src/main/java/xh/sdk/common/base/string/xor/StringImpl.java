package xh.sdk.common.base.string.xor;

/**
 * Hidden-string facade: gives back the bytes it is handed, undecoded (no decoder here).
 */
public class StringImpl {

    public String decrypt(byte[] data, byte[] key) {
        return new String(data);
    }
}
