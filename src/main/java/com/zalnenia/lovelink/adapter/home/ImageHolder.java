/*
 * A bare ViewHolder for banner pages; the adapters reach the page's views through the data binding
 * attached to itemView.
 */
package com.zalnenia.lovelink.adapter.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//自定义的ViewHolder
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageHolder(@NonNull View view) {
        super(view);
    }
}
