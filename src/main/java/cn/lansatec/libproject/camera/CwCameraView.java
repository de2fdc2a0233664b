package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the SDK's screens. The camera itself is the ICameraView child that the
 * layout puts inside (a CwSurfaceCamera, or a CwVideoRecordView to record), or a CwSurfaceCamera
 * when it has none; frames and open/close events go to the added callbacks.
 */
public class CwCameraView extends FrameLayout {

    /** Events of the preview. */
    public abstract static class Callback {

        public void onCameraOpened(CwCameraView cameraView) {
        }

        public void onCameraClosed(CwCameraView cameraView) {
        }

        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int format, int angle, int mirror) {
        }
    }

    /** What a camera implementation reports to the view. */
    public interface CallbackBridge {

        void onCameraOpened();

        void onCameraClosed();

        void onPictureTaken(byte[] data);

        void onPreviewFrame(byte[] data, int width, int height, int format, int angle, int mirror);
    }

    protected ICameraView cameraPreview;
    private final List<Callback> callbacks = new ArrayList<>();

    private final CallbackBridge bridge = new CallbackBridge() {
        @Override
        public void onCameraOpened() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraOpened(CwCameraView.this);
            }
        }

        @Override
        public void onCameraClosed() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraClosed(CwCameraView.this);
            }
        }

        @Override
        public void onPictureTaken(byte[] data) {
        }

        @Override
        public void onPreviewFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
            onCameraFrame(data, width, height, format, angle, mirror);
        }
    };

    public CwCameraView(Context context) {
        this(context, null);
    }

    public CwCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CwCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getImpl();
    }

    /**
     * Hands a frame to the callbacks; subclasses that process frames themselves override it.
     */
    protected void onCameraFrame(byte[] data, int width, int height, int format, int angle, int mirror) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onPreviewFrame(this, data, width, height, format, angle, mirror);
        }
    }

    public ICameraView getImpl() {
        if (cameraPreview == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ICameraView) {
                    cameraPreview = (ICameraView) getChildAt(i);
                }
            }
            if (cameraPreview == null) {
                CwSurfaceCamera camera = new CwSurfaceCamera(getContext());
                addView(camera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                cameraPreview = camera;
            }
            cameraPreview.setCallbackBridge(bridge);
        }
        return cameraPreview;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Opens the camera; whether it opened arrives as onCameraOpened.
     */
    public void start() {
        getImpl().start();
    }

    public void stop() {
        getImpl().stop();
    }

    public void focus() {
        getImpl().foucs();
    }

    public int getFacing() {
        return getImpl().getFacing();
    }

    public void setFacing(int facing) {
        getImpl().setFacing(facing);
    }

    public int getDisplayOrientation() {
        return getImpl().getDisplayOrientation();
    }

    public Size getResolutionSize() {
        return getImpl().getResolutionSize();
    }

    public int getPreviewAngle() {
        return getImpl().getPreviewAngle();
    }

    public int getPreviewMirror() {
        return getImpl().getPreviewMirror();
    }

    /**
     * Clips the preview to the circle of the round mask; the mask and its background colour stand
     * in front of the preview where the platform cannot clip.
     */
    public void roundPreview(int maskRes, int backgroundColorRes, Outline outline) {
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline out) {
                    int size = Math.min(view.getWidth(), view.getHeight());
                    out.setOval((view.getWidth() - size) / 2, (view.getHeight() - size) / 2,
                            (view.getWidth() + size) / 2, (view.getHeight() + size) / 2);
                }
            });
            setClipToOutline(true);
        }
        setLowAndroidVersionMask(maskRes, ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    /**
     * Below Android 5, where the preview cannot be clipped, draws the mask drawable over it in the
     * screen's colour.
     */
    public void setLowAndroidVersionMask(int maskRes, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setForeground(ContextCompat.getDrawable(getContext(), maskRes));
            setBackgroundColor(color);
        }
    }
}
