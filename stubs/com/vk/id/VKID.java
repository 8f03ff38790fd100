/* Stand-in for VK ID, a sign-in service not served here: it initialises, but every authorisation ends in onFail. */
package com.vk.id;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;

public class VKID {
    public static final Companion Companion = new Companion();
    private static VKID sInstance;

    public void authorize(LifecycleOwner owner, VKIDAuthCallback callback, VKIDAuthParams params) {
        // Fails at once with FailedApiCall, where real VK ID first runs its authorisation flow.
        callback.onFail(new VKIDAuthFail.FailedApiCall("VK ID is not available"));
    }

    public static class Companion {
        public void setLogsEnabled(boolean enabled) {
        }

        public void init(Context context) {
            sInstance = new VKID();
        }

        public VKID getInstance() {
            if (sInstance == null) {
                throw new IllegalStateException("VKID is not initialized");
            }
            return sInstance;
        }
    }
}
