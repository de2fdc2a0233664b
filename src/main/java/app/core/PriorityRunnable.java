/*
 * Wraps a Runnable with a priority, using Priority.DEFAULT when none is given, plus a sequence
 * field this class never sets; run only delegates to the wrapped task.
 */
package app.core;

import org.xutils.common.task.Priority;

public class PriorityRunnable implements Runnable {

    public final Priority priority;
    public final Runnable task;
    public long sequence;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.task = runnable;
    }

    @Override
    public final void run() {
        task.run();
    }
}
