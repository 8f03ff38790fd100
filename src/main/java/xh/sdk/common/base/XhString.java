/*
 * Static entry point that forwards every decrypt call to one shared StringImpl instance, passing
 * data and key through unchanged.
 */
package xh.sdk.common.base;

import xh.sdk.common.base.string.xor.StringImpl;

public final class XhString {

    public static final StringImpl impl = new StringImpl();

    public static String decrypt(byte[] data, byte[] key) {
        return impl.decrypt(data, key);
    }
}
