/*
 * Describes a crop as a source rectangle, a target rectangle, a rotation and a scale, each set
 * once in the constructor and then only read.
 */
package image.compress;

import android.graphics.RectF;

public class CropTransform {
    private float scale;
    private float rotation;
    private RectF sourceRect;
    private RectF targetRect;

    public RectF getSourceRect() {
        return this.sourceRect;
    }

    public float getScale() {
        return this.scale;
    }

    public RectF getTargetRect() {
        return this.targetRect;
    }

    public float getRotation() {
        return this.rotation;
    }

    /**
     * The parameter order differs from the field order, with rotation before scale; the RectF
     * objects are kept by reference, so later changes made by the caller show through.
     */
    public CropTransform(RectF sourceRect, RectF targetRect, float rotation, float scale) {
        this.sourceRect = sourceRect;
        this.targetRect = targetRect;
        this.rotation = rotation;
        this.scale = scale;
    }
}
