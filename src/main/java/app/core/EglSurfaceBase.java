package app.core;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** An EGL surface of an EglCore. */
public class EglSurfaceBase {
    /**
     * Never reassigned, so the surface always belongs to the EglCore it was created for.
     */
    public final EglCore eglCore;
    /**
     * Stays EGL_NO_SURFACE until a subclass creates a surface, and stays so when creation fails.
     */
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EglSurfaceBase(EglCore eglCore) {
        this.eglCore = eglCore;
    }
}
