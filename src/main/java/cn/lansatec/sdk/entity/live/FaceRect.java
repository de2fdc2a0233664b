package cn.lansatec.sdk.entity.live;

import cn.lansatec.libproject.compile.RectBounds;

/**
 * A face box in frame pixels. The engine's RectBounds holds x, y, width and height in its fields
 * right, bottom, left and top.
 */
public class FaceRect {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * The four values are copied once, so later changes to bounds do not reach this box. The
     * crossed field names follow the class note.
     */
    public FaceRect(RectBounds bounds) {
        this.x = bounds.right;
        this.y = bounds.bottom;
        this.width = bounds.left;
        this.height = bounds.top;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
