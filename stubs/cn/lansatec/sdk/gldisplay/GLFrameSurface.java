// Stand-in for the SDK's OpenGL frame surface (part of its renderer, not rebuilt): a plain surface view that the renderer stand-in draws nothing on.
package cn.lansatec.sdk.gldisplay;

import android.content.Context;
import android.view.SurfaceView;

public class GLFrameSurface extends SurfaceView {

    public GLFrameSurface(Context context) {
        super(context);
    }
}
