/*
 * Keeps download tasks in a list, each with a status, along with listeners and an action file, all
 * reached by static helpers that take the manager. Tasks are added as queued, started by setting
 * their status to 1, and reordered by sortTasks. scheduleTasks copies their actions and hands them
 * to a background thread.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/** Download tasks, their listeners and action file, reached through static methods. */
public final class DownloadManager {

    public interface TaskListener {
        void onTasksAdded(DownloadManager manager);
    }

    public interface ActionFile {
        void store(DownloadAction[] actions) throws IOException;
    }

    public static final class TaskState {
        public final DownloadAction action;
        // 0 while queued, 1 once started.
        public int status;

        public TaskState(DownloadAction action) {
            this.action = action;
        }

        public static int getStatus(TaskState state) {
            return state.status;
        }
    }

    public final List<TaskState> tasks = new ArrayList<>();
    /**
     * Copy-on-write, so listeners can be added or removed while the set is being iterated.
     */
    public final CopyOnWriteArraySet<TaskListener> listeners = new CopyOnWriteArraySet<>();
    public ActionFile actionFile;
    public boolean created;

    public static boolean isCreated(DownloadManager manager) {
        return manager.created;
    }

    public static void setCreated(DownloadManager manager, boolean created) {
        manager.created = created;
    }

    public static List<TaskState> getPendingTasks(DownloadManager manager) {
        // Returns the live list, not a copy; any change shows up in the manager.
        return manager.tasks;
    }

    public static CopyOnWriteArraySet<TaskListener> getListeners(DownloadManager manager) {
        return manager.listeners;
    }

    public static ActionFile getActionFile(DownloadManager manager) {
        return manager.actionFile;
    }

    public static void addTask(DownloadManager manager, DownloadAction action) {
        // New tasks start queued with status 0, and listeners are not notified here.
        manager.tasks.add(new TaskState(action));
    }

    // Writes the actions of all tasks to the action file on a background thread.
    public static void scheduleTasks(DownloadManager manager) {
        // The actions are copied into an array on the calling thread, so the background thread
        // never reads the list itself.
        DownloadAction[] actions = new DownloadAction[manager.tasks.size()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = manager.tasks.get(i).action;
        }
        new Thread(new ActionPersister(manager, actions)).start();
    }

    // Queued tasks first, keeping the order within each status.
    public static void sortTasks(DownloadManager manager) {
        // Collections.sort is stable, so tasks A, B, C, D with statuses 1, 0, 1, 0 become B, D, A,
        // C.
        Collections.sort(manager.tasks, (a, b) -> Integer.compare(a.status, b.status));
    }

    public static void startTask(DownloadManager manager, TaskState state) {
        // Only the status changes; sortTasks moves the task behind the queued ones.
        state.status = 1;
    }

    public static void log(String message) {
        Log.d("DownloadManager", message);
    }

    public static void logd(String message) {
        Log.d("DownloadManager", message);
    }
}
