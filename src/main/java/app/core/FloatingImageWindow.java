package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.ui.CommImageView;
import com.ixnetec.sdk.ui.GifView2;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FloatingImageWindow {

    public static class InstanceHolder {
        public final static FloatingImageWindow INSTANCE = new FloatingImageWindow();
    }

    public File imageFile;

    public OverlayImage overlayView;
    public StrategyBean strategy;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public int moveSlop = 10;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Map<String, Boolean> shownKeys = new HashMap<>();

    public Point lastPosition = new Point(0, 0);

    // Whether the pointer moved farther than the touch slop on either axis
    public static boolean isMoved(FloatingImageWindow window, float startX, float startY, float endX, float endY) {
        float dx = Math.abs(startX - endX);
        float dy = Math.abs(startY - endY);
        float slop = window.moveSlop;
        return dx > slop || dy > slop;
    }

    public void dismiss() {
        if (windowManager != null && overlayView != null) {
            overlayView.hide();
            handler.removeCallbacks(null);
            windowManager.removeView(overlayView.getView());

            windowManager = null;
            overlayView = null;
            layoutParams = null;
        }
    }

    public void show(Activity activity) {
        if (strategy == null) {
            return;
        }
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(strategy.ballPic)) {


            if (overlayView == null) {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.x = lastPosition.x;
                layoutParams.y = lastPosition.y;
                layoutParams.windowAnimations = 0;
                if (imageFile != null) {
                    if (ImageDecoder.isGif(imageFile)) {
                        overlayView = new GifView2(activity);
                        overlayView.setImage(imageFile);
                        layoutParams.width = overlayView.getSrcWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : overlayView.getSrcWidth();
                        layoutParams.height = overlayView.getSrcHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : overlayView.getSrcHeight();
                    } else {
                        overlayView = new CommImageView(activity);

                        int screenWidth = DensityUtil.getScreenWidth();
                        int screenHeight = DensityUtil.getScreenHeight();
                        int reqWidth = 2 * screenWidth / 3;
                        int reqHeight = 2 * screenHeight / 3;

                        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                        int width = options.outWidth;
                        int height = options.outHeight;

                        float scale = 1.0f;
                        if (width > reqWidth || height > reqHeight) {
                            float scaleW = reqWidth * 1.0f / width;
                            float scaleH = reqHeight * 1.0f / height;
                            scale = Math.min(scaleW, scaleH);
                        }

                        if (width != 0 && height != 0) {
                            layoutParams.width = (int) (width * scale);
                            layoutParams.height = (int) (height * scale);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        overlayView.setImage(imageFile);
                    }
                    moveSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, activity.getResources().getDisplayMetrics());

                    // Place the picture at its configured position the first time it is shown
                    if (!shownKeys.containsKey(strategy.ballPic)) {
                        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                        int x, y;
                        switch (strategy.ballPosition) {
                            case 1:
                                x = 0;
                                y = (int) (screenHeight * 0.2);
                                break;
                            case 2:
                                x = screenWidth - layoutParams.width;
                                y = (int) (screenHeight * 0.2);
                                break;
                            case 3:
                                x = 0;
                                y = (int) (screenHeight * 0.8);
                                if (y + layoutParams.height > screenHeight) {
                                    y = screenHeight - layoutParams.height;
                                }
                                break;
                            default:
                                x = screenWidth - layoutParams.width;
                                y = (int) (screenHeight * 0.8);
                                if (y + layoutParams.height > screenHeight) {
                                    y = screenHeight - layoutParams.height;
                                }
                                break;
                        }
                        layoutParams.x = x;
                        layoutParams.y = y;
                        shownKeys.put(strategy.ballPic, true);
                        lastPosition.x = layoutParams.x;
                        lastPosition.y = layoutParams.y;
                    }
                    windowManager.addView(overlayView.getView(), layoutParams);
                    overlayView.show();
                    overlayView.setOnTouchListener(new FloatDragListener(this));
                    overlayView.setOnClickListener(new DismissClickListener(this));
                }

            }
        }
    }

    public void update(StrategyBean strategy, File imageFile) {
        if (this.strategy != null && this.strategy.ballPic.equals(strategy.ballPic)) {
            return;
        }
        if (this.strategy != null) {
            shownKeys.remove(this.strategy.ballPic);
        }
        this.imageFile = imageFile;
        this.strategy = strategy;
    }
}
