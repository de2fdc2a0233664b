/*
 * Shows a camera preview under a mask with a recognition rectangle, and converts that rectangle
 * from mask coordinates into preview-resolution coordinates, which the base class reads through
 * getRecogRect. The mask reports its rectangle through onChange, and the preview size arrives
 * through adjustPreviewView. Both must be known before previewRecogRect becomes non-empty, and
 * each one triggers a recompute. The mask switches between landscape and portrait layouts through
 * a button or, in auto-rotate mode, through the device orientation. A gallery image can also be
 * picked, compressed to JPEG and handed to the capture callback instead of a camera capture.
 * initView must run before onResume, because the orientation listener it creates is enabled in
 * onResume and disabled in onPause and during recognition.
 */
package cn.lansatec.libproject.ocr.cw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.lansatec.libproject.OcrBuilder;
import cn.lansatec.libproject.OcrVersionUtil;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.ocr.CwBaseOcrFragment;
import cn.lansatec.libproject.view.OcrMaskView;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.NoDoubleClickListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 有切换身份证正反面、护照和文本模式的Fragment
 */
public class CwOcrFragment extends CwBaseOcrFragment implements OcrMaskView.OnChangeRecogRectListener {
    /**
     * Request code for the gallery pick; onActivityResult matches it to know the result carries a
     * chosen image.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult only acts on
     * results tagged with it.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;

    /**
     * 请调整至识别框内提示文字
     */
    protected TextView cwOcrTimeoutTips;
    private OcrMaskView cwOcrMaskView;
    private LinearLayout ocrBackView;
    private LinearLayout ocrImageView;
    private View ocrLine;

    /**
     * 预览分辨率
     */
    private int previewWidth;
    /**
     * Both preview dimensions stay 0 until adjustPreviewView runs, and resetPreviewRecogRect
     * treats a 0 here as "size not known yet".
     */
    private int previewHeight;

    /**
     * 预览尺寸下的识别框
     */
    private final Rect previewRecogRect = new Rect();
    /**
     * 识别等待动画
     */
    private AnimationDrawable horWaitingAnimation;
    /**
     * The started AnimationDrawable objects are kept in fields so stopRecogProgress can stop the
     * one that is running later.
     */
    private ImageView horWaitingImageView;
    private AnimationDrawable verWaitingAnimation;
    private ImageView verWaitingImageView;
    /**
     * 遮罩上的识别框
     */
    private Rect recogRect = new Rect();
    /**
     * 超时提示计时
     */
    private CountDownTimer cwShowTimeoutTipsCountDown;

