/* Stand-in for Google UMP (User Messaging Platform), a consent service not served here: no consent form exists, so after the info update consent is not required and ads may be requested. */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
