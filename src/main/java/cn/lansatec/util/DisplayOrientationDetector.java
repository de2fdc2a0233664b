/*
 * Reports the display rotation in degrees to a subclass whenever it changes. enable stores the
 * Display, starts the sensor listener and dispatches the current rotation at once. After that, the
 * listener dispatches only when Display.getRotation differs from the last value it saw. disable
 * stops the listener and clears the display, which makes any late callbacks do nothing, and
 * getLastKnownDisplayOrientation returns the last dispatched angle.
 */
package cn.lansatec.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;

/**
 *  用于检测设备方向的方法管理类
 */

public abstract class DisplayOrientationDetector {

    /**
     * Maps the display rotation values 0 to 3 to degrees. SparseIntArray.get returns 0 for any
     * other key.
     */
    static final SparseIntArray ROTATION_TO_DEGREES = new SparseIntArray();

    static {
        ROTATION_TO_DEGREES.put(0, 0);
        ROTATION_TO_DEGREES.put(1, 90);
        ROTATION_TO_DEGREES.put(2, 180);
        ROTATION_TO_DEGREES.put(3, 270);
    }

    Display display;

    private final OrientationEventListener orientationListener;

    private int orientation = 0;

    public DisplayOrientationDetector(Context context) {
        orientationListener = new OrientationEventListener(context) {
            // Starts at -1 so the first real rotation always dispatches. disable does not reset
            // it, so after re-enabling, the listener skips a rotation equal to the old one; enable
            // itself dispatches regardless.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                //每次旋转都会回调到这。保存了上一次的方向，避免重复执行相同代码
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN &&
                        DisplayOrientationDetector.this.display != null) {
                    // The sensor angle only signals that the device moved; the reported value
                    // comes from the display's rotation. For example, a 45-degree tilt that leaves
                    // the screen unrotated dispatches nothing.
                    final int r = DisplayOrientationDetector.this.display.getRotation();
                    if (lastRotation != r) {
                        lastRotation = r;
                        dispatchOrientation(ROTATION_TO_DEGREES.get(r));
                    }
                }
            }
        };
    }

    void dispatchOrientation(int orientation) {
        // The field is set before the callback, so a call to getLastKnownDisplayOrientation inside
        // onDisplayOrientationChanged already returns the new angle.
        this.orientation = orientation;
        onDisplayOrientationChanged(orientation);
    }

    /**
     * 不再监听时，可调用这进行取消
     */
    public void disable() {
        orientationListener.disable();
        display = null;
    }

    /**
     * 开启监听
     */
    public void enable(Display display) {
        if (display == null) {
            return;
        }
        this.display = display;
        orientationListener.enable();
        dispatchOrientation(ROTATION_TO_DEGREES.get(display.getRotation()));
    }

    /**
     * 当方向变化时回调
     *
     * @param displayOrientation 返回的角度
     */
    public abstract void onDisplayOrientationChanged(int displayOrientation);

    /**
     * 返回当前最新的角度
     */
    public int getLastKnownDisplayOrientation() {
        return orientation;
    }

}
