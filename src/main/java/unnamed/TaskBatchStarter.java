/*
 * Runnable that registers a batch of download actions with the owner's DownloadManager and then
 * resumes queued work. It sets the pending tasks aside, adds each new action, marks the manager
 * created and notifies the listeners. It then restores and schedules the held tasks, sorts, and
 * starts every pending task whose status is 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class TaskBatchStarter implements Runnable {
    public final ActionFileLoader manager;
    public final DownloadAction[] tasks;

    public TaskBatchStarter(ActionFileLoader manager, DownloadAction[] list) {
        this.manager = manager;
        this.tasks = list;
    }

    public void run() {
        // Once the created flag is set, later runs do nothing.
        if (DownloadManager.isCreated(this.manager.owner)) {
            return;
        }
        // The copy is taken before clear(), which would otherwise empty the saved tasks too.
        List pendingTasks = new ArrayList(DownloadManager.getPendingTasks(this.manager.owner));
        DownloadManager.getPendingTasks(this.manager.owner).clear();
        for (DownloadAction action : this.tasks) {
            DownloadManager.addTask(this.manager.owner, action);
        }
        DownloadManager.log("Tasks are created.");
        DownloadManager.setCreated(this.manager.owner, true);
        for (DownloadManager.TaskListener listener : (CopyOnWriteArraySet<DownloadManager.TaskListener>) DownloadManager.getListeners(this.manager.owner)) {
            listener.onTasksAdded(this.manager.owner);
        }
        if (!pendingTasks.isEmpty()) {
            DownloadManager.getPendingTasks(this.manager.owner).addAll(pendingTasks);
            DownloadManager.scheduleTasks(this.manager.owner);
        }
        DownloadManager.sortTasks(this.manager.owner);
        // The size is read again on each pass.
        for (int i = 0; i < DownloadManager.getPendingTasks(this.manager.owner).size(); i++) {
            DownloadManager.TaskState taskState = (DownloadManager.TaskState) DownloadManager.getPendingTasks(this.manager.owner).get(i);
            if (DownloadManager.TaskState.getStatus(taskState) == 0) {
                DownloadManager.startTask(this.manager.owner, taskState);
            }
        }
    }
}
