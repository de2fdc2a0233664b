/*
 * Drives a camera through the legacy Camera API and shows its preview on this view's surface. Each
 * preview frame and each captured JPEG goes to a CwCameraView.CallbackBridge, which must be set
 * before start. start opens the camera for the requested facing, loads the supported preview sizes
 * and begins the preview. stop tears the preview down before it releases the camera. Changing
 * facing, resolution or aspect ratio on an open camera reopens it through stop then start, and
 * each preview pass caches the parameters that flash and focus calls later edit and push back.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.lansatec.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class CwSurfaceCamera extends SurfaceView implements ICameraView, SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Filled from the supported preview sizes each time start opens a camera; chooseResolutionSize
     * queries it with aspect ratios.
     */
    private final SizeMap sizeMap = new SizeMap();
    /**
     * Set while a capture is in flight so a second one is ignored; cleared by the picture
     * callback, a failed capture call or stop.
     */
    private final AtomicBoolean takingPicture = new AtomicBoolean(false);
    /**
     * Set while a focus pass started by foucs runs; cleared by its callback, a failed call or
     * stopCameraPreview.
     */
    private final AtomicBoolean focusing = new AtomicBoolean(false);
    private CwCameraView.CallbackBridge callbackBridge;
    private Camera camera;
    private CameraConfigurationManager configManager;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * True between startCameraPreview and stopCameraPreview; start reads it to choose between a
     * layout request and starting the preview itself.
     */
    private boolean previewing;
    private int previewAngle;
    private int previewMirror;
    private int displayOrientation;
    private boolean autoFocus;
    private AspectRatio aspectRatio;
    protected Size resolutionSize;

    /**
     * Read back after each preview configuration; setFlashOpen and applyFocusMode modify this copy
     * and push it with setParameters.
     */
    private Camera.Parameters cameraParameters;

    public CwSurfaceCamera(Context context) {
        super(context);
    }

    public CwSurfaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CwSurfaceCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without an aspect ratio, the current size (or 640x480 when none is set) is returned. With
     * one, the last entry of the sorted set found for that ratio is used, otherwise the nearest
     * stored ratio.
     */
    private Size chooseResolutionSize() {
        //未设置宽高比时，返回当前尺寸或默认尺寸
        if (aspectRatio == null) return resolutionSize == null ? new Size(640, 480) : resolutionSize;
        // 取该宽高比下最大的预览尺寸
        SortedSet<Size> sizes = sizeMap.a(aspectRatio);
        if (sizes != null) return sizes.last();

        // No exact match: scan the ratios in this set for the smallest float difference. For a
        // requested 16:9 (about 1.778) and ratios 4:3 (1.333) then 2:1 (2.0), the differences are
        // 0.444 and 0.222, so 2:1 wins.
        Set<AspectRatio> ratios = sizeMap.c();
        ArrayList<AspectRatio> items = new ArrayList<>(ratios);
        int best = 0;
        for (int i = 1; i < items.size(); i++) {
            // Float.compare yields 1 only when the current best is strictly farther from the
            // target, so a tie keeps the earlier ratio in iteration order.
            if (Float.compare(Math.abs(items.get(best).toFloat() - aspectRatio.toFloat()), Math.abs(items.get(i).toFloat() - aspectRatio.toFloat())) == 1) {
                best = i;
            }
        }
        return sizeMap.a(items.get(best)).last();
    }

    /**
     * Maps degrees to a rotation code in reverse order: 90 gives 3, 180 gives 2, 270 gives 1, and
     * 0 or any other value gives 0.
     */
    private void setPreviewAngle(int orientation) {
        switch (orientation) {
            case 90:
                previewAngle = 3;
                break;
            case 180:
                previewAngle = 2;
                break;
            case 270:
                previewAngle = 1;
                break;
            default:
                previewAngle = 0;
                break;
        }
    }

    /**
     * Returns a facing value, not an index: -1 with no cameras, the requested facing when some
     * camera has it, else the facing of camera 0.
     */
    private int findCameraFacing(int facing) {
        if (Camera.getNumberOfCameras() == 0) return -1;
        // Find the requested camera.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) return cameraInfo.facing;
        }
        // 如果找不到要求的摄像头，返回第一个摄像头
        Camera.getCameraInfo(0, cameraInfo);
        return cameraInfo.facing;
    }

    /**
     * Index of the first camera with the requested facing, or 0 when none matches.
     */
    private int findCameraIndex(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) return i;
        }
        return 0;
    }

    @Override
    public void setFacing(int facing) {
        // An unchanged facing is a no-op. With the camera closed, the value is kept for the next
        // start; with it open, the camera is reopened on the new facing.
        if (this.facing == facing) return;
        this.facing = facing;
        if (camera == null) return;
        stop();
        start();
    }

    @Override
    public int getFacing() {
        return facing;
    }

    @Override
    public boolean setResolutionSize(Size size) {
        // Storing the first size returns without a restart even if the camera is open; only a
        // later size with compareTo not 0 restarts it. The stored value is still replaced when the
        // preview starts.
        if (resolutionSize == null) {
            resolutionSize = size;
            return true;
        }
        else if (resolutionSize.compareTo(size) == 0) return true;
        else resolutionSize = size;
        if (isCameraOpened()) {
            stop();
            start();
        }
        return true;
    }

    @Override
    public Size getResolutionSize() {
        return resolutionSize;
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        // Only stored; updatePreviewMirror reads it on the next preview start, and a running
        // preview is not reconfigured.
        if (this.displayOrientation == displayOrientation) return;
        this.displayOrientation = displayOrientation;

    }

    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public int getPreviewAngle() {
        return previewAngle;
    }

    @Override
    public int getPreviewMirror() {
        return previewMirror;
    }

    @Override
    public synchronized boolean start() {
        // Already open returns false; call stop before reopening.
        if (camera != null) return false;
        try {
            camera = Camera.open(findCameraIndex(facing));
            configManager = new CameraConfigurationManager(getContext());
            // Surface callbacks restart the preview on surface changes and stop it when the
            // surface is destroyed.
            getHolder().addCallback(this);
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                Size size1 = new Size(size.width, size.height);
                sizeMap.add(size1);
            }
            // When previewing is still set, only a layout pass is requested; otherwise the preview
            // is configured and started here.
            if(previewing){
                requestLayout();
            }else {
                startCameraPreview();
            }
            // Any exception in this block, including one from the bridge or a missing bridge,
            // lands in the catch below, which releases the camera and returns false.
            callbackBridge.onCameraOpened();
            return true;

        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
                previewing = false;
            }
        }
        return false;
    }

    @Override
    public synchronized void stop() {
        if (camera == null) return;
        // The preview is stopped first so the frame callback is removed and focus cancelled while
        // the camera is still valid.
        stopCameraPreview();
        camera.release();
        camera = null;
        // A capture pending at release never calls back, so the guard is cleared to allow the next
        // one.
        takingPicture.set(false);
        callbackBridge.onCameraClosed();

    }

    @Override
    public boolean isCameraOpened() {
        return camera != null;
    }

    @Override
    public boolean setFlashOpen(boolean action) {
        try {
            // Needs parameters cached by startCameraPreview; true selects torch mode, false turns
            // flash off, and failures report false.
            if (isCameraOpened() && cameraParameters != null) {
                cameraParameters.setFlashMode(action ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getFlashMode() {
        try {
            if (!isCameraOpened() || cameraParameters == null) return null;
            return cameraParameters.getFlashMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean setAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatio == null) return false;
        // An equal ratio returns without a restart; a new ratio reopens an open camera so
        // chooseResolutionSize applies it.
        if (this.aspectRatio != null && this.aspectRatio.equals(aspectRatio)) return true;
        this.aspectRatio = aspectRatio;
        if (isCameraOpened()) {
            stop();
            start();
        }
        return true;
    }

    @Override
    public void setCallbackBridge(CwCameraView.CallbackBridge callbackBridge) {
        this.callbackBridge = callbackBridge;
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (this.autoFocus == autoFocus) return;
        // Parameters are pushed only when applyFocusMode reports an open camera with cached
        // parameters.
        if (applyFocusMode(autoFocus)) camera.setParameters(cameraParameters);
    }

    @Override
    public boolean getAutoFocus() {
        return autoFocus;
    }

    @Override
    public void foucs() {
        if (!isCameraOpened()) return;
        if (!getAutoFocus()) return;
        // getAndSet lets only one focus pass run at a time.
        if (!focusing.getAndSet(true)) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        focusing.set(false);
                        CwSurfaceCamera.this.camera.cancelAutoFocus();
                    }
                });
            } catch (Exception e) {
                // 忽略对焦异常
                focusing.set(false);
            }
        }
    }

    @Override
    public void takePicture() {
        if (!isCameraOpened()) return;
        try {
            // With auto focus on, any pending focus is cancelled and a fresh pass runs; its
            // callback captures whether or not focusing succeeded. Exceptions here are swallowed.
            if (getAutoFocus()) {
                camera.cancelAutoFocus();
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        capturePicture();
                    }
                });
            } else capturePicture();
        } catch (Exception e) {
            // 忽略拍照异常
        }

    }

    void capturePicture() {
        // Only the JPEG callback is passed to takePicture, so the data the bridge gets is the
        // compressed picture.
        if (!takingPicture.getAndSet(true)) {
            try {
                camera.takePicture(null, null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // The preview stops after a capture, so the callback clears the guard,
                        // hands over the JPEG, then reinstalls the frame callback and restarts the
                        // preview.
                        takingPicture.set(false);
                        callbackBridge.onPictureTaken(data);
                        camera.cancelAutoFocus();
                        CwSurfaceCamera.this.camera.setPreviewCallback(CwSurfaceCamera.this);
                        camera.startPreview();
                    }
                });
            } catch (RuntimeException e) {
                // The guard is cleared before rethrowing so one failed call cannot block later
                // captures.
                takingPicture.set(false);
                throw e;
            }
        }
    }

    private void updatePreviewMirror(int orientation) {
        // A single-camera device with either listed model gets code 0. Otherwise the front camera
        // gets 1, and the back camera gets 1 for a nonzero display orientation and 2 for 0.
        if (Camera.getNumberOfCameras() == 1 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
            previewMirror = 0;
            return;
        }
        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT)
            previewMirror = 1;
        else if (orientation != 0) previewMirror = 1;
        else previewMirror = 2;
    }

    /**
     * Requesting auto focus picks continuous-picture, then fixed, then infinity. Otherwise, or
     * when none of these is supported, the first supported mode is used and true tells the caller
     * to push the parameters. Without a camera the flag is cleared and false returned.
     */
    private boolean applyFocusMode(boolean autoFocus) {
        if (isCameraOpened() && cameraParameters != null) {
            List<String> modes = cameraParameters.getSupportedFocusModes();
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                this.autoFocus = true;
                return true;
            }
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                this.autoFocus = true;
                return true;
            }
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            else cameraParameters.setFocusMode(modes.get(0));
            this.autoFocus = true;
            return true;
        }
        this.autoFocus = false;
        return false;
    }

    public synchronized void startCameraPreview() {
        if (camera == null) return;
        try {
            // Set before the steps below so start and the surface callbacks see the preview as
            // active.
            previewing = true;
            camera.setPreviewDisplay(getHolder());
            resolutionSize = chooseResolutionSize();
            // 根据当前设置的分辨率设置预览摄像头参数，以及更新旋转角度
            setPreviewAngle(configManager.setCameraParametersForPreviewCallBack(camera, facing, resolutionSize.getWidth(), resolutionSize.getHeight(), getPireviewFormat()));
            updatePreviewMirror(displayOrientation);
            // Read after configuration so the cached copy carries those settings when flash or
            // focus calls push it back.
            cameraParameters = camera.getParameters();
            Camera.Size size = cameraParameters.getPreviewSize();
            if (applyFocusMode(autoFocus)) camera.setParameters(cameraParameters);
            // The camera may not use the requested size, so the actual preview size replaces it
            // for onPreviewFrame.
            resolutionSize = new Size(size.width, size.height);
            camera.startPreview();
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to the configuration manager; protected so a subclass can request another format.
     */
    protected int getPireviewFormat() {
        return ImageFormat.NV21;
    }

    public synchronized void stopCameraPreview() {
        if (camera == null) return;
        previewing = false;
        camera.cancelAutoFocus();
        // Clearing the guard keeps a focus callback that never arrives from blocking foucs after a
        // restart.
        focusing.set(false);
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is the actual preview size; the constant 5 and both codes pass through
        // unchanged.
        callbackBridge.onPreviewFrame(data, resolutionSize.getWidth(), resolutionSize.getHeight(), 5, previewAngle, previewMirror);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) return;
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; only the preview stops until the surface returns.
        stopCameraPreview();
    }

}
