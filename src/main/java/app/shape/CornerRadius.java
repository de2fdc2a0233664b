/*
 * Declares a contract for setting and reading corner radii in pixels, either per corner or for all
 * corners at once through setRadius and getRadius, plus a reset of every corner.
 */
package app.shape;

/**
 * @Class CornerRadius
 */
public interface CornerRadius {

    /**
     * 顶部左圆角半径，像素值
     */
    void setTopLeftRadius(float radius);

    /**
     * 顶部右圆角半径，像素值
     */
    void setTopRightRadius(float radius);

    /**
     * 底部左圆角半径，像素值
     */
    void setBottomLeftRadius(float radius);

    /**
     * 底部右圆角半径，像素值
     */
    void setBottomRightRadius(float radius);

    /**
     * 圆角半径，像素值
     */
    void setRadius(float radius);

    /**
     * 顶部左圆角半径，像素值
     */
    float getTopLeftRadius();

    /**
     * 顶部右圆角半径，像素值
     */
    float getTopRightRadius();

    /**
     * 底部左圆角半径，像素值
     */
    float getBottomLeftRadius();

    /**
     * 底部右圆角半径，像素值
     */
    float getBottomRightRadius();

    /**
     * 圆角半径，像素值
     */
    float getRadius();

    /**
     * The interface fixes neither the array's length nor its corner order, so each implementation
     * defines both.
     */
    float[] getRadiusList();

    /**
     * 重置各个圆角的值
     */
    void reset();
}
