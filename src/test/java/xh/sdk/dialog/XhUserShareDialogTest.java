/*
 * Builds the share dialog's ImageGridAdapter for Facebook and Google and gets each cell straight
 * from getView, without showing the dialog. The Facebook cell's image must be visible and show the
 * xh_icon_facebook resource, read here as a color. The Google cell's image must be gone.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.constanst.XhConstants.SnsType;
import xh.sdk.widget.XhSquareImageView;

/** The share panel's grid: one icon per network from R_2's ids; a network without an icon is hidden. */
@RunWith(RobolectricTestRunner.class)
public class XhUserShareDialogTest {
    @Test
    public void gridShowsTheNetworkIconAndHidesNetworksWithoutOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XhUserShareDialog.ImageGridAdapter adapter = new XhUserShareDialog.ImageGridAdapter(activity,
                Arrays.asList(SnsType.FACE_BOOK, SnsType.GOOGLE), new XhUserShareInfo());
        FrameLayout parent = new FrameLayout(activity);
        // Positions 0 and 1 follow the list order given to the adapter, and a null convertView
        // makes the adapter build a new cell.
        XhSquareImageView facebook = adapter.getView(0, null, parent).findViewById(xh.sdk.R_2.id.xh_user_share_item_image);
        XhSquareImageView google = adapter.getView(1, null, parent).findViewById(xh.sdk.R_2.id.xh_user_share_item_image);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        // The drawable id resolves to a color, so the activity's getColor and the ColorDrawable's
        // color must match.
        assertEquals(activity.getColor(xh.sdk.R_2.drawable.xh_icon_facebook),
                ((android.graphics.drawable.ColorDrawable) facebook.getDrawable()).getColor());
        assertEquals(View.GONE, google.getVisibility());
    }
}
