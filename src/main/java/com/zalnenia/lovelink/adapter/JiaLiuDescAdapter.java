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
import com.zalnenia.lovelink.bean.JialiuInfo;

import java.util.ArrayList;

/**
 * The articles of the home page's column section (layout type 24): title, date and picture per
 * row. Clicks are reported by position only.
 */
public class JiaLiuDescAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<JialiuInfo> items;

    public JiaLiuDescAdapter(Context context, ArrayList<JialiuInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder always returns a JiaLiuViewHolder.
        JiaLiuViewHolder viewHolder = (JiaLiuViewHolder) holder;
        JialiuInfo item = items.get(position);

        viewHolder.titleText.setText(item.getTitle());
        // createTime is shown exactly as the server sends it, with no date parsing or formatting.
        viewHolder.timeText.setText(item.getCreateTime());
        // Glide replaces any earlier request on a recycled row's image view and ties the load to
        // the context's lifecycle.
        Glide.with(context)
                .load(item.getImage())
                .into(viewHolder.image);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read at click time. With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jialiu, parent, false);
        return new JiaLiuViewHolder(view);
    }

    private class JiaLiuViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        ImageView image;

        public JiaLiuViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_jialiu_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_jialiu_time);
            image = (ImageView) itemView.findViewById(R.id.iv_jialiu);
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
