package cn.lansatec.libproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card capture screen's mask: a dimmed preview with a clear card-shaped frame, lying (land) or
 * standing, that the card is to be held in. It reports the frame's rectangle whenever it changes;
 * while waiting for a card a line sweeps the frame (progress), while recognising an arc turns in
 * its middle (circle progress).
 */
public class OcrMaskView extends View {

    /** Receives the frame's rectangle in this view's coordinates. */
    public interface OnChangeRecogRectListener {
        void onChange(Rect rect);
    }

    /** An ID card's sides, 85.6 mm by 54 mm. */
    private static final float CARD_RATIO = 85.6f / 54f;
    /**
     * One sweep or one turn lasts 2 s and then repeats.
     */
    private static final long SWEEP_MILLIS = 2000;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect recogRect = new Rect();
    private OnChangeRecogRectListener listener;
    private int flag;
    private boolean land = true;
    private boolean progress;
    private boolean circleProgress;
    private long startTime;

    public OcrMaskView(Context context) {
        this(context, null);
    }

    public OcrMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with alpha 0x99, about 60 % opaque.
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
    }

    /**
     * The card type looked for and whether the card lies in the frame.
     */
    public void setFlag(int flag, boolean land) {
        this.flag = flag;
        this.land = land;
        updateRecogRect();
        invalidate();
    }

    public int getFlag() {
        return flag;
    }

    public boolean isLand() {
        return land;
    }

    public void setChangeRecogRectListener(OnChangeRecogRectListener listener) {
        this.listener = listener;
        // A listener set after layout gets the current frame at once; each call gets its own copy.
        if (!recogRect.isEmpty()) {
            listener.onChange(new Rect(recogRect));
        }
    }

    public void startProgress() {
        progress = true;
        // Both animations share startTime, so starting one restarts the other's phase.
        startTime = System.currentTimeMillis();
        postInvalidateOnAnimation();
    }

    public void stopProgress() {
        progress = false;
        invalidate();
    }

    public void startCircleProgress() {
        circleProgress = true;
        startTime = System.currentTimeMillis();
        postInvalidateOnAnimation();
    }

    public void stopCircleProgress() {
        circleProgress = false;
        invalidate();
    }

    /**
     * A dashed frame border while a recognition runs, a solid one otherwise.
     */
    public void setRecogRectBorderContinue(boolean recognising) {
        // Dashes 20 px long with 10 px gaps.
        borderPaint.setPathEffect(recognising ? new android.graphics.DashPathEffect(new float[]{20, 10}, 0) : null);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRecogRect();
    }

    /** The largest card-shaped frame within 80 % of the view's width and 70 % of its height. */
    private void updateRecogRect() {
        int width = getWidth();
        int height = getHeight();
        // Before layout there is no frame, and the listener is not called.
        if (width == 0 || height == 0) {
            return;
        }
        // Lying, the card's long side runs along the view's long side (the camera's width).
        float ratio = land == (height > width) ? CARD_RATIO : 1 / CARD_RATIO;
        int frameWidth = (int) (width * 0.8f);
        int frameHeight = (int) (frameWidth * ratio);
        if (frameHeight > height * 0.7f) {
            frameHeight = (int) (height * 0.7f);
            frameWidth = (int) (frameHeight / ratio);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        recogRect.set(left, top, left + frameWidth, top + frameHeight);
        if (listener != null) {
            listener.onChange(new Rect(recogRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Four rectangles around the frame dim the preview and leave the frame itself clear.
        canvas.drawRect(0, 0, width, recogRect.top, maskPaint);
        canvas.drawRect(0, recogRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, recogRect.top, recogRect.left, recogRect.bottom, maskPaint);
        canvas.drawRect(recogRect.right, recogRect.top, width, recogRect.bottom, maskPaint);
        canvas.drawRect(recogRect, borderPaint);
        // Runs from 0 to 1 over each 2 s.
        float phase = ((System.currentTimeMillis() - startTime) % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        if (progress) {
            float y = recogRect.top + recogRect.height() * phase;
            canvas.drawLine(recogRect.left, y, recogRect.right, y, borderPaint);
        }
        if (circleProgress) {
            // A 270° arc with a radius of a sixth of the shorter side makes one full turn every 2
            // s.
            float radius = Math.min(recogRect.width(), recogRect.height()) / 6f;
            RectF arc = new RectF(recogRect.centerX() - radius, recogRect.centerY() - radius,
                    recogRect.centerX() + radius, recogRect.centerY() + radius);
            canvas.drawArc(arc, 360 * phase, 270, false, borderPaint);
        }
        // Redraws keep coming only while an animation runs.
        if (progress || circleProgress) {
            postInvalidateOnAnimation();
        }
    }
}
