/*
 * Lists BtInfo entries in a RecyclerView, each row inflated from layout_service_s with the ability
 * name in tv and an icon loaded by Glide into img. onCreateViewHolder always builds a
 * SerGgViewHolder, which onBindViewHolder casts back to fill the row. A row tap is passed as its
 * position to the click listener, which is read at tap time and so may be set after binding.
 */
package com.zalnenia.lovelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.BtInfo;

import java.util.List;

public class SerGgAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BtInfo> items;


    public SerGgAdapter(Context context, List<BtInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only SerGgViewHolder instances.
        SerGgViewHolder serInfoViewHolder = (SerGgViewHolder) holder;

        serInfoViewHolder.nameText.setText(items.get(position).getAbilityName());
        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .into(serInfoViewHolder.iconView);

        // Rebinding replaces the listener on a recycled view; the reported position is the one
        // given to this bind.
        serInfoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the layout's root params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_service_s, parent, false);
        SerGgViewHolder viewHolder = new SerGgViewHolder(view);
        return viewHolder;
    }


    private class SerGgViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;

        public SerGgViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv);
            iconView = (ImageView) itemView.findViewById(R.id.img);
        }
    }


    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
