/*
 * Runs XhReportSpHelper.startReport under Robolectric with event lists built from JSON, then
 * checks how many events ReportHelper recorded and what stays saved under each user key. Each test
 * builds its events with events, starts the report, and calls reported, which waits on a
 * ThreadManager task timed just past the events' delay before counting matching entries from
 * getXhMdList.
 */
package xh.sdk.tool;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class XhReportSpHelperTest {

    @Before
    public void setUp() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        ReportHelper.getInstance().setNeedMd(true);
    }

    /** count events named name, each on Firebase (904) after delay seconds. */
    private static List<XhEventInfo> events(String name, int count, int delay) {
        // Builds a JSON array and lets Gson map it; for example, events("now", 2, 0) parses
        // [{"event_name":"now","report_channel":904,"report_second":0},{same again}].
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"event_name\":\"").append(name)
                    .append("\",\"report_channel\":904,\"report_second\":").append(delay).append('}');
        }
        return CommonUtils.sGson.fromJson(json.append(']').toString(), new TypeToken<List<XhEventInfo>>() { }.getType());
    }

    /** Waits until the report tasks due within delay seconds have run; answers how many of name were reported. */
    private static int reported(String name, int delay) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The wake-up is set 200 ms after the delay, so for a delay of 1 it fires at 1200 ms.
        ThreadManager.getInstance().executeTask(done::countDown, delay * 1000L + 200, TimeUnit.MILLISECONDS);
        // The wait gives up after 30 seconds without failing, and counting goes ahead anyway.
        done.await(30, TimeUnit.SECONDS);
        int count = 0;
        for (ReportHelper.XhMdData data : ReportHelper.getInstance().getXhMdList()) {
            // Only entries whose name value is exactly the name followed by " {}" count.
            count += data.getEventNameValue().equals(name + " {}") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void eventsDueAtOnceAreReportedAndSavedWhileTheLaterOnesAreStillBeingScheduled() throws Exception {
        // the worker reports those due now while startReport still walks the map (a race: five rounds to meet it)
        for (int round = 1; round <= 5; round++) {
            XhReportSpHelper helper = new XhReportSpHelper();
            // The 2000 events at 3600 seconds stay pending for the whole test and give startReport
            // a long list to walk.
            List<XhEventInfo> list = events("later", 2000, 3600);
            list.addAll(events("now", 5, 0));
            helper.startReport(RuntimeEnvironment.getApplication(), "user" + round, list);
            // ReportHelper is one shared instance whose list keeps earlier rounds, so the expected
            // total grows by five each round: 5, 10, and so on up to 25.
            assertEquals(round * 5, reported("now", 0));
            // The saved value must parse as a map of 2000 entries, matching the later events still
            // pending.
            assertEquals(2000, CommonUtils.sGson.fromJson(helper.getStringValue("user" + round), Map.class).size());
        }
    }

    @Test
    public void aSecondStartBeforeTheDelayedEventFiresReportsItOnce() throws Exception {
        XhReportSpHelper helper = new XhReportSpHelper();
        helper.startReport(RuntimeEnvironment.getApplication(), "payer", events("paid", 1, 1));
        helper.startReport(RuntimeEnvironment.getApplication(), "payer", null);
        // Two starts for the same user must still record the delayed event once, and afterwards
        // the saved value is an empty map.
        assertEquals(1, reported("paid", 1));
        assertEquals("{}", helper.getStringValue("payer"));
    }
}
