package app.core;

/** The region event (code 67): reports a rooted device, whose reported region can't be trusted. */
public class RootCheckTask extends DeviceInfoTask2 {

    public RootCheckTask() {
        // The event code, then the first step's text and the verdict step's text.
        super(67, "检测设备运行环境;", "判定为区域异常风险;");
    }
}
