/*
 * Compile-time module constants: debug disabled, release build type, and the module package name.
 */
package com.calralix.sdks.bugly;

public final class BuglyConstants {
    public static final boolean isDebug = false;
    public static final String packageName = "com.calralix.sdks.bugly";
    public static final String buildType = "release";
}
