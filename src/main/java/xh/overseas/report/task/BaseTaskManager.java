/*
 * Keeps a queue of tasks, runs them in insertion order and removes each one on its success or
 * error callback.
 */
package xh.overseas.report.task;

import java.util.ArrayList;
import java.util.List;

public class BaseTaskManager {

    protected List<BaseTask> tasks = new ArrayList<>();

    protected BaseTaskManager() {

    }

    public void run() {
        // Copying and clearing before iterating lets a task call success or error during run
        // without changing the list being iterated.
        List<BaseTask> queued = new ArrayList<>();
        queued.addAll(tasks);
        tasks.clear();
        for (BaseTask task : queued) {
            task.run();
        }
    }

    public BaseTaskManager addTask(BaseTask task) {
        task.setBaseTaskManager(this);
        tasks.add(task);
        return this;
    }

    private void removeTask(BaseTask task) {
        tasks.remove(task);
    }

    public void success(BaseTask task) {
        removeTask(task);
    }

    public void error(BaseTask task) {
        if (tasks.contains(task)) {
            removeTask(task);
        }
    }
}
