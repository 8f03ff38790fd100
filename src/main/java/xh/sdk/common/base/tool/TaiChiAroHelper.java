/*
 * Reports ad revenue to Firebase Analytics from two ad sources: AdMob paid events and AppLovin MAX
 * revenue callbacks. Each call first logs a per-impression revenue event. It then adds the amount
 * to a running total kept in private SharedPreferences. Once that total reaches 0.01, a cumulative
 * event is logged and the stored total is reset to zero; below it, the new total is saved for the
 * next call. A single instance, created through the holder class, owns the preferences, the one
 * editor and the analytics handle that both methods use.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

/**
 * Firebase统计广告收益
 */
public class TaiChiAroHelper {

    public final SharedPreferences prefs;
    /**
     * One editor is reused for every write, and its changes only take effect at the commit calls.
     */
    public final SharedPreferences.Editor editor;
    public final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Runs once, on first access to the holder. AppGlobals must already supply the application
     * context by then, because both the preferences and analytics are built from it.
     */
    private TaiChiAroHelper() {
        Context context = AppGlobals.getApplication();
        this.prefs = context.getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void admobOnAdRevenuePaid(final AdValue value) {
        Bundle bundle = new Bundle();
        // AdMob reports micros, so this divides by a million; for example, 2500 micros becomes
        // 0.0025.
        double adValue = value.getValueMicros() / 1000000.0;
        bundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), adValue);
        bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        String precision;
        // Each precision code from 0 to 3 gets its own label, and any other code falls through to
        // the default label.
        switch (value.getPrecisionType()) {
            case 0:
                precision = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 1:
                precision = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 2:
                precision = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 3:
                precision = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                precision = XhString.decrypt(new byte[]{}, new byte[]{});
        }
        bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), precision);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
        // For example, a stored 0.006 plus 0.005 gives 0.011, which reaches 0.01, so the total is
        // logged and zero is stored. A stored 0.004 plus 0.005 gives 0.009, which is saved for the
        // next call instead.
        float sumAdValue = (float) (prefs.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f) + adValue);
        if (sumAdValue >= 0.01) {
            bundle = new Bundle();
            bundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), sumAdValue);
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
            editor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f);
        } else {
            editor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), sumAdValue);
        }
        // commit writes synchronously, so the updated total is persisted before the method
        // returns.
        editor.commit();
    }

    public void maxOnAdRevenuePaid(final MaxAd maxAd) {
        // MAX revenue is used as is, without the micros scaling that the AdMob path applies.
        double revenue = maxAd.getRevenue();
        {
            Bundle bundle = new Bundle();
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), maxAd.getNetworkName());
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), maxAd.getFormat().getDisplayName());
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), maxAd.getAdUnitId());
            bundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
            {
                mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
            }
        }

        // Same accumulate-and-flush rule as the AdMob path, with the 0.01 threshold and a reset to
        // zero after logging.
        float sumAdValue = (float) (prefs.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f) + revenue);
        if (sumAdValue >= 0.01) {
            Bundle mdBundle = new Bundle();
            mdBundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), sumAdValue);
            mdBundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), mdBundle);
            editor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f);
        } else {
            editor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), sumAdValue);
        }
        editor.commit();
    }

    /**
     * JVM class initialization creates the instance once, on first use, without explicit locking.
     */
    public static class InnerHolder {
        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();

        private InnerHolder() {}
    }
}
