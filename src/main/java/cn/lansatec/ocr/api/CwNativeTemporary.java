package cn.lansatec.ocr.api;

import java.util.HashMap;

/**
 * Init, detect and unInit take no handle here, so the engine state is global to the process.
 */
public class CwNativeTemporary {

    /**
     * 功能 : 获取版本号
     *
     * @return String 版本号
     */
    public static native String getTemporaryCardVersion();

    /**
     * 初始化
     *
     * @param szModelPath  模型路径
     * @param szToken      token路径
     * @param nDeviceIndex 设备序号
     * @return 0 为成功
     */
    public static native int initTemporaryCard(String szModelPath, String szToken, int nDeviceIndex);

    /**
     * Unlike the other calls in this class, recognition takes a long first argument.
     * TemporaryCardApi passes the value it stored in CwHandle, which is 1 after a successful init
     * and 0 otherwise.
     */
    public static final native HashMap<String, Object> recogTemporaryCard(long szToken, byte[] data, int width, int height, int stride);

    /**
     * 功能 : 反初始化
     */
    public static final native int unInitTemporaryCard();

    /**
     * 卡片检测
     *
     * @param bgrData 待检测图像数据
     * @param w       待检测图像宽度
     * @param h       待检测图像高度
     * @param stride  4字节对齐后宽度
     * @param ld      检测敏感度
     * @return 检测结果
     */
    public static final native HashMap<String, Object> detectTemporaryCard(byte[] bgrData, int w, int h, int stride, float ld);
}