    /**
     * Created in initView and enabled or disabled in onResume, onPause, showRecogProgrss and
     * onRecogFail, so none of those may run before initView.
     */
    private OrientationEventListener mOrientationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.cw_fragment_ocr, container, false);
        initView(rootView);
        // Starts the timeout-tip timer as soon as the view exists; a configured time of 0 makes
        // cwTimeoutCountDown return without a timer.
        cwTimeoutCountDown(mConfig.getShowTipsTime());
        return rootView;
    }

    /**
     * 选择图片所需的权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * The runtime request is made only above API M and only when a permission is missing. The
     * picker then opens from onRequestPermissionsResult once access is granted. In every other
     * case the picker opens at once.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && lacksPermission(permissions)) {
            // 申请指定权限
            requestPermissions(permissions, REQUEST_PERMISSION_CODE);
        } else {
            // 权限已授予，继续执行相关逻辑
            startChoosePicture();
        }
    }

    private void initView(View view) {
        cwCameraView = view.findViewById(R.id.cw_ocr_preview);
        cwOcrMaskView = view.findViewById(R.id.cw_ocr_maskview);
        ocrBackView = view.findViewById(R.id.cw_ocr_back);
        ocrImageView = view.findViewById(R.id.cw_ocr_image);
        ocrLine = view.findViewById(R.id.cw_line);
        // The choose-picture button and its divider line are shown or hidden together, depending
        // on the config flag.
        if (mConfig.isShowChoosePicture()) {
            ocrImageView.setVisibility(View.VISIBLE);
            ocrLine.setVisibility(View.VISIBLE);
        } else {
            ocrImageView.setVisibility(View.GONE);
            ocrLine.setVisibility(View.GONE);
        }
        cwOcrTimeoutTips = view.findViewById(R.id.cw_ocr_timeout_tips);
        verWaitingImageView = view.findViewById(R.id.cw_ocr_ver_waiting_imageview);
        horWaitingImageView = view.findViewById(R.id.cw_ocr_hor_waiting_imageview);
        rotationHorProgressBar();
        ImageView changeTypeView = view.findViewById(R.id.cw_ocr_change_card_type);
        if (mConfig == null) {
            return;
        }
        // With auto-rotate, card modes 0 and 1 and card types 6, 8 and 9 start in a landscape mask
        // with the tip rotated 90. Every other case starts in portrait flag 3 with an unrotated
        // tip. The type switch is hidden in both non-card cases, because the orientation listener
        // does the switching there.
        if (mConfig.isAutoRotate()) {
            if (currentCardOcr == 0 || currentCardOcr == 1) {
                cwOcrMaskView.setFlag(mConfig.getCardType(), true);
                cwOcrTimeoutTips.setRotation(90);
            } else {
                if(mConfig.getCardType() == 6 || mConfig.getCardType() == 8 || mConfig.getCardType() == 9) {
                    cwOcrMaskView.setFlag(mConfig.getCardType(), true);
                    changeTypeView.setVisibility(View.INVISIBLE);
                    cwOcrTimeoutTips.setRotation(90);
                }else{
                    cwOcrMaskView.setFlag(3, false);
                    changeTypeView.setVisibility(View.INVISIBLE);
                    cwOcrTimeoutTips.setRotation(0);
                }

            }
        } else {
            // Without auto-rotate, the same cards keep their configured type in landscape and hide
            // the switch. Everything else starts in landscape flag 2 with the switch still
            // visible. The tip is rotated 90 in both cases.
            if (currentCardOcr == 0 || currentCardOcr == 1 || mConfig.getCardType() == 6 || mConfig.getCardType() == 8 || mConfig.getCardType() == 9) {
                cwOcrMaskView.setFlag(mConfig.getCardType(), true);
                changeTypeView.setVisibility(View.INVISIBLE);
            } else {
                cwOcrMaskView.setFlag(2, true);
            }
            cwOcrTimeoutTips.setRotation(90);
        }

        // Registers this fragment, so every rectangle change on the mask reaches onChange and
        // recomputes the preview rectangle.
        cwOcrMaskView.setChangeRecogRectListener(this);
        changeTypeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both getFlag calls are evaluated before setFlag runs, so they read the old flag.
                // From flag 2 the call is setFlag(3, false), and from flag 3 it is setFlag(2,
                // true). Card modes 0 and 1 instead keep the card type and only invert landscape.
                if (currentCardOcr == 0 || currentCardOcr == 1) {
                    cwOcrMaskView.setFlag(mConfig.getCardType(), !cwOcrMaskView.isLand());
                } else {
                    cwOcrMaskView.setFlag(cwOcrMaskView.getFlag() == 2 ? 3 : 2, cwOcrMaskView.getFlag() != 2);
                }
                resetCardCapture(cwOcrMaskView.getFlag());
            }
        });

        ocrBackView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        ocrImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initPermissions();
            }
        });

        cwCameraView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cwCameraView.focus();
            }
        });

        mOrientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is the value the listener reports when no angle can be measured.
                if (orientation == -1) {
                    //手机平放时，检测不到有效的角度
                    return;
                }
                // Angles 10 to 350 are away from upright, but only 261 to 279 switches to
                // landscape flag 2, and only when not already landscape. Angles 351 to 359 and 0
                // to 9 return a landscape mask to portrait flag 3. All other angles leave the mask
                // unchanged.
                if (orientation <= 350 && orientation >= 10) {
                    //右横屏 从竖屏到右横屏方向旋转时，才会有右横屏的提示界面显示出来
                    if (orientation > 260 && orientation < 280 && !cwOcrMaskView.isLand()) {
                        cwOcrMaskView.setFlag(2, true);
                        resetCardCapture(cwOcrMaskView.getFlag());
                    }
                } else if (cwOcrMaskView.isLand()) {
                    //回到竖屏
                    cwOcrMaskView.setFlag(3, false);
                    resetCardCapture(cwOcrMaskView.getFlag());
                }
            }
        };
    }

    /**
     * 预览流模式下的识别框，不能根据屏幕和预览尺寸的比值直接计算
     * 但是可以通过预览图片的识别框，根据屏幕和预览图片的比例来计算预览尺寸的识别框
     */
    private void resetPreviewRecogRect() {
        // Until both the mask rectangle and the preview size are known, the result is left empty,
        // so getRecogRect returns an empty rectangle.
        if (recogRect.isEmpty() || previewWidth == 0 || previewHeight == 0) {
            //预览尺寸还未获取
            previewRecogRect.setEmpty();
            return;
        }
        Rect tempRecogRect = new Rect(recogRect);
        int remainLeft, remainTop, remainRight, remainBottom;
        // In a landscape configuration the view and the preview have the same axes, so each edge
        // is divided by its own axis scale. Example: view 1920x1080 with preview 1280x720 gives x
        // = y = 1.5, so a mask left of 300 becomes 200.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            remainLeft = tempRecogRect.left;
            remainTop = tempRecogRect.top;
            remainRight = tempRecogRect.right;
            remainBottom = tempRecogRect.bottom;
            float x = cwCameraView.getWidth() * 1.0f / previewWidth;
            float y = cwCameraView.getHeight() * 1.0f / previewHeight;
            previewRecogRect.set((int) (remainLeft / x), (int) (remainTop / y), (int) (remainRight / x), (int) (remainBottom / y));
        } else {
            if (cwOcrMaskView.isLand()) {
                //竖屏，手机横向拿
                remainLeft = tempRecogRect.left;
                remainTop = tempRecogRect.top;
                remainRight = tempRecogRect.right;
                remainBottom = tempRecogRect.bottom;
                // 将预览分辨率宽高反转，算出预览和预览窗口的比例
                float x = cwCameraView.getWidth() * 1.0f / previewHeight;
                float y = cwCameraView.getHeight() * 1.0f / previewWidth;
                // 先除以屏幕比例
                remainLeft = (int) (remainLeft / x);
                remainTop = (int) (remainTop / y);
                remainRight = (int) (remainRight / x);
                remainBottom = (int) (remainBottom / y);
                // 再旋转到预览坐标系
                previewRecogRect.set(remainTop, previewHeight - remainRight, remainBottom, previewHeight - remainLeft);
            } else {
                //竖屏，竖向拿
                remainLeft = tempRecogRect.left;
                remainTop = tempRecogRect.top;
                remainRight = tempRecogRect.right;
                remainBottom = tempRecogRect.bottom;
                // 这里x和y俩比例需要反过来
                float x = cwCameraView.getWidth() * 1.0f / previewHeight;
                float y = cwCameraView.getHeight() * 1.0f / previewWidth;
                remainLeft = (int) (remainLeft / x);
                remainTop = (int) (remainTop / y);
                remainRight = (int) (remainRight / x);
                remainBottom = (int) (remainBottom / y);
                // Here the rectangle is only scaled, not rotated; isNeedRotate90 reports true for
                // this same case of a portrait mask in a portrait configuration.
                previewRecogRect.set(remainLeft, remainTop, remainRight, remainBottom);
            }
        }
    }

    /**
     * 旋转横向进度条
     */
    private void rotationHorProgressBar() {
        // Posting delays the animations until the views have been laid out. The horizontal image
        // turns 0 to 90 in 1 ms and fillAfter keeps it at 90, while the vertical image turns a
        // full 360 and ends where it started.
        horWaitingImageView.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);//(参数依次是：起始旋转角度,结束旋转角度，旋转的中心点X,旋转中心点Y),(值Animation.RELATIVE_TO_SELF:旋转的位置是基于自身组件的位置，也就是有一个默认参考物)
                rotateAnimation.setFillAfter(true); //设置动画结束后，保存动画的最后的位置
                rotateAnimation.setDuration(1);
                rotateAnimation.setRepeatCount(1);
                horWaitingImageView.startAnimation(rotateAnimation); //添加动画
            }
        });
        verWaitingImageView.post(new Runnable() {
            @Override
            public void run() {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);//(参数依次是：起始旋转角度,结束旋转角度，旋转的中心点X,旋转中心点Y),(值Animation.RELATIVE_TO_SELF:旋转的位置是基于自身组件的位置，也就是有一个默认参考物)
                rotateAnimation.setFillAfter(true); //设置动画结束后，保存动画的最后的位置
                rotateAnimation.setDuration(1);
                rotateAnimation.setRepeatCount(1);
                verWaitingImageView.startAnimation(rotateAnimation); //添加动画
            }
        });
    }

    private void startChoosePicture() {
        // The picked image comes back in onActivityResult under REQUEST_CODE_SELECT_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);//使用Intent.ACTION_PICK
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConfig == null) {
            return;
        }
        if (mConfig.isAutoRotate()) {
            // The listener is enabled only for card mode 2, and only when the device can detect
            // orientation; every other case keeps it off.
            if ((currentCardOcr == 2 || currentCardOcr == 2) && mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        } else {
            mOrientationListener.disable();
        }
        cwOcrMaskView.startProgress();
        // Any earlier timer is cancelled before a new one starts, so only one timer drives the
        // tip, and the tip is hidden first.
        cwCancelTimeoutCountDown();
        cwOcrTimeoutTips.setVisibility(View.GONE);
        cwTimeoutCountDown(mConfig.getShowTipsTime());
    }

    private void startRecogProgress() {
        // The waiting animation matches the mask orientation: horizontal for landscape, vertical
        // otherwise.
        if (cwOcrMaskView.isLand()) {
            if (horWaitingImageView != null) {
                horWaitingImageView.setImageResource(R.drawable.cw_ocr_wait_anim);
                horWaitingAnimation = ((AnimationDrawable) horWaitingImageView.getDrawable());
                horWaitingAnimation.start();
            }
        } else {
            if (verWaitingImageView != null) {
                verWaitingImageView.setImageResource(R.drawable.cw_ocr_wait_anim);
                verWaitingAnimation = ((AnimationDrawable) verWaitingImageView.getDrawable());
                verWaitingAnimation.start();
            }
        }
    }

    private void stopRecogProgress() {
        // Each animation is stopped and its drawable cleared only if it is running, so calling
        // this when nothing has started does nothing.
        if (horWaitingImageView != null && horWaitingAnimation != null) {
            if (horWaitingAnimation.isRunning()) {
                horWaitingAnimation.stop();
                horWaitingImageView.setImageDrawable(null);
            }
        }
        if (verWaitingImageView != null && verWaitingAnimation != null) {
            if (verWaitingAnimation.isRunning()) {
                verWaitingAnimation.stop();
                verWaitingImageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrientationListener.disable();
        cwOcrMaskView.stopCircleProgress();
        cwOcrMaskView.stopProgress();
        cwCancelTimeoutCountDown();
    }


    @Override
    public void onChange(Rect rec) {
        // Any change of the mask rectangle invalidates the preview rectangle, so it is recomputed
        // at once.
        recogRect = rec;
        resetPreviewRecogRect();
    }

    @Override
    protected void adjustPreviewView(Size size, Point point, int maxSize) {
        super.adjustPreviewView(size, point, maxSize);
        // The preview size is stored before the recompute below, which divides by these values.
        previewWidth = size.getWidth();
        previewHeight = size.getHeight();

        //打印屏幕分辨率  预览分辨率
        LoggerUtil.e("设备型号：" + DeviceUtil.getSystemModel());
        LoggerUtil.e("屏幕尺寸：" + point.toString());
        LoggerUtil.e("预览分辨率：" + size.toString());

        // For the three device models checked by DeviceUtil, mask and preview are resized to the
        // preview aspect ratio to fit the screen. Example: screen 1080x1800 with preview 1280x720
        // gives a height of 1920, over 1800, so the size becomes 1012x1800.
        if (DeviceUtil.isHuaWeiM5() || DeviceUtil.isLenovoTAB2A10701C() || DeviceUtil.isY7301()) {
            //特殊定制，使拍摄区域重叠率最大化
            LoggerUtil.i("CwOcrFragment.adjustPreviewView:特殊设备：" + DeviceUtil.getSystemModel());
            int suitWidth = point.x;
            int suitHeight = (int) (point.x * 1.0d * size.getWidth() / size.getHeight());
            if (suitHeight > point.y) {
                suitWidth = (int) (point.x / (suitHeight * 1.0d / point.y));
                suitHeight = point.y;
            }
            ViewGroup.LayoutParams maskParams = cwOcrMaskView.getLayoutParams();
            maskParams.width = suitWidth;
            maskParams.height = suitHeight;
            cwOcrMaskView.setLayoutParams(maskParams);
            ViewGroup.LayoutParams previewParams = cwCameraView.getLayoutParams();
            previewParams.width = suitWidth;
            previewParams.height = suitHeight;
            cwCameraView.setLayoutParams(previewParams);
            // Posting lets the new layout params take effect first, so the recompute reads the
            // resized view width and height.
            cwCameraView.post(new Runnable() {
                @Override
                public void run() {
                    resetPreviewRecogRect();
                }
            });
        } else {
            //调整到正确的识别框
            resetPreviewRecogRect();
        }
    }


    /**
     * Bitmap转bytes
     *
     * @param bitmap
     * @return
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 80 into memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    Bitmap bm = null;
                    try {
                        // If reading fails, the stack trace is printed and bm stays null, so the
                        // break below skips the callback and the activity stays open.
                        bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bm == null) {
                        break;
                    }
                    Log.e("zmzmz", uri.toString());
                    // The card type comes from mConfig, and the width and height are those of the
                    // decoded bitmap.
                    CardInfo mCardInfo = new CardInfo(mConfig.getCardType(), bitmapToBytes(bm), bm.getWidth(), bm.getHeight());
                    mCardInfo.setJpgData(bitmapToBytes(bm));
                    // The callback receives the card info and the image URI string, then the
                    // activity is finished.
                    mConfig.getCardCaptureCallback().onCardCaptureCallback(mCardInfo, uri.toString());
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否缺少权限
     **/
    public boolean lacksPermission(String[] permissions) {
        // Returns true at the first permission that is not granted; an empty array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Any result other than 0 (PERMISSION_GRANTED) shows the failure toast and stops. An
            // empty results array also counts as a failure.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != 0) {
                        Toast.makeText(getContext(), "获取权限失败,无法使用该功能", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                startChoosePicture();
            } else {
                Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancellation is reported through the global config from OcrBuilder, and only when a
        // capture callback is set.
        if (OcrBuilder.getCwOcrConfig().getCardCaptureCallback() != null) {
            OcrBuilder.getCwOcrConfig().getCardCaptureCallback().onCaptureCancel();
        }
    }

    @Override
    protected boolean isNeedRotate90() {
        // True only for a portrait mask in a portrait configuration, the same case in which
        // resetPreviewRecogRect scales the rectangle without rotating it.
        if (!cwOcrMaskView.isLand() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏下将横屏图片旋转90度
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected Rect getRecogRect() {
        // Returns the same Rect instance each time; it is empty until both the mask rectangle and
        // the preview size are known.
        return previewRecogRect;
    }

    @Override
    protected void showRecogProgrss() {
        super.showRecogProgrss();
        // Orientation tracking is turned off so the mask cannot flip while recognising.
        // onRecogFail turns it back on for card mode 2, and the preview is stopped at the end.
        mOrientationListener.disable();
        cwOcrMaskView.setRecogRectBorderContinue(true);
        cwOcrMaskView.stopProgress();
        // LRCUL builds use the ImageView waiting animations, while other builds use the circle
        // progress on the mask; disMissRecogProgress mirrors this choice.
        if (OcrVersionUtil.isLRCULVersion()) {
            startRecogProgress();
        }else {
            cwOcrMaskView.startCircleProgress();
        }
        cwCameraView.stop();
    }

    /**
     * 识别超时提示
     *
     * @param timeLong
     */
    public void cwTimeoutCountDown(int timeLong) {
        // A time of 0 disables the tip; the field keeps whatever timer it held before.
        if (timeLong == 0) {
            return;
        }
        // Runs (timeLong + 2) seconds plus 300 ms, ticking each second. Example: timeLong 5 gives
        // 7300 ms, so the tip appears at the tick with about 2300 ms left and is hidden in
        // onFinish.
        cwShowTimeoutTipsCountDown = new CountDownTimer((timeLong + 2) * 1000 + 300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished / 1000 == 2) {
                    //剩余2秒时显示超时提示
                    cwOcrTimeoutTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                cancel();
                cwOcrTimeoutTips.setVisibility(View.GONE);
            }
        }.start();

    }


    /**
     * 取消识别计时
     */
    public void cwCancelTimeoutCountDown() {
        // The field is cleared after cancelling, so repeated calls do nothing.
        if (cwShowTimeoutTipsCountDown != null) {
            cwShowTimeoutTipsCountDown.cancel();
            cwShowTimeoutTipsCountDown = null;
        }
    }

    @Override
    protected void onRecogFail() {
        // Restores the pre-recognition state: circle stopped, scan progress restarted, border
        // reset, capture reset to the configured card type, and the camera restarted.
        super.onRecogFail();
        cwOcrMaskView.stopCircleProgress();
        cwOcrMaskView.startProgress();
        cwOcrMaskView.setRecogRectBorderContinue(false);
        resetCardCapture(OcrBuilder.getCwOcrConfig().getCardType());
        cwCameraView.start();
        if (mConfig.isAutoRotate()) {
            // Re-enables orientation tracking on the same terms as onResume, so rotation can
            // switch the mask again after a failure.
            if ((currentCardOcr == 2 || currentCardOcr == 2) && mOrientationListener.canDetectOrientation() && mConfig != null) {
                mOrientationListener.enable();
            }
        }
    }

    @Override
    protected void disMissRecogProgress() {
        super.disMissRecogProgress();
        // The circle progress is stopped in every build, and the other indicator is stopped
        // according to the same version check as showRecogProgrss.
        cwOcrMaskView.stopCircleProgress();
        if (OcrVersionUtil.isLRCULVersion()) {
            stopRecogProgress();
        }else {
            cwOcrMaskView.stopProgress();
        }
    }

}
