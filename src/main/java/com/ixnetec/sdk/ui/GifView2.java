package com.ixnetec.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.File;

import app.core.OverlayImage;

/** The floating image when it is a GIF: plays the animation while shown. */
public class GifView2 extends View implements OverlayImage {
    public Movie movie;
    public boolean playing;
    public long startTime;

    public GifView2(Context context) {
        super(context);
        // Movie only draws on a software layer; a hardware-accelerated canvas does not render it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void setImage(File file) {
        // decodeFile gives null for a file it cannot read; the view then measures 0 by 0 and draws
        // nothing.
        movie = Movie.decodeFile(file.getAbsolutePath());
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        playing = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void hide() {
        playing = false;
    }

    @Override
    public int getSrcWidth() {
        return movie != null ? movie.width() : 0;
    }

    @Override
    public int getSrcHeight() {
        return movie != null ? movie.height() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSrcWidth(), widthMeasureSpec), resolveSize(getSrcHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        // The frame time wraps by the duration. For example, 2500 ms after show on a 1000 ms GIF
        // draws frame 500. A zero duration, as with a still image, stays on frame 0.
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        movie.draw(canvas, 0, 0);
        // Redraws only while playing, so hide() stops the loop after the next draw.
        if (playing) {
            invalidate();
        }
    }
}
