/*
 * Camera preview view that, when beauty is enabled and licensed, runs each camera frame through
 * the beauty SDK and draws the result with OpenGL on a full-size surface over the base preview.
 * Construction reads the XML options and adds the surface. setLicence must create the SDK handle,
 * because processFrame drops frames while the handle is zero. onCameraFrame wraps each frame with
 * its size, format, angle, mirror code and a relative timestamp, then processFrame renders it with
 * a rotation and mirroring chosen by device and camera facing. Detaching releases the renderer and
 * destroys the handle.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.lansatec.libproject.R;
import cn.lansatec.sdk.entity.beauty.BeautyInputImage;
import cn.lansatec.sdk.entity.beauty.BeautyOutputImage;
import cn.lansatec.sdk.gldisplay.CWGLDisplay;
import cn.lansatec.sdk.gldisplay.GLFrameSurface;
import cn.lansatec.sdk.sdk.beauty.BeautySdk;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.LoggerUtil;

/*
 * @description 带美颜功能的相机预览
 *
 */
public class BeautyPreview extends CwCameraView {

    private final static String LOG_TAG = "CwBeautyPreview";

    // 美颜渲染surface
    protected GLFrameSurface surface;

    // OpenGL ES渲染类,负责将图片数据渲染到GLFrameSurface上
    protected CWGLDisplay glDisplay;

    // 美颜功能SDK句柄
    protected volatile long faceBeautyHandle;

    // 是否开启美颜功能
    protected volatile boolean enableBeauty = true;

    // 美颜功能
    protected volatile int beautyType = 4;

    // 美颜强度
    protected int beautyLevel = 2;

    // 美颜SDK类
    protected BeautySdk beautySdk = new BeautySdk();

    // 记录控件创建时间戳，单位毫秒，用于计算帧时间戳
    private final long startTime;

    public BeautyPreview(Context context) {
        this(context, null);
    }

