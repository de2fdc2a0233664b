package com.zalnenia.lovelink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zalnenia.lovelink.R;

import listener.PhotoTypeListener;

/**
 * Asks at the bottom of the screen where a picture for the page comes from: the camera or the
 * gallery. Closing it without a choice reports onCancel.
 */
public class PhotoGetTypeDialog extends Dialog {

    private PhotoTypeListener photoTypeListener;
    private boolean chosen;

    public PhotoGetTypeDialog(@NonNull Context context) {
        super(context, R.style.commonDialogStyle);
    }

    public void setPhotoTypeListener(PhotoTypeListener listener) {
        this.photoTypeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_get_type_layout);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // These exact strings are what PhotoTypeListener.onSelect receives.
        findViewById(R.id.tv_camera).setOnClickListener(v -> choose("camara"));
        findViewById(R.id.tv_album).setOnClickListener(v -> choose("album"));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The cancel button, back and an outside touch all end here and report onCancel unless a
        // choice was made.
        setOnDismissListener(d -> {
            if (!chosen && photoTypeListener != null) {
                photoTypeListener.onCancel();
            }
        });
    }

    private void choose(String type) {
        // Set before dismiss, so the dismiss listener does not also report onCancel.
        chosen = true;
        dismiss();
        if (photoTypeListener != null) {
            // Reported after the dialog is closing, so the listener may open the camera or gallery
            // straight away.
            photoTypeListener.onSelect(type);
        }
    }
}
