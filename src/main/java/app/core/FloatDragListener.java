/*
 * Lets a floating overlay window be dragged by touch and snaps it to the nearer side of the screen
 * on release. On down it records the raw touch point and its offset from the window origin. On
 * move it repositions the window through the WindowManager once FloatingImageWindow.isMoved
 * reports movement or a drag is already under way. On up after a drag it pins x to the left or
 * right edge, stores the result in window.lastPosition and consumes the event so no click fires.
 * It reads and writes the window's layoutParams, windowManager and overlayView fields directly.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatDragListener implements View.OnTouchListener {
    public final FloatingImageWindow window;
    public float downX, downY;
    /**
     * Keeps the finger on the same spot of the window throughout the drag.
     */
    public float offsetX, offsetY;
    /**
     * Set on the first detected movement and cleared only on the next down.
     */
    public boolean dragging;

    public FloatDragListener(FloatingImageWindow window) {
        this.window = window;
        dragging = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            OverlayImage overlayView = window.overlayView;
            this.dragging = false;
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            if (window.layoutParams != null) {
                // Example: a touch at rawX 300 while the window sits at x 250 gives offsetX 50. A
                // later move to rawX 400 then places the window at x 350.
                this.offsetX = downX - window.layoutParams.x;
                this.offsetY = downY - window.layoutParams.y;
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            OverlayImage overlayView = window.overlayView;
            
            float x = event.getRawX();
            float y = event.getRawY();

            if (FloatingImageWindow.isMoved(window, x, y, downX, downY) || dragging) {
                // Once set, the drag continues even if the finger drifts back within isMoved's
                // threshold of the start point.
                dragging = true;

                WindowManager.LayoutParams layoutParams;
                WindowManager windowManager;
                if ((layoutParams = window.layoutParams) != null
                        && (windowManager = window.windowManager) != null) {
                    if (window.overlayView != null) {
                        layoutParams.x = (int) (x - offsetX);
                        layoutParams.y = (int) (y - offsetY);
                        windowManager.updateViewLayout(window.overlayView.getView(), window.layoutParams);
                    }
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            float upX = event.getRawX();
            float upY = event.getRawY();
            if (FloatingImageWindow.isMoved(window, upX, upY, downX, downY) || dragging) {
                if (window.windowManager != null) {
                    OverlayImage overlayView = window.overlayView;
                    if (overlayView != null) {
                        if (window.layoutParams != null) {
                            int x = window.layoutParams.x;
                            
                            Resources resources = overlayView.getView().getContext().getResources();
                            int screenWidth = resources.getDisplayMetrics().widthPixels;
                            int halfWidth = screenWidth / 2;
                            // Compares the window's centre with the screen's centre. Example: a
                            // screen 1080 wide with a window 200 wide at x 500 has its centre at
                            // 600, which is at least 540, so x becomes 880. At x 300 the centre is
                            // 400, so x becomes 0.
                            if (x + window.layoutParams.width / 2 >= halfWidth) {
                                x = screenWidth - window.layoutParams.width;
                            } else {
                                x = 0;
                            }
                            Point lastPosition = window.lastPosition;
                            // The snapped x and the unchanged y are both kept in lastPosition as
                            // well as in the layout.
                            window.layoutParams.x = lastPosition.x = x;
                            lastPosition.y = window.layoutParams.y;
                            window.windowManager.updateViewLayout(window.overlayView.getView(), window.layoutParams);
                        }
                    }
                }
                return true;// 移动时禁止响应点击事件
            }
            break;
        }
        }
        // Returning false for a down or a tap with no drag lets the view's own click handling see
        // the event.
        return false;// 处理点击事件
    }
}
