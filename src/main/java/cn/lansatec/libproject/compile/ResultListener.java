package cn.lansatec.libproject.compile;

/**
 * A single callback for results. Image information arrives as one String, not as bytes.
 */
public interface ResultListener {
    /***
     * 识别结果回调接口
     * @param errCode 错误码
     * @param type 类型
     * @param message 描述
     * @param imgMaps 图片信息
     */
    public void onResult(int errCode, int type, String message, String imgMaps);

}
