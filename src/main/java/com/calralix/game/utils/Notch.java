/*
 * Decides whether the screen has a notch by trying a standard platform check and several
 * vendor-specific ones. hasNotchInMainAndroidPhone ORs the checks and stops at the first true. The
 * platform check needs API 28 and a window-attached view. Two vendor checks load a vendor class by
 * reflection and fall back to false if it is missing or fails, and one asks the package manager
 * for a vendor system feature.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class Notch {

    public static boolean hasNotchInMainAndroidPhone(Activity activity) {
        return hasNotchForAndroidP(activity) ||
                hasNotchAtHuawei(activity) ||
                hasNotchAtOPPO(activity) ||
                hasNotchAtVivo(activity);
    }

    /**
     * 是否有刘海
     */
    public static boolean hasNotchForAndroidP(Activity activity) {
        // Any non-null display cutout counts as a notch; below API 28 this check is always false.
        boolean ret = false;

        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decorView.getRootWindowInsets();
            // Root insets are null until the view is attached to a window, so calling this too
            // early gives false.
            if (insets == null) {
                return ret;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 华为是否有刘海
     */
    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // The method is static, so the class object passed to invoke as receiver is ignored.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        // Any throwable, including the class being absent on other devices, leaves ret false.
        return ret;
    }

    /**
     * OPPO是否有刘海
     */
    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * VIVO是否有刘海
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes VIVO_NOTCH as the single int argument and uses the boolean it returns.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {

        }
        return ret;
    }

}
