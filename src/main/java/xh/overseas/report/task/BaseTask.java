/*
 * Base class for queued work units: addTask stores the manager, and error() asks it to drop this
 * task.
 */
package xh.overseas.report.task;

public abstract class BaseTask {

    private BaseTaskManager baseTaskManager;

    public abstract void run();

    public void error() {
        baseTaskManager.error(this);
    }

    public BaseTaskManager getBaseTaskManager() {
        return baseTaskManager;
    }

    public void setBaseTaskManager(BaseTaskManager baseTaskManager) {
        this.baseTaskManager = baseTaskManager;
    }
}
