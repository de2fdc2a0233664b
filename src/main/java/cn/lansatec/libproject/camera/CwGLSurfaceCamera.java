package cn.lansatec.libproject.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera surface that video recording draws from: the SDK's surface camera, whose preview
 * size subclasses read.
 */
public class CwGLSurfaceCamera extends CwSurfaceCamera {

    public CwGLSurfaceCamera(Context context) {
        // Adds nothing of its own, so it behaves exactly as CwSurfaceCamera.
        super(context);
    }

    public CwGLSurfaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
