package com.zalnenia.lovelink.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import util.GestureStorage;

/**
 * 3x3 gesture pattern view. A pattern is the sequence of dots touched in one stroke, written as
 * their indices ("0" top left to "8" bottom right). When GestureStorage keeps a pattern the
 * drawing is checked against it; after a passed check, or with none kept, a new pattern is asked
 * for twice: the first drawing, then its confirmation.
 */
public class LockView extends View {

    /** Fewer dots than this is too short. */
    private static final int MIN_DOTS = 5;

    public interface LockListener {
        void onTooShort();

        void onCheckResult(String password, boolean isFirstSetupSuccess);

        void onFirstDrawn(String password);

        void onConfirmDrawn(String password, boolean isMatch);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Dot indices in touch order, each at most once; a dot crossed without entering its reach is
     * not added.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float touchX;
    private float touchY;
    private boolean drawing;

    private LockListener listener;
    private String firstPattern;   // 第一次绘制的图案，等待确认
    private boolean checked;       // 已通过本机图案校验

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.parseColor("#BDBDBD"));
        selectedPaint.setColor(Color.parseColor("#E6342B"));
        linePaint.setColor(Color.parseColor("#E6342B"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnLockListener(LockListener listener) {
        this.listener = listener;
    }

    /**
     * Wipes the drawn lines and forgets an unconfirmed first drawing, so the next drawing starts
     * over.
     */
    public void clearPattern() {
        selected.clear();
        drawing = false;
        // checked is kept, so after a passed check the next drawing is a first drawing, not
        // another check.
        firstPattern = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Inside a scrolling parent the height is unspecified; falling back to the width keeps the
        // view square.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int dot) {
        // Example: 300 px wide, no padding: cells are 100, so dot 5 (column 2, row 1) centres at x
        // 250, y 150.
        return getPaddingLeft() + cellWidth() * (dot % 3 + 0.5f);
    }

    private float centerY(int dot) {
        return getPaddingTop() + cellHeight() * (dot / 3 + 0.5f);
    }

    private float radius() {
        // An eighth of a cell: 12.5 px for 100 px cells; a selected dot is drawn at 1.5 times
        // this.
        return Math.min(cellWidth(), cellHeight()) / 8f;
    }

    /** The dot under the point, within a third of a cell of its centre, or -1. */
    private int dotAt(float x, float y) {
        // A third of a cell, 33 px for 100 px cells; centres are 100 apart, so reaches never
        // overlap and at most one dot matches.
        float reach = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int dot = 0; dot < 9; dot++) {
            float dx = x - centerX(dot);
            float dy = y - centerY(dot);
            if (dx * dx + dy * dy <= reach * reach) {
                return dot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                addDotAt(touchX, touchY);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addDotAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    // The lifting point can still land on a dot.
                    addDotAt(touchX, touchY);
                    drawing = false;
                    finishPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without any report.
                selected.clear();
                drawing = false;
                break;
            default:
                break;
        }
        invalidate();
        // Claims every event so the moves and the lift keep arriving.
        return true;
    }

    private void addDotAt(float x, float y) {
        int dot = dotAt(x, y);
        if (dot >= 0 && !selected.contains(dot)) {
            selected.add(dot);
        }
    }

    private void finishPattern() {
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int dot : selected) {
            sb.append(dot);
        }
        String pattern = sb.toString();
        // Without a listener nothing is reported and no state changes.
        if (listener == null) {
            return;
        }
        if (selected.size() < MIN_DOTS) {
            // A too-short drawing neither counts as a check nor is stored as a first drawing.
            listener.onTooShort();
            return;
        }
        String kept = GestureStorage.get();
        // A kept pattern is checked until a drawing matches it; a failed check leaves checked
        // false, so the next drawing is checked again.
        if (!checked && !TextUtils.isEmpty(kept)) {
            checked = kept.equals(pattern);
            listener.onCheckResult(pattern, checked);
        } else if (firstPattern == null) {
            firstPattern = pattern;
            listener.onFirstDrawn(pattern);
        } else {
            // firstPattern is kept after a mismatch, so each later drawing is compared with the
            // same first one until clearPattern.
            listener.onConfirmDrawn(pattern, firstPattern.equals(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        linePaint.setStrokeWidth(r / 2f);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            boolean on = selected.contains(dot);
            canvas.drawCircle(centerX(dot), centerY(dot), on ? r * 1.5f : r, on ? selectedPaint : dotPaint);
        }
    }
}
