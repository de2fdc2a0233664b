package cn.lansatec.libproject.camera;

/**
 * Camera operations that a camera view implementation provides; the setters that return boolean
 * report whether the request took effect.
 */
public interface ICameraView {

    /**
     * 获取是否自动聚焦
     *
     * @return
     */
    boolean getAutoFocus();

    /**
     * 设置显示方向
     *
     * @param displayOrientation
     */
    void setDisplayOrientation(int displayOrientation);

    /**
     * 获取显示方向
     *
     * @return
     */
    int getDisplayOrientation();

    /**
     * 获取预览角度
     *
     * @return
     */
    int getPreviewAngle();

    /**
     * 获取预览镜像
     *
     * @return
     */
    int getPreviewMirror();

    /**
     * 获取前后摄
     *
     * @return
     */
    int getFacing();

    /**
     * 设置前后机
     * @param facing
     */
    void setFacing(int facing);

    /**
     * 是否开启闪光灯
     * @param isOpen
     * @return
     */
    boolean setFlashOpen(boolean isOpen);

    /**
     * 获取闪光灯模式
     *
     * @return
     */
    String getFlashMode();

    /**
     * 设置视图比率
     * @param ratio
     * @return
     */
    boolean setAspectRatio(AspectRatio ratio);

    /**
     * 聚焦
     */
    void foucs();

    /**
     * 相机是否被打开
     * @return
     */
    boolean isCameraOpened();

    /**
     * 拍照
     */
    void takePicture();

    /**
     * 开始新的相机
     * @return
     */
    boolean start();

    /**
     * 停止相机
     */
    void stop();

    /**
     * 设置返回桥
     * @param callbackBridge
     */
    void setCallbackBridge(CwCameraView.CallbackBridge callbackBridge);

    /**
     * 设置分辨率大小
     * @param size
     * @return
     */
    boolean setResolutionSize(Size size);

    /**
     * 设置是否自动聚焦
     *
     * @param autoFocus
     */
    void setAutoFocus(boolean autoFocus);

    /**
     * 获取分辨率
     *
     * @return
     */
    Size getResolutionSize();

}
