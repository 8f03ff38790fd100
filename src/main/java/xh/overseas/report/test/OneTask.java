/*
 * Test task that logs its name and immediately reports success to the ReportManager singleton.
 */
package xh.overseas.report.test;

import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.report.ReportManager;
import xh.overseas.report.task.BaseTask;

public class OneTask extends BaseTask {

    @Override
    public void run() {
        JHDebugUtils.i("OneTask");
        ReportManager.getInstance().success(this);
    }
}
