package app.core;

import java.util.TimerTask;

/**
 * Forwards each timer tick to the owning task.
 */
public class ReportTimerTask extends TimerTask {
    public final ReportTask owner;

    public ReportTimerTask(ReportTask reportTask) {
        super();
        this.owner = reportTask;
    }

    @Override
    public void run() {
        this.owner.onTimer();
    }
}
