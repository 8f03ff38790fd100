/*
 * Wraps Google's User Messaging Platform consent state for the app. gatherConsent requests a
 * consent info update and, if that succeeds, loads and shows the consent form when one is
 * required. Either path ends by calling the listener, passing the error if a step failed.
 * canRequestAds and isPrivacyOptionsRequired read the ConsentInformation fetched at construction,
 * which reflects the latest update.
 */
package xh.sdk.common.base.tool;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class XhGoogleMobileAdsConsentManager {
    public final ConsentInformation consentInformation;
    public static XhGoogleMobileAdsConsentManager instance;

    public XhGoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The first caller's context decides which ConsentInformation is kept, and later contexts are
     * ignored.
     */
    public static XhGoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new XhGoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void gatherConsent(final Activity activity, final OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).build())
                .build();
        // A successful update chains into the form step, and a failed update skips it. Either way,
        // the listener fires exactly once per gatherConsent call.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        loadAndShowError -> onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)),
                requestConsentError -> onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError));
    }

    /**
     * True only for REQUIRED; NOT_REQUIRED and UNKNOWN both give false, as happens before any
     * update has completed.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Delegates to UMP, and the listener is called with any form error when the form is dismissed.
     */
    public void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }


    /**
     * Receives the UMP error from the update or the form step, or null when neither failed.
     */
    public interface OnConsentGatheringCompleteListener {
        public void consentGatheringComplete(FormError error);
    }
}
