/*
 * execute starts the work on the supplied executor. onTaskFinished hands back the task itself, so
 * one listener can track several.
 */
package unnamed;

import java.util.concurrent.Executor;

// Work a TaskQueue runs on its executor; the task tells its listener when it has finished.
public interface Task {

    void execute(Executor executor);

    void setListener(Listener listener);

    interface Listener {
        void onTaskFinished(Task task);
    }
}
