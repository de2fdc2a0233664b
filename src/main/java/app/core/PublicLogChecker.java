package app.core;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.TaskControllerImpl;

/**
 * Starts each public-log check whose event is enabled. Each runs as its own task.
 */
public class PublicLogChecker implements Runnable {
    public PublicLogChecker(LogScheduler.ScheduleHolder scheduleHolder) {
    }

    public void run() {
        if (WxgzHellper.checkEvent("/publicLog/ip"))
            TaskControllerImpl.getInstance().start(new IpCheckTask());

        if (WxgzHellper.checkEvent("/publicLog/libc")){
            TaskControllerImpl.getInstance().start(new LibcCheckTask());
        }

        // This value is read but not used by any check here.
        String current = AppState.current;
        if (WxgzHellper.checkEvent("/publicLog/dns")) {
            TaskControllerImpl.getInstance().start(new DnsHijackCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/domainNameFraud")) {
            TaskControllerImpl.getInstance().start(new HostsCheckTask());
        }
    }
}
