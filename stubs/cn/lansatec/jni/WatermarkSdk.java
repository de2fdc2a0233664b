// Stand-in for the SDK's native watermark engine (a native engine, not rebuilt): only its release call, which has nothing to free.
package cn.lansatec.jni;

public class WatermarkSdk {

    public void cwUninit() {
    }
}
