package app.core;

import org.xutils.x;

import java.util.TimerTask;

/**
 * Starts the owning task on each timer tick.
 */
public class ReportTimerTask extends TimerTask {
    public final ReportTask owner;

    public ReportTimerTask(ReportTask reportTask) {
        super();
        this.owner = reportTask;
    }

    @Override
    public void run() {
        x.task().start(this.owner);
    }
}
