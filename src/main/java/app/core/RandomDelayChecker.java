package app.core;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

import java.util.Random;

public class RandomDelayChecker implements Runnable {

    /** 所属任务 */
    public final DeviceInfoTask holder;
    /** 最大延迟 */
    public final int maxDelay;

    public RandomDelayChecker(DeviceInfoTask holder, int maxDelay) {
        this.holder = holder;
        this.maxDelay = maxDelay;
    }

    /**
     * 执行延迟以及校验流程：<br/>
     * 1. 生成随机延迟时间，并避免与上一次相同<br/>
     * 2. 等待延迟完成后，检测区域与定位作弊事件<br/>
     * <p/>
     * 依赖关系：<br/>
     * - DeviceInfoTask 持有 reporter 用于访问上一次的值<br/>
     * - WxgzHellper 提供事件检查接口<br/>
     */
    @Override
    public void run() {

        // 1. 生成随机延迟时间，并避免与上一次相同
        int delayTime = 0;
        LogUploader reporter = holder.reporter;

        while (true) {
            if (maxDelay > 0) {
                delayTime = new Random().nextInt(maxDelay);
            }
            if (delayTime != reporter.uploadCount) {
                break;
            }
        }

        reporter.uploadCount = delayTime; // 记录本次延迟值

        try {
            Thread.sleep(delayTime); // 等待延迟
        } catch (InterruptedException e) {
            // record nothing
        }

        // 2. 等待完成后检测事件

        // 检测区域事件
        if (WxgzHellper.checkEvent("/publicLog/region")) {
            x.task().start(new RootCheckTask());
        }

        // 检测定位作弊事件
        String packageName = MockLocationDetector.tag;
        if (WxgzHellper.checkEvent("/publicLog/positionFraud")) {
            x.task().start(new LocationSpoofTask());
        }
    }
}
