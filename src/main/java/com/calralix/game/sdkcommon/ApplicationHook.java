/*
 * Contract for receiving the Application object through one attachApplication call.
 */
package com.calralix.game.sdkcommon;

import android.app.Application;

public interface ApplicationHook
{
    void attachApplication(
        final Application application
    );
}
