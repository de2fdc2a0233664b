/*
 * Clickable text span, drawn in a fixed colour with no underline, that forwards each click to the
 * listener given through setOnClick.
 */
package com.zalnenia.lovelink.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickText extends ClickableSpan {
    private View.OnClickListener listener;
    @Override
    public void onClick(View widget) {
        // The listener starts out null, so setOnClick must be called before the span can be
        // clicked.
        listener.onClick(widget);
    }

    public ClickText(Context context) {
    }

    public void setOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#F75249"));
        ds.setUnderlineText(false);
    }
}
