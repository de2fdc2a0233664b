/*
 * Submits tasks to one static pool that is created at class load and sized from the processor
 * count.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a shared thread pool; rejected or failing submissions are only logged.
 */
public class TaskExecutor {
    private static ExecutorService executor;
    static {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        // A SynchronousQueue holds no tasks, so beyond cpuNum*2+1 busy threads, execute throws.
        // With 4 processors, a tenth concurrent task is rejected, and threads above 4 end after 20
        // idle seconds.
        executor = new ThreadPoolExecutor(
                cpuNum,
                cpuNum * 2 + 1,
                20,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()
        );
    }

    public static void execute(Runnable r) {
        try {
            executor.execute(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
