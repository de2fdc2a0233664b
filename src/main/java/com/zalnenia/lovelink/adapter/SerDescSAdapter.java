/*
 * Shows a list of SerInfo.ChildrenDTO entries in a RecyclerView. Each row has the entry's ability
 * name, an icon that Glide loads from the entry's icon URL, and an add button whose visibility
 * follows addMode. onCreateViewHolder inflates item_ser_s into a SerDescViewHolder, and
 * onBindViewHolder casts it back to fill the row. Taps on a row and on its add button are passed
 * out as the row position to the click and add listeners, which are read only when a tap happens.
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
import com.zalnenia.lovelink.bean.SerInfo;

import java.util.List;

public class SerDescSAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so edits to it appear only after a
     * notify call on this adapter.
     */
    private List<SerInfo.ChildrenDTO> items;


    public SerDescSAdapter(Context context, List<SerInfo.ChildrenDTO> items, int addVisible) {
        this.context = context;
        this.items = items;
    }

    // 1 shows the add button on each item
    private int addMode = 0;

    /**
     * Any value other than 1 hides the button; notifyDataSetChanged rebinds the rows already on
     * screen so they pick up the change.
     */
    public void setAddMode(int addMode) {
        this.addMode = addMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SerDescViewHolder serInfoViewHolder = (SerDescViewHolder) holder;

        serInfoViewHolder.nameText.setText(items.get(position).getAbilityName());
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        if (addMode == 1) {
            serInfoViewHolder.addButton.setVisibility(View.VISIBLE);
        } else {
            serInfoViewHolder.addButton.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .into(serInfoViewHolder.icon);

        // Each bind sets a new listener, replacing the one left on a recycled view; it reports the
        // position this row was bound at.
        serInfoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        serInfoViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemAddListener != null) {
                    itemAddListener.onItemAdd(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ser_s, parent, false);
        SerDescViewHolder viewHolder = new SerDescViewHolder(view);
        return viewHolder;
    }


    private class SerDescViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView icon;
        ImageView addButton;

        public SerDescViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            addButton = (ImageView) itemView.findViewById(R.id.add);
            nameText = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    private OnItemAddListener itemAddListener;

    public interface OnItemAddListener {
        void onItemAdd(int position);
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.itemAddListener = listener;
    }


    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
