/*
 * Compile-time constants naming the package and marking a non-debug release build.
 */
package com.calralix.game.sdkcommon;

public final class SdkConfig {
    public static final String PACKAGE_NAME = "com.calralix.game.sdkcommon";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
