/*
 * Text span that sets a given Typeface for drawing and measuring, and fakes any bold or italic
 * that the paint's current typeface had but the new one lacks.
 */
package com.zalnenia.lovelink.utils.utilcodex.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;

    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, typeface);
    }

    private void applyStyle(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as normal style 0, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Example: the old style is BOLD_ITALIC (3) and tf is ITALIC (2), so 3 & ~2 = 1 and only
        // fake bold is switched on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.getShader();
        paint.setTypeface(tf);
    }

    protected SpanUtils$CustomTypefaceSpan(Typeface typeface) {
        // The family name is null because the Typeface object is applied directly in applyStyle.
        super((String) null);
        this.typeface = typeface;
    }
}
