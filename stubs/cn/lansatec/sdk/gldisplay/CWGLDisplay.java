// Stand-in for the SDK's OpenGL frame renderer (a renderer, not rebuilt): it draws nothing.
package cn.lansatec.sdk.gldisplay;

public class CWGLDisplay {

    public void render(GLFrameSurface surface, int rotation, boolean mirrorHorizontal, boolean mirrorVertical,
                       byte[] data, int width, int height, int format) {
    }

    public void release() {
    }
}
