/*
 * Lists MinServiceInfo.ChildrenDTO entries in a RecyclerView, showing each one's ability name and
 * a Glide-loaded icon in an item_service row. Holders come only from onCreateViewHolder as
 * ServiceViewHolder, which onBindViewHolder casts back and fills. A tap on a row passes that row's
 * bind-time position to the click listener if one is set.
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
import com.zalnenia.lovelink.bean.MinServiceInfo;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied; the row count always equals this list's current size.
     */
    private List<MinServiceInfo.ChildrenDTO> items;


    public ServiceAdapter(Context context, List<MinServiceInfo.ChildrenDTO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder serInfoViewHolder = (ServiceViewHolder) holder;

        serInfoViewHolder.nameText.setText(items.get(position).getAbilityName());
        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .into(serInfoViewHolder.icon);

        // The listener field is checked when the tap happens, so a listener set after binding
        // still gets taps, and when none is set the tap does nothing.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        ServiceViewHolder viewHolder = new ServiceViewHolder(view);
        return viewHolder;
    }


    private class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so binding does no findViewById work.
            icon = (ImageView) itemView.findViewById(R.id.iv_jingang);
            nameText = (TextView) itemView.findViewById(R.id.tv_jingang);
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
