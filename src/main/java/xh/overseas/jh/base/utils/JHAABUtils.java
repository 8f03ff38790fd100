/*
 * Checks the state of a Play asset pack and finds its on-disk path, through a single lazily
 * created instance. init must run first to set the static AssetPackManager, and setCallback must
 * run before isReady, because isReady's listener calls the callback. getAssetsPath returns the
 * path once the pack has a location; otherwise it starts an isReady check and returns null.
 * Pending, downloading and Wi-Fi confirmation outcomes are only logged and produce no callback, so
 * a caller must query again to learn when the pack completes.
 */
package xh.overseas.jh.base.utils;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;

public class JHAABUtils {

    /**
     * One callback is shared by all checks; each setCallback call replaces it, and a null callback
     * makes the state handlers throw.
     */
    private JHAABCallback callback;

    private static JHAABUtils mInstance;

    /**
     * Static, set by init; every method that uses it depends on init having run.
     */
    private static AssetPackManager assetPackManager;

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static JHAABUtils getInstance() {
        if (mInstance == null) {
            mInstance = new JHAABUtils();
        }
        return mInstance;
    }

    private JHAABUtils() {
    }

    public void init(Application application) {
        assetPackManager = AssetPackManagerFactory.getInstance(application);
    }

    public void setCallback(JHAABCallback callback) {
        this.callback = callback;
    }

    /**
     * Asynchronous: asks Play for the state of this one pack and handles the answer in the
     * listener, so nothing is returned.
     */
    public void isReady(final Activity activity, final String assetPackName) {
        Log.d("XHSDK", "isReady:" + assetPackName);
        assetPackManager.getPackStates(Collections.singletonList(assetPackName)).addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
            @Override
            public void onComplete(Task<AssetPackStates> task) {
                // Only RuntimeExecutionException, which getResult throws when the task failed, is
                // caught; it is reported with state -1.
                try {
                    AssetPackState assetPackState = task.getResult().packStates().get(assetPackName);
                    Log.d("XHSDK", "总下载量:" + assetPackState.totalBytesToDownload() + " 已下载量:" + assetPackState.bytesDownloaded() +
                            " 状态:" + assetPackState.status() + " 已传输到应用的数据:" + assetPackState.transferProgressPercentage() + " 错误代码:" + assetPackState.errorCode());
                    switch (assetPackState.status()) {
                        case AssetPackStatus.PENDING:
                            Log.i("XHSDK", "Pending");
                            break;
                        case AssetPackStatus.DOWNLOADING:
                            long totalBytes = assetPackState.totalBytesToDownload();
                            // Example: 25,000,000 of 100,000,000 bytes logs 25.00. A zero total
                            // gives NaN or Infinity rather than an exception, because the division
                            // is done in double.
                            double percent = 100.0 * assetPackState.bytesDownloaded() / totalBytes;
                            Log.i("XHSDK", "PercentDone=" + String.format("%.2f", percent));
                            break;
                        // The download has finished but data is still being moved, so this is
                        // reported through error with this state to make the caller wait.
                        case AssetPackStatus.TRANSFERRING:
                            //下载完成，正在处理中
                            callback.error(AssetPackStatus.TRANSFERRING, "Notify user to wait until transfer is complete.");
                            break;
                        case AssetPackStatus.COMPLETED:
                            callback.complete();
                            break;
                        case AssetPackStatus.FAILED:
                            Log.e("XHSDK", assetPackState.errorCode() + "");
                            callback.error(AssetPackStatus.FAILED, assetPackState.errorCode() + "");
                            break;
                        case AssetPackStatus.CANCELED:
                            Log.e("XHSDK", "CANCELED");
                            callback.error(AssetPackStatus.CANCELED, "CANCELED");
                            break;
                        case AssetPackStatus.WAITING_FOR_WIFI:
                            // Asks the user to allow downloading over mobile data; the answer is
                            // only logged, and the caller must call isReady again.
                            assetPackManager.showCellularDataConfirmation(activity)
                                    .addOnSuccessListener(new OnSuccessListener<Integer>() {
                                        @Override
                                        public void onSuccess(Integer resultCode) {
                                            // Comparing the Integer with an int unboxes it.
                                            if (resultCode == Activity.RESULT_OK) {
                                                Log.d("XHSDK", "Confirmation dialog has been accepted.");
                                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                                Log.d("XHSDK", "Confirmation dialog has been denied by the user.");
                                            }
                                        }
                                    });
                            break;
                        // No download is requested here; the state is only reported.
                        case AssetPackStatus.NOT_INSTALLED:
                            Log.wtf("XHSDK", "Asset pack is not downloaded yet.");
                            callback.error(AssetPackStatus.NOT_INSTALLED, "Asset pack is not downloaded yet.");
                            break;
                        case AssetPackStatus.UNKNOWN:
                            Log.wtf("XHSDK", "Asset pack status unknown");
                            callback.error(AssetPackStatus.UNKNOWN, "Asset pack status unknown");
                            break;
                    }
                } catch (RuntimeExecutionException e) {
                    Log.d("XHSDK", e.getMessage());
                    callback.error(-1, e.toString());
                }
            }
        });
    }

    /**
     * Returns null whenever the pack has no location yet; the activity is used only if the check
     * has to show the mobile-data dialog.
     */
    public String getAssetsPath(Activity activity, String assetPackName) {
        Log.d("XHSDK", "getAbsoluteAssetPath:" + assetPackName);
        String assetPath = null;
        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(assetPackName);

        if (assetPackLocation == null) {
            Log.d("XHSDK", "asset pack is not ready");
            isReady(activity, assetPackName);
        } else {
            // The directory that holds the pack's asset files.
            assetPath = assetPackLocation.assetsPath();
            Log.d("XHSDK", assetPath + "");
        }
        return assetPath;
    }
}
