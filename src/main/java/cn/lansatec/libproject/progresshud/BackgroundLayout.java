/*
 * Gives a LinearLayout a solid-color rounded-rectangle background, built as a new GradientDrawable
 * whenever the color or corner radius changes. Each constructor loads the default color resource
 * with a radius of 0. Both setters store their value in a field so that changing one keeps the
 * other.
 */
package cn.lansatec.libproject.progresshud;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.lansatec.libproject.R;

public class BackgroundLayout extends LinearLayout {

    private int baseColor;
    private float cornerRadius;

    public BackgroundLayout(Context context) {
        super(context);
        applyDefaultColor();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultColor();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultColor();
    }

    /**
     * Runs during construction, while cornerRadius still holds its default of 0, so the first
     * background has square corners.
     */
    private void applyDefaultColor() {
        baseColor = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        applyBackground(baseColor, cornerRadius);
    }

    private void applyBackground(int color, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);

        // setBackground exists only from API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(gradientDrawable);
        } else {
            this.setBackgroundDrawable(gradientDrawable);
        }
    }

    public void setBaseColor(int color) {
        this.baseColor = color;
        applyBackground(baseColor, cornerRadius);
    }

    public void setCornerRadius(float cornerRadius) {
        // The argument is treated as dp and stored after conversion by Helper.dpToPixel, so the
        // field holds the converted value used for drawing.
        this.cornerRadius = Helper.dpToPixel(cornerRadius, getContext());
        applyBackground(baseColor, this.cornerRadius);
    }
}
