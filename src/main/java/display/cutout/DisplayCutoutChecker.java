/*
 * Contract for the cutout providers: isSupported gates the query, getCutoutRects delivers
 * rectangles to a RectsCallback, and CutoutHelper wraps them into a CutoutResult for a
 * ResultCallback.
 */
package display.cutout;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

public interface DisplayCutoutChecker {

    /**
     * 是否支持
     */
    boolean isSupported(Activity activity);

    /**
     * 获取挖孔矩形
     */
    void getCutoutRects(Activity activity, RectsCallback callback);

    interface RectsCallback {
        void onRectsReady(List<Rect> rects);
    }

    interface ResultCallback {
        void onResult(CutoutResult result);
    }

    /**
     * Starts with hasCutout false and cutoutRects null.
     */
    class CutoutResult {
        public boolean hasCutout;// 是否有刘海
        public List<Rect> cutoutRects;// 刘海的Rect区域位置
    }
}
