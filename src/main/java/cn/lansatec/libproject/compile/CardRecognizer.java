package cn.lansatec.libproject.compile;

/**
 * All three outcomes share one Object return, so callers must test its runtime type before using
 * it.
 */
public interface CardRecognizer {
    /**
     * 功能：证件正面识别
     * @param hanlde 句柄
     * @param data 原图
     * @param index 帧ID
     * @param width 原图宽
     * @param height 原图高
     * @param cardType 证件类型
     * @return 错误码/null/证件帧对象
     */
    Object recognizeFront(long hanlde, byte[] data, int index, int width, int height,
                          int stride, int threshold, int format, int angle, int cardType);
    /**
     * 功能：注册回调
     */
    void setCallback(FloatCallback callback);

}
