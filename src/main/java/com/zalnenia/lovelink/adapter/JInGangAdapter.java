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
import com.zalnenia.lovelink.bean.LayoutInfo;

import java.util.ArrayList;

/**
 * The home page's icon grid (金刚位, layout type 7): each LayoutInfo as an icon with its name. Clicks
 * are reported by position only.
 */
public class JInGangAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<LayoutInfo> items;

    public JInGangAdapter(Context context, ArrayList<LayoutInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder always returns a JInGangViewHolder.
        JInGangViewHolder viewHolder = (JInGangViewHolder) holder;

        viewHolder.nameText.setText(items.get(position).getAbilityName());
        // Loading into the view replaces any request still pending on a recycled row. The request
        // follows the lifecycle of context.
        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .into(viewHolder.icon);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read at click time. A null listener makes the tap a no-op.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        return new JInGangViewHolder(view);
    }

    private class JInGangViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;

        public JInGangViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_jingang);
            nameText = (TextView) itemView.findViewById(R.id.tv_jingang);
        }
    }

    /**
     * Null until set. Only the position is reported, and the caller maps it back to its
     * LayoutInfo.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
