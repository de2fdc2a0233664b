package cn.lansatec.libproject.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Sets a camera's preview size, format and display rotation for frame callbacks.
 */
public class CameraConfigurationManager {

    private final Context context;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Picks the supported preview size nearest to width x height, sets it with the format, turns
     * the display to the screen's rotation and returns that rotation in degrees.
     */
    public int setCameraParametersForPreviewCallBack(Camera camera, int facing, int width, int height, int format) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // With no supported list, the camera keeps its current preview size.
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                // Compares area only, so the shape is ignored: asked for 1280x720 (921600),
                // 1024x768 (off by 135168) beats 1280x960 (off by 307200). Ties keep the earlier
                // size.
                if (Math.abs(size.width * size.height - width * height) < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(format);
        camera.setParameters(parameters);
        int degrees = displayDegrees(facing);
        camera.setDisplayOrientation(degrees);
        return degrees;
    }

    private int displayDegrees(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If no camera has this facing, info keeps the last camera's data.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                break;
            }
        }
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int screen = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so the angle is taken the other way: orientation 270
            // on a screen at 0 gives 90.
            return (360 - (info.orientation + screen) % 360) % 360;
        }
        // Back camera: orientation 90 with the screen turned 90 gives 0.
        return (info.orientation - screen + 360) % 360;
    }
}
