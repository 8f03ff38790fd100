/*
 * Keeps one process-wide Application for the SDK. Callers can set it directly through
 * setApplication; otherwise getApplication fills it lazily by reflection on first use.
 */
package xh.sdk.common.base;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public class AppGlobals {

    public static Application application;

    public static Application getApplication() {
        // The reflective lookup runs only while the field is null. It loads a class by a decrypted
        // name and calls a decrypted method on it with a null receiver, so that method must be
        // static. On a reflection failure it logs the error and returns null, so callers must
        // handle null.
        if (application == null) {
            try {
                Class<?> clazz = Class.forName(XhString.decrypt(new byte[]{}, new byte[]{}));
                application = (Application) clazz.getMethod(XhString.decrypt(new byte[]{}, new byte[]{})).invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return application;
    }

    public static void setApplication(Application application) {
        AppGlobals.application = application;
    }
}
