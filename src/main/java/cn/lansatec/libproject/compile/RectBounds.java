package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * Serializable rectangle given by four edges, with public fields mirrored by getters and setters.
 * Nothing enforces left <= right or top <= bottom.
 */
public  class RectBounds implements Serializable {
    /**
     * 上 y
     */
    public int top;
    /**
     * 左 x
     */
    public int left;
    /**
     * 右 x
     */
    public int right;
    /**
     * 下 y
     */
    public int bottom;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