    public BeautyPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before startTime is set, so frame timestamps are counted from the end of
     * construction.
     */
    public BeautyPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
        startTime = System.currentTimeMillis();
    }

    /*
     * 预览控件初始化
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // XML attributes override the field defaults; without attrs, beauty stays enabled with
        // type 4 and level 2.
        if (attrs != null) {
            // 获取xml配置文件
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CwBeautyPreview);

            // 是否开启美颜功能,默认开启
            enableBeauty = mTypedArray.getBoolean(R.styleable.CwBeautyPreview_enable_beauty, true);

            // 美颜选项，默认4
            beautyType = mTypedArray.getInt(R.styleable.CwBeautyPreview_beauty_type, 4);

            // 美颜强度，默认2最大
            beautyLevel = mTypedArray.getInt(R.styleable.CwBeautyPreview_beauty_level, 2);
            mTypedArray.recycle();
        }

        surface = new GLFrameSurface(context);
        glDisplay = new CWGLDisplay();

        // 获取美颜SDK版本
        LoggerUtil.i(LOG_TAG, "face beauty version:" + beautySdk.getBeautySdkVersion());

        // The GL surface is added full size as a child of this view, and setEnableBeauty then
        // shows or hides it and sets the stacking order.
        addView(surface, layoutParams);
        setEnableBeauty(enableBeauty);
    }

    /*
     * 美颜处理
     *
     * @param beautyInputImage
     */
    protected final void processFrame(BeautyInputImage beautyInputImage) {

        // 判断SDK句柄
        if (faceBeautyHandle == 0 || beautySdk == null || glDisplay == null || surface == null) {
            // Frames are dropped until setLicence has created a handle, and again after
            // onDetachedFromWindow has cleared the display and the handle.
            return;
        }

        // 获取美颜结果图片
        BeautyOutputImage beautyOutputImage =
                beautySdk.doFaceBeautyFrame(faceBeautyHandle, beautyInputImage, beautyType);

        // OpenGL渲染，并将美颜结果图片传递进来
        if (glDisplay != null && surface != null && beautyOutputImage != null) {
            if (beautyOutputImage.getData() != null && beautyOutputImage.getData().length > 0) {
                int rotation; // 旋转角度，顺时针
                boolean mirrorHor;  // 是否水平镜像
                boolean mirrorVer;  // 是否垂直镜像

                // 获取数据角度，顺时针
                switch (beautyInputImage.getDataAngle()) {
                    // The angle code maps to clockwise degrees: 1 gives 90, 2 gives 180, 3 gives
                    // 270 and any other value gives 0.
                    case 1:
                        rotation = 90;
                        break;
                    case 2:
                        rotation = 180;
                        break;
                    case 3:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                        break;
                }

                // 获取数据镜像范围
                switch (beautyInputImage.getDataMirror()) {
                    // Mirror code 1 means horizontal, 2 means vertical, and any other value means
                    // no mirroring.
                    case 1:
                        mirrorHor = true;  // 水平镜像
                        mirrorVer = false;
                        break;
                    case 2:
                        mirrorHor = false;
                        mirrorVer = true;  // 垂直镜像
                        break;
                    default:
                        mirrorHor = false;
                        mirrorVer = false;
                        break;
                }

                // On a single-camera device of the two listed models, rotation is forced to 90 and
                // the input mirror flags are kept. Otherwise, when getFacing() returns 0,
                // mirroring is dropped and rotation becomes 90 if getDisplayOrientation() is 0,
                // else 0. For example, input angle 2 with display orientation 0 renders at 90
                // instead of 180.
                if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
                    // 单摄像头的特定机型固定旋转90度，镜像保持不变
                    rotation = 90;
                } else if (getFacing() == 0) {
                    // facing为0时不做镜像，按显示方向决定旋转角度
                    mirrorHor = false;
                    mirrorVer = false;
                    rotation = getDisplayOrientation() == 0 ? 90 : 0;
                }

                // Renders the processed pixels at the output image's width and height, using the
                // rotation and mirror flags chosen above.
                glDisplay.render(surface, rotation, mirrorHor, mirrorVer, beautyOutputImage.getData(), beautyOutputImage.getWidth(), beautyOutputImage.getHeight(), 1);

            }
        }
    }

    @Override
    protected void onCameraFrame(byte[] data, int width, int height, int outFormat, int dataAngle, int dataMirror) {
        // The base view handles the frame first, so its own processing goes on even when beauty is
        // off or has no handle.
        super.onCameraFrame(data, width, height, outFormat, dataAngle, dataMirror);
        if (!enableBeauty || beautySdk == null) {
            return;
        }

        BeautyInputImage beautyInputImage = new BeautyInputImage();
        beautyInputImage.setData(data);
        beautyInputImage.setWidth(width);
        beautyInputImage.setHeight(height);
        beautyInputImage.setDataLen(data.length);
        beautyInputImage.setFormat(outFormat);
        beautyInputImage.setOutputFormat(1);
        // The timestamp is milliseconds since construction, wrapped at 1,000,000; for example,
        // 1,234,567 ms after creation gives 234,567.
        beautyInputImage.setTimestamp((System.currentTimeMillis() - startTime) % 1000000);//时间戳
        // 通过预览，调整图像镜像与旋转
        beautyInputImage.setDataMirror(dataMirror);
        beautyInputImage.setDataAngle(dataAngle);
        processFrame(beautyInputImage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The surface is only dropped here, while the display is released and the handle
        // destroyed. Nothing rebuilds them, so after detach processFrame returns early for every
        // frame.
        super.onDetachedFromWindow();
        if (glDisplay != null) {
            glDisplay.release();
            glDisplay = null;
        }

        if (surface != null) {
            surface = null;
        }

        if (beautySdk != null) {
            beautySdk.destroyFaceBeauty(faceBeautyHandle);
            faceBeautyHandle = 0;
        }
    }

    /** 设置磨皮与美白强度，取值限制在0-2之间 */
    public void setBeautyLevel(int level) {
        // Does nothing until a handle exists. The level is clamped to the range 0 to 2 (for
        // example, 5 becomes 2 and -1 becomes 0), and the same value goes to both smoothing and
        // whitening.
        if ((faceBeautyHandle != 0) && (beautySdk != null)) {
            if (level < 0)
                level = 0;
            if (level > 2)
                level = 2;
            beautySdk.setFaceBeautyParam(faceBeautyHandle, "smooth_intensity", level);

            beautySdk.setFaceBeautyParam(faceBeautyHandle, "whiten_intensity", level);
        }
    }
    /**
     * Sets the type passed to doFaceBeautyFrame for each following frame, without a range check.
     */
    public void setBeautyOps(int ops) {
        beautyType = ops;
    }

    /** 开放美颜接口（开启／关闭）控制 */

    public void setEnableBeauty(boolean enableBeauty) {
        // If the surface is gone, for example after detach, this returns without storing the flag.
        if (surface == null) {
            return;
        }
        // Hiding the surface shows the plain camera preview beneath it; onCameraFrame also skips
        // processing when the flag is false.
        surface.setVisibility(enableBeauty ? VISIBLE : GONE);
        this.enableBeauty = enableBeauty;
        // On one specific device model the stacking order is set explicitly. When beauty is
        // enabled, the GL surface and then every child in index order are brought to front; when
        // it is disabled, the base class camera preview is raised instead.
        if ("OPPO A57".equals(DeviceUtil.getSystemModel())) {

            if (enableBeauty) {
                // enableBeauty为true : 美颜surface置于相机预览surface上方
                surface.bringToFront();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).bringToFront();
                }
            } else {
                // enableBeauty为false: 相机预览surface置于美颜surface上方
                ((View) cameraPreview).bringToFront();
            }
        }

    }

    /*
     * 设置美颜SDK，带默认参数
     *
     * @param authlicence
     * @param licsence
     * @return
     */
    public boolean setLicence(String authlicence, String licsence){
        // Delegates with empty names and model use turned on; the five-argument form only uses its
        // first argument.
        return setLicence(authlicence, licsence, "", "", true);
    }

    /*
     * 设置美颜SDK，仅使用鉴权参数authlicence创建美颜句柄
     *
     * @param authlicence 美颜库鉴权参数
     * @param licsence
     * @param libName
     * @param modelName
     * @param isUseModel
     * @return 美颜句柄是否创建成功
     */
    public boolean setLicence(String authlicence, String licsence, String libName, String modelName, boolean isUseModel){

        // The handle is created only once, and later calls keep the existing handle and report
        // success. A new handle gets level 2 through setBeautyLevel, which works because the
        // handle is now nonzero. Returns true exactly when a handle exists after the call.
        if ((beautySdk != null) && (faceBeautyHandle == 0)) {
            faceBeautyHandle = beautySdk.createFaceBeauty(authlicence, null, null, null);
            beautySdk.getBeautySdkVersion();
            setBeautyLevel(2);
        }

        return faceBeautyHandle != 0;
    }


}
