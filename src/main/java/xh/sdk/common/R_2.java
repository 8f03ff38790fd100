/*
 * Empty class that cannot be instantiated, because its only constructor is private.
 */
package xh.sdk.common;

public final class R_2 {
    private R_2() {
    }
}
