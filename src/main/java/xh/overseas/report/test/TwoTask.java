/*
 * Test task that logs its name and then goes through the error path.
 */
package xh.overseas.report.test;

import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.report.task.BaseTask;

public class TwoTask extends BaseTask {
    private int i = 0;

    @Override
    public void run() {
        JHDebugUtils.i("TwoTask");
        error();
    }
}
