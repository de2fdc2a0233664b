/*
 * Starts background checks for IP, libc, DNS hijacking and hosts-file domain fraud. Each check
 * runs only if WxgzHellper.checkEvent approves its event path. The checks are independent, so any
 * subset may run, and the constructor argument is not kept.
 */
package app.core;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

public class PublicLogChecker implements Runnable {
    public PublicLogChecker(DeviceInfoTask scheduleHolder) {
    }

    public void run() {
        if (WxgzHellper.checkEvent("/publicLog/ip"))
            x.task().start(new IpCheckTask());

        if (WxgzHellper.checkEvent("/publicLog/libc")){
            x.task().start(new LibcCheckTask());
        }

        String current = AppState.current;
        if (WxgzHellper.checkEvent("/publicLog/dns")) {
            x.task().start(new DnsHijackCheckTask());
        }

        if (WxgzHellper.checkEvent("/publicLog/domainNameFraud")) {
            x.task().start(new HostsCheckTask());
        }
    }
}
