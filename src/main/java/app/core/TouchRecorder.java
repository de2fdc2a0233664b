/*
 * Wraps a window's callback to watch touch input, then passes every event on unchanged. On each
 * first-finger press it writes the raw position, size and pressure to BehaviorData.touchInfo.
 * Presses with size and pressure both exactly 1.0 that moved from the last such press are appended
 * with x, y and time to the shared touchEvents list, which keeps the 16 newest. Drags are tracked
 * from the first move to the release and summarized in BehaviorData.pointInfo. All other callbacks
 * forward directly to the wrapped one.
 */
package app.core;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixnetec.sdk.WxgzHellper;

import java.util.LinkedList;

import org.json.JSONObject;

public class TouchRecorder implements Window.Callback {
    /**
     * Every Window.Callback method forwards here, so it must be non-null for any event to be
     * handled.
     */
    public Window.Callback delegate;
    /**
     * Shared with the caller, which holds the same list; LinkedList has no synchronization of its
     * own.
     */
    public LinkedList<JSONObject> touchEvents;

    /**
     * Position of the last press that passed the size and pressure check, starting at 0,0; a new
     * press is recorded only if both coordinates differ from it by more than 0.1.
     */
    public float lastX = 0;
    public float lastY = 0;

    /**
     * Start and latest point of the current drag, plus the gesture's down time and the latest
     * move's event time; moves set swiping, and the release that writes pointInfo clears it.
     */
    public float srcX = 0;
    public float srcY = 0;
    public float destX = 0;
    public float destY = 0;
    public long downTime = 0;
    public long eventTime = 0;
    public boolean swiping = false;

    /**
     * The raw LinkedList is assigned unchecked; this class adds only JSONObjects to it.
     */
    public TouchRecorder(Window.Callback delegate, LinkedList touchEvents) {
        this.delegate = delegate;
        this.touchEvents = touchEvents;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only the first finger's ACTION_DOWN matches; extra
        // fingers arrive as ACTION_POINTER_DOWN with index bits and are not recorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                float x = event.getX();
                float y = event.getY();
                float size = event.getSize();
                float pressure = event.getPressure();
                // Written for every such press, before the filters below.
                BehaviorData.touchInfo = "x=" + x + " y=" + y + " size=" + size + " pressure=" + pressure;
                // Both axes must change: a press at (100.0, 50.0) after one at (100.0, 80.0) is
                // skipped because x moved by 0. Size and pressure must equal 1.0f exactly.
                if (Math.abs(lastX - x) > 0.1 && Math.abs(lastY - y) > 0.1 && size == 1.0f && pressure == 1.0f) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("x", x);
                    jsonObject.put("y", y);
                    jsonObject.put("time", System.currentTimeMillis());

                    // The key joins the float strings, for example 120.5f and 300.0f give
                    // "120.5=300.0"; ClickFilter decides whether this position may be stored.
                    String clickKey = String.format("%s=%s", x, y);
                    if (ClickFilter.isAllowed(WxgzHellper.getInstance().getContext(), clickKey)) {
                        touchEvents.add(jsonObject);

                        // Caps the list at 16: the 17th add drops the oldest entry.
                        if (touchEvents.size() > 16) {
                            touchEvents.removeFirst();
                        }
                    }

                    // Updated even when ClickFilter rejects the press, so a repeat at the same
                    // spot is still skipped next time.
                    lastX = x;
                    lastY = y;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // pointInfo is written only for a release that followed at least one move; a plain tap
        // leaves it untouched.
        if (event.getAction() == MotionEvent.ACTION_UP && swiping){
            swiping = false;
            BehaviorData.pointInfo = "src_point=" + this.srcX + "," + this.srcY + " dest_point=" + this.destX + "," + this.destY + " down_time=" + this.downTime + " event_time=" + this.eventTime;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE){
            swiping = true;
            destX = event.getX();
            destY = event.getY();
            long tempDownTime = event.getDownTime();
            long tempEventTime = event.getEventTime();

            // getDownTime is the same for every event of one gesture, so only the first move of a
            // new gesture sets the start point, which is that move's position, not the press
            // position.
            if(tempDownTime != downTime) { // 每次按下只记录一次起始坐标
                downTime = tempDownTime;
                srcX = destX;
                srcY = destY;
            }

            // Keeps the latest move's time, so down_time and event_time in pointInfo span the drag
            // on the uptime clock in milliseconds.
            eventTime = tempEventTime;
        }

        // Forwarded last, so the recording above happens whether or not the wrapped callback
        // consumes the event.
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        delegate.onWindowAttributesChanged(params);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }
}
