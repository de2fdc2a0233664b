package com.zalnenia.lovelink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.PermissionMessageLayoutBinding;

/**
 * Tells at the top of the screen why a permission is asked for, while the system asks for it.
 * Types: 1 location, 2 photos, 3 PDF files, 4 face check, 21 camera.
 */
public class PermissionMessageDialog extends Dialog {

    private int type;

    public PermissionMessageDialog(@NonNull Context context) {
        super(context, R.style.commonDialogStyle);
    }

    /**
     * Read only in onCreate, which runs on the first show; set it before that, later changes do
     * not reach the text.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionMessageLayoutBinding binding = PermissionMessageLayoutBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, as tall as its text, at the top of the screen.
        window.setGravity(Gravity.TOP);

        int title;
        int content;
        // Any other type, including 21 and 0 when setType was never called, shows the camera text.
        switch (type) {
            case 1:
                title = R.string.web_permission_location_title;
                content = R.string.web_permission_location_content;
                break;
            case 2:
                title = R.string.web_permission_photo_title;
                content = R.string.web_permission_photo_content;
                break;
            case 3:
                title = R.string.web_permission_file_title;
                content = R.string.web_permission_file_content;
                break;
            case 4:
                // Type 4 shares the camera title but explains the face check.
                title = R.string.web_permission_camera_title;
                content = R.string.web_permission_face_content;
                break;
            default:
                title = R.string.web_permission_camera_title;
                content = R.string.web_permission_camera_content;
                break;
        }
        binding.tvTitle.setText(title);
        binding.tvContent.setText(content);
    }
}
