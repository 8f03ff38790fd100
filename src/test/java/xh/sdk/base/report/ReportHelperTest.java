/*
 * Reports one event to the Firebase channel through the ReportHelper singleton and checks the kept
 * record. The record holds the name and parameters, and only its Firebase mark is set. The
 * caller's map still has its two entries afterwards.
 */
package xh.sdk.base.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    public void channelReportGoesToThatChannelAndIsMarkedInTheCheckList() {
        ReportHelper helper = ReportHelper.getInstance();
        helper.setNeedMd(true);
        Map<String, Object> params = new HashMap<>();
        params.put(ReportHelper.EVENT_NAME, "level_up");
        params.put("level", 3);
        helper.reportFirebase(RuntimeEnvironment.getApplication(), params);
        ReportHelper.XhMdData data = helper.getXhMdList().get(0);
        // The event name is taken out of the parameters, so only level=3 appears beside it.
        assertEquals("level_up {level=3}", data.getEventNameValue());
        assertTrue(data.isMdFirebase());
        assertFalse(data.isMdAdjust() || data.isMdFacebook());
        // The name key is not removed from the caller's map, which still holds both entries.
        assertEquals(2, params.size());
    }
}
