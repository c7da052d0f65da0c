package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Takes a queue of tasks, running them serially.
 *
 */
public class TaskQueue implements Task.Listener {

  public static final int MAX_CONCURRENT_TASKS = 1;
  public final ArrayDeque<Task> pending = new ArrayDeque<>();
  public final BlockingQueue<Runnable> workQueue;
  public final ThreadPoolExecutor executor;
  public Task active = null;

  public TaskQueue() {
    workQueue = new LinkedBlockingQueue<>();
    // With one core and one maximum thread, at most one task runs at a time. The 1-second
    // keep-alive applies only to threads above the core size, and there are none.
    executor = new ThreadPoolExecutor(MAX_CONCURRENT_TASKS, MAX_CONCURRENT_TASKS, 1,
        TimeUnit.SECONDS, workQueue);
  }

  private void startNext() {
    // On an empty queue this leaves active null, so the next enqueue starts immediately.
    active = pending.poll();
    if (active != null) {
      active.execute(executor);
    }
  }

  /**
   * Invoked when an enqueued task completes
   */
  @Override
  public void onTaskFinished(Task task) {
    // Clearing active first lets startNext pick the following task.
    active = null;
    startNext();
  }

  /**
   * Queues the task and starts the next task if none is active
   *
   * @param task task to enqueue
   */
  public void enqueue(Task task) {
    task.setListener(this);
    pending.add(task);
    // A task enqueued while another is active waits for onTaskFinished.
    if (active == null) {
      startNext();
    }
  }

  @VisibleForTesting
  public Task getActive() {
    return active;
  }

  @VisibleForTesting
  public ArrayDeque<Task> getPending() {
    return pending;
  }

}
