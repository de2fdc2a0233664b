package com.ixnetec.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.xutils.common.util.DensityUtil;

import java.io.File;

import app.core.OverlayImage;

public class CommImageView extends ImageView implements OverlayImage {
    public CommImageView(Context context) {
        this(context, null);
    }

    public CommImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns 0 when no drawable is set.
     */
    @Override
    public int getSrcHeight() {
        Drawable d = getDrawable();
        if (d != null) {
            return d.getIntrinsicHeight();
        }
        return 0;
    }

    @Override
    public int getSrcWidth() {
        Drawable d = getDrawable();
        if (d != null) {
            return d.getIntrinsicWidth();
        }
        return 0;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void setImage(File imageFile) {
        Bitmap image;
        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight();
        int screenWidth2 = (screenWidth * 2) / 3;
        int screenHeight2 = (screenHeight * 2) / 3;
        String imagePath = imageFile.getAbsolutePath();
        boolean isBlank = true;
        // A blank path leaves the current image unchanged.
        if (imagePath != null) {
            for (int i = 0; i < imagePath.length(); i++) {
                if (!Character.isWhitespace(imagePath.charAt(i))) {
                    isBlank = false;
                    break;
                }
            }
        }
        if (isBlank) {
            image = null;
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass only reads the bounds into outWidth and outHeight; no bitmap is
            // allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int scale = 1;
            // If the screen size is unknown, the scale stays 1.
            if (screenWidth2 != 0 && screenHeight2 != 0) {
                int width = opts.outWidth;
                int height = opts.outHeight;
                // double the sample size while the halved image is still larger than two thirds of the screen
                while (true) {
                    height >>= 1;
                    if (height <= screenHeight2) {
                        break;
                    }
                    width >>= 1;
                    if (width <= screenWidth2) {
                        break;
                    }
                    scale <<= 1;
                }
            }
            opts.inSampleSize = scale;
            opts.inJustDecodeBounds = false;
            image = BitmapFactory.decodeFile(imagePath, opts);
        }
        if (image != null) {
            setImageBitmap(image);
        }
    }
}
