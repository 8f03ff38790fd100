/* Stand-in for Google UMP (User Messaging Platform), a consent service not served here: no consent form exists, so after the info update consent is not required and ads may be requested. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
