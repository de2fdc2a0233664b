package app.core;

import android.opengl.EGL14;

/** A 1x1 pbuffer surface, so that a GL context can be made current without a window. */
public class OffscreenSurface extends EglSurfaceBase {
    public OffscreenSurface(EglCore eglCore) {
        super(eglCore);
        // The attribute list must end with EGL_NONE.
        int[] attributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        // On failure EGL returns EGL_NO_SURFACE, which leaves the field at its default.
        eglSurface = EGL14.eglCreatePbufferSurface(eglCore.eglDisplay, eglCore.eglConfig, attributes, 0);
    }
}
